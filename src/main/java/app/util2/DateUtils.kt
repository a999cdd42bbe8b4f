/*
 * Parses and formats dates through shared top-level SimpleDateFormat instances, and compares two
 * millisecond timestamps against a count of units. The parseYear, parseDay, parseMonth and
 * parseDateTime functions swallow any parse exception and return 0L, while parseDate throws.
 * parseDate and formatShanghaiTime set dateFormat's zone to the device default, and that setting
 * stays on the shared instance for parseDateTime and the fallbacks.
 */
package app.util2

import android.content.Context
import com.evratix.common.base.BaseApplication
import app.message.util.LocalDateFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

val dateTimePattern = "yyyy-MM-dd HH:mm:ss"
val videoTimePattern = "mm:ss"

/**
 * Shared formatters; parseDate and formatShanghaiTime set dateFormat to the device's time zone.
 * videoTimeFormat is in UTC: it formats durations, not clock times.
 */
val dateFormat = SimpleDateFormat(dateTimePattern)
val datePattern = "yyyy-MM-dd"
val monthPattern = "yyyy-MM"
val yearPattern = "yyyy"
val dateFormatDay = SimpleDateFormat(datePattern)
val dateFormatMonth = SimpleDateFormat(monthPattern)
val dateFormatYear = SimpleDateFormat(yearPattern)
val videoTimeFormat = SimpleDateFormat(videoTimePattern).apply { timeZone = TimeZone.getTimeZone("UTC") }

/**
 * Hours are prepended by hand because mm:ss wraps each hour, e.g. 3,725,000 ms gives "1:" +
 * "02:05"; below one hour, 65,000 ms gives just "01:05".
 */
fun Long.formatVideoTime():String{
    val date = Date()
    date.time = this
    return (if (this >= 3600_000) "${this / 3600_000}:" else "") + videoTimeFormat.format(date)
}

/**
 * 把表示年的字符串转换成日期
 */
fun String.parseYear(): Long {

    // Yields the epoch millis at the start of the year in the formatter's zone.
    try {
        return dateFormatYear.parse(this).time
    } catch (ex: Exception) {

    }
    return 0L
}

/**
 * 把表示天的字符串转换成日期
 */
fun String.parseDay(): Long {

    try {
        return dateFormatDay.parse(this).time
    } catch (ex: Exception) {

    }
    return 0L
}

/**
 * 把表示月的字符串转换成日期
 */
fun String.parseMonth(): Long {

    try {
        return dateFormatMonth.parse(this).time
    } catch (ex: Exception) {

    }
    return 0L
}

/**
 * 字符串转日期
 */
fun String.parseDateTime(): Long {
    try {
        return dateFormat.parse(this).time
    } catch (ex: Exception) {
    }
    return 0L
}

fun Long.formatDay(): String {
    return dateFormatDay.format(this)
}

fun Long.formatMonth(): String {
    return dateFormatMonth.format(this)
}

fun Long.formatYear(): String {
    return dateFormatYear.format(this)
}

/**
 * The gap is absolute, so argument order doesn't matter, e.g. 2.5 hours apart is 9,000,000 >
 * 7,200,000 for count 2, so true.
 */
fun Long.isOlderThanHours(last: Long, count: Int) = abs(this - last) > count * 3600 * 1000

fun Long.isOlderThanMinutes(last: Long, count: Int) = abs(this - last) > count * 60 * 1000

fun Long.isOlderThanSeconds(last: Long, count: Int) = abs(this - last) > count * 1000

/**
 * The 3600L makes the product Long, unlike the Int products above.
 */
fun Long.isOlderThanDays(last: Long, count: Int) = abs(this - last) > count * 3600L * 24 * 1000

/**
 * Any unit other than the four strings yields false.
 */
fun Long.isOverLimit(unit: String, lastTime: Long, count: Int): Boolean {
    when (unit) {
        "minute" -> return (abs(this - lastTime) > count * 60 * 1000)
        "second" -> return (abs(this - lastTime) > count * 1000)
        "day" -> return (abs(this - lastTime) > count * 3600L * 24 * 1000)
        "hour" -> return (abs(this - lastTime) > count * 3600 * 1000)
    }
    return false
}

/**
 * Throws when the string doesn't match dateTimePattern.
 */
fun String.parseDate(): Date {
    dateFormat.timeZone = TimeZone.getDefault()
    return dateFormat.parse(this)
}

// 上海时区: shifted by Shanghai's offset from the device zone, then formatted in the device zone
fun Long.formatShanghaiTime(): String {
    val id: String = TimeZone.getDefault().id
    // With the device on UTC this is 0 − 8 h, so adding 8 h and formatting in UTC gives Shanghai
    // wall time.
    val offset = getZoneOffsetDifference("Asia/Shanghai", id)
    dateFormat.timeZone = TimeZone.getDefault()
    return dateFormat.format(this - offset)
}

// 两个时区当前偏移量（含夏令时）之差，单位毫秒
fun getZoneOffsetDifference(zone1: String, zone2: String): Int {
    val date = Date()
    val tz1 = TimeZone.getTimeZone(zone1)
    val tz2 = TimeZone.getTimeZone(zone2)
    var offset = tz1.rawOffset
    // DST is checked for the current instant, not for any timestamp the result is applied to.
    if (tz1.inDaylightTime(date)) {
        offset += tz1.dstSavings
    }
    var offset2 = tz2.rawOffset
    if (tz2.inDaylightTime(date)) {
        offset2 += tz2.dstSavings
    }
    // Returns zone2's offset minus zone1's.
    return offset2 - offset
}

fun Long.formatLocalizedDateTime(context: Context): String {
    val date = Date()
    date.time = this
    var str = LocalDateFormatter.formatDate(context, date)
    // Falls back to the full dateTimePattern in whatever zone dateFormat last had.
    if (str == null) {
        str = dateFormat.format(this)
    }
    return str
}

fun String.localizeDateString(): String {
    if (this.isEmpty()) return ""

    // The string is parsed again in the fallback, and either parse throws on malformed input.
    var str = LocalDateFormatter.formatDate(BaseApplication.getContext(), this.parseDate())
    if (str == null) {
        str = dateFormat.format(this.parseDate())
    }
    return str
}
