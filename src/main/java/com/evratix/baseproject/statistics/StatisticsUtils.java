package com.evratix.baseproject.statistics;

import com.evratix.common.utils.MLog;

/**
 * Usage events, recorded locally in the log (tag "Statistics").
 */
public class StatisticsUtils {

    private static final String TAG = "Statistics";

    public static void click(String key) {
        MLog.i(TAG, "click " + key);
    }

    public static void click(String key, MessageBean message) {
        MLog.i(TAG, "click " + key + " " + message);
    }
}
