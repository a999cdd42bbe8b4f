/*
 * Covers binding a device by serial number and account, listing it under my devices, and opening
 * manuals from the manual grid. Each test gets its own ServiceTestSupport, which logs in, waits on
 * conditions and exposes the server state, and the support is closed after each test. Results are
 * read from the server's bindings, from started intents, and from the manual detail's WebView.
 */
package com.evratix.thinksnsplus.modules.device

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evratix.thinksnsplus.modules.home.service.ServiceTestSupport
import com.evratix.thinksnsplus.modules.manual.ManualActivity
import com.evratix.thinksnsplus.modules.manual.ManualDetailActivity
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Binding a device by its SN and account; the manual grid and a manual's detail. */
@RunWith(RobolectricTestRunner::class)
class DeviceAndManualTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own support, which
     * tearDown closes.
     */
    private val support = ServiceTestSupport()

    @After
    fun tearDown() = support.close()

    @Test
    fun checkLookUpBindAndListADevice() {
        support.login("bob@example.com", "bob-pass-22")
        val add = Robolectric.buildActivity(AddDeviceActivity::class.java).setup().get()
        add.findViewById<EditText>(R.id.et_sn).setText("98620002")
        add.findViewById<EditText>(R.id.et_account).setText("bob@example.com")
        add.findViewById<View>(R.id.btn_check).performClick()
        // The check looks the device up, and the device name shows once the answer arrives.
        support.waitFor("the device name") { add.findViewById<TextView>(R.id.tv_device_name).text.toString() == "TPMS Tool" }
        add.findViewById<View>(R.id.btn_bind).performClick()
        support.waitFor("the bind") { add.isFinishing }
        // The test takes bob's user id to be 2; after binding he must own exactly this one serial
        // number.
        assertEquals(listOf("98620002"), support.server.state().service.bindings.filter { it.user_id == 2L }.map { it.sn })

        val mine = Robolectric.buildActivity(MyDeviceActivity::class.java).setup().get()
        val rows = mine.findViewById<RecyclerView>(R.id.rv_device)
        // A holder at position 0 exists only after the list has loaded and been laid out.
        support.waitFor("my devices") { rows.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a device passes its serial number on as the sn extra.
        assertEquals("98620002", shadowOf(mine).nextStartedActivity.getStringExtra("sn"))
    }

    @Test
    fun manualsOpenTheirPageOrTheirDetail() {
        support.login("alice@example.com", "alice-pass-1")
        val grid = Robolectric.buildActivity(ManualActivity::class.java).setup().get()
        val rows = grid.findViewById<RecyclerView>(R.id.recyclerview)
        // A holder at position 2 means at least three manuals are laid out.
        support.waitFor("the manuals") { rows.findViewHolderForAdapterPosition(2) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = shadowOf(grid).nextStartedActivity
        assertEquals(CustomWEBActivity::class.java.name, page.component!!.className)
        // The first manual opens a web page by URL, while the third opens the manual detail with
        // its id.
        assertTrue(page.getStringExtra("url")!!.endsWith("/static/manuals/tablet.html"))
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = shadowOf(grid).nextStartedActivity
        // getIntExtra falls back to 0, so a missing id fails here.
        assertEquals(3, detail.getIntExtra("id", 0))

        val screen = Robolectric.buildActivity(ManualDetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ManualDetailActivity::class.java).putExtra("id", 2)).setup().get()
        val web = shadowOf(screen.findViewById<WebView>(R.id.webView))
        // The detail loads its HTML with loadDataWithBaseURL; the null-safe check stays false
        // until that call has happened.
        support.waitFor("the manual") { web.lastLoadDataWithBaseURL?.data?.contains("OBD Scanner Mini") == true }
    }
}
