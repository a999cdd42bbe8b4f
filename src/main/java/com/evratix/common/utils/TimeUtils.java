package com.evratix.common.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates shown in lists and details. Server times come in seconds (getTimeFormat) or as
 * "yyyy-MM-dd HH:mm:ss" text; the other methods take milliseconds. All use the device's time zone.
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A server time in seconds, e.g. 1717000000 → "2024-05-29 16:26" (UTC). */
    public static String getTimeFormat(long seconds) {
        return format(seconds * 1000L, DATE_TIME_PATTERN);
    }

    /** e.g. "29/05/2024". */
    public static String getDayMonthYear(long millis) {
        return format(millis, "dd/MM/yyyy");
    }

    /** e.g. "05-29 16:26". */
    public static String getMonthDayHourMin(long millis) {
        return format(millis, "MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm:ss" read in the device's time zone; -1 when the text is not such a time. */
    public static long string2MillisDefaultLocal(String time) {
        if (time == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Within the last day, how long ago in the device's language ("5 minutes ago", "3 hours ago");
     * earlier or later times as "yyyy-MM-dd HH:mm"; nothing for an unknown time (negative).
     */
    public static String getTimeFriendlyNormal(long millis) {
        if (millis < 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span >= 0 && span < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return format(millis, DATE_TIME_PATTERN);
    }
}
