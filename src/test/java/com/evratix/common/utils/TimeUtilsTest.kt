/*
 * Checks the time formatting helpers under UTC and US English, putting the device's zone and
 * locale back afterwards.
 */
package com.evratix.common.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TimeUtilsTest {

    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before
    fun utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun listsShowServerSecondsAndMillisecondsAsDates() {
        // getTimeFormat takes seconds and the others milliseconds; 1717000000 s is 2024-05-29
        // 16:26:40 UTC, shown here to the minute.
        assertEquals("2024-05-29 16:26", TimeUtils.getTimeFormat(1717000000L))
        assertEquals("29/05/2024", TimeUtils.getDayMonthYear(1717000000L * 1000))
        assertEquals("05-29 16:26", TimeUtils.getMonthDayHourMin(1717000000L * 1000))
    }

    @Test
    fun notificationTimesAreReadAndShownFriendly() {
        assertEquals(1717000000L * 1000, TimeUtils.string2MillisDefaultLocal("2024-05-29 16:26:40"))
        // Text that does not parse yields -1, which getTimeFriendlyNormal turns into an empty
        // string.
        assertEquals(-1L, TimeUtils.string2MillisDefaultLocal("yesterday"))
        assertEquals("", TimeUtils.getTimeFriendlyNormal(-1L))
        // An old time falls back to the full date, while one five minutes old is shown relative to
        // now.
        assertEquals("2024-05-29 16:26", TimeUtils.getTimeFriendlyNormal(1717000000L * 1000))
        val fiveMinutesAgo = TimeUtils.getTimeFriendlyNormal(System.currentTimeMillis() - 5 * 60_000)
        assertTrue(fiveMinutesAgo, fiveMinutesAgo.contains("5 min"))
    }
}
