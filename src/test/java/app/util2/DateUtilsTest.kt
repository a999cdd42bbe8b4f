/*
 * Checks the date helpers with the device zone set to India and put back afterwards.
 */
package app.util2

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.TimeZone

/** The shared date helpers on a device in India (UTC+05:30), away from Shanghai (UTC+08:00). */
class DateUtilsTest {

    private val zone = TimeZone.getDefault()

    @Before
    fun india() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun shanghaiTimeIsShownAndLaterParsesStayLocal() {
        // Epoch 0 reads 08:00: formatting uses Shanghai time whatever the device zone.
        assertEquals("1970-01-01 08:00:00", 0L.formatShanghaiTime())
        // Parsing uses the device zone: 05:30 in India is epoch 0.
        assertEquals(0L, "1970-01-01 05:30:00".parseDateTime())
    }

    @Test
    fun videoDurationsAreNotClockTimes() {
        assertEquals("01:05", 65_000L.formatVideoTime())
        // 3,725 s is 1 h 2 min 5 s; the hour is unpadded and absent when zero, as 65 s gives
        // 01:05.
        assertEquals("1:02:05", 3_725_000L.formatVideoTime())
    }
}
