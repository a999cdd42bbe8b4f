/*
 * Checks that CustomWEBActivity.start builds an intent for CustomWEBActivity, and that the started
 * screen shows the given title. It also checks that the screen loads the given page on the backend
 * named by HttpClientModule.BACKEND_PROPERTY, keeping the page's path and query. The property is
 * set before each test and cleared after it, so no other test sees it.
 */
package com.evratix.thinksnsplus.modules.settings.aboutus

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.evratix.common.dagger.module.HttpClientModule
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomWEBActivityTest {

    // Robolectric's WebView records the address it is asked to load and fetches nothing.
    private val backend = "http://127.0.0.1:8765"

    @Before
    fun setUp() {
        // Set in @Before, so it is in place before any activity is built.
        System.setProperty(HttpClientModule.BACKEND_PROPERTY, backend)
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpClientModule.BACKEND_PROPERTY)
    }

    @Test
    fun opensTheGivenPageOnTheBackendUnderItsTitle() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CustomWEBActivity.start(caller, "https://h5.vendor.example/equipment/all?sn=1", 0, "Coverage")
        val started: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(CustomWEBActivity::class.java.name, started.component!!.className)

        val web = Robolectric.buildActivity(CustomWEBActivity::class.java, started).setup().get()
        // The vendor host is replaced by the backend, while "/equipment/all?sn=1" is kept as
        // given.
        assertEquals("$backend/equipment/all?sn=1", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("Coverage", web.findViewById<TextView>(R.id.base_title).text.toString())
    }
}
