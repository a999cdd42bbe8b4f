/*
 * Opens HomeActivity, switches to its service tab, and checks what loads for alice (four devices),
 * bob (none) and a logged-out user. openServiceTab only clicks the tab; each test then waits for
 * its own condition through support.waitFor. count reads the item count of a RecyclerView's
 * adapter by view id. The alice test also follows the first device to its detail screen with its
 * serial number, and the "more" entry to the device list.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.modules.device.AddDeviceActivity
import com.evratix.thinksnsplus.modules.device.DeviceDetailActivity
import com.evratix.thinksnsplus.modules.device.MyDeviceActivity
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The service tab of the home screen. */
@RunWith(RobolectricTestRunner::class)
class ServiceTabTest {

    private val support = ServiceTestSupport()

    @After
    fun tearDown() = support.close()

    private fun openServiceTab(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tab_service).performClick()
        return home
    }

    /**
     * The adapter is required to exist; only its item count is read.
     */
    private fun count(home: HomeActivity, id: Int) = home.findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun showsTheFirstThreeDevicesTheFaqAndTheEntries() {
        support.login("alice@example.com", "alice-pass-1")
        val home = openServiceTab()
        // Alice has four devices but the tab lists three, which is why the more entries below are
        // visible.
        support.waitFor("devices and FAQ") { count(home, R.id.rvDevice) == 3 && count(home, R.id.rvFaq) == 3 }
        assertEquals(5, count(home, R.id.rvService))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.fl_device_more).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tv_see_all_device).visibility)
        // The add-device entry stays hidden while devices exist.
        assertEquals(View.GONE, home.findViewById<View>(R.id.ll_add_advice).visibility)

        val devices = home.findViewById<RecyclerView>(R.id.rvDevice)
        devices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, detail.component!!.className)
        // The first device row passes its serial number in the "sn" extra.
        assertEquals("98610004", detail.getStringExtra("sn"))

        home.findViewById<View>(R.id.fl_device_more).performClick()
        assertEquals(MyDeviceActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutDevicesTheAddEntryShows() {
        support.login("bob@example.com", "bob-pass-22")
        val home = openServiceTab()
        // Bob has no devices, so the tab shows the add-device entry and hides "see all".
        support.waitFor("the add entry") { home.findViewById<View>(R.id.ll_add_advice).visibility == View.VISIBLE }
        assertEquals(0, count(home, R.id.rvDevice))
        assertEquals(View.GONE, home.findViewById<View>(R.id.tv_see_all_device).visibility)
        home.findViewById<View>(R.id.ll_add_advice).performClick()
        assertEquals(AddDeviceActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedOutNothingLoads() {
        val home = openServiceTab()
        // The first wait runs pending main-looper work. The real 300 ms sleep gives a background
        // request time to answer, and the second wait runs anything that answer posted, before the
        // empty counts are asserted.
        support.waitFor("the lazy load") { true }
        Thread.sleep(300)
        support.waitFor("the lazy load") { true }
        assertEquals(0, count(home, R.id.rvDevice))
        assertEquals(0, count(home, R.id.rvService))
    }
}
