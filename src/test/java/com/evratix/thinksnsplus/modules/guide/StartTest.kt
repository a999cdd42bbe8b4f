/*
 * Starts the app from the guide screen and follows it to the home screen under Robolectric. launch
 * builds the guide with a given intent, checks that it finished, and returns the activity it
 * started; each test then builds HomeActivity from that intent. A plain launch must reach home
 * with no "firebase" bundle and four visible tabs. Push extras "type" and "content" must arrive
 * copied into a "firebase" bundle and make home open on the message tab.
 */
package com.evratix.thinksnsplus.modules.guide

import android.content.Intent
import android.view.View
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * The guide must finish during setup, or the assertion fails before the started intent is
     * read.
     */
    private fun launch(intent: Intent): Intent {
        val guide = Robolectric.buildActivity(GuideActivityNew::class.java, intent).setup().get()
        assertTrue(guide.isFinishing)
        return shadowOf(guide).nextStartedActivity
    }

    @Test
    fun launcherOpensHomeWithItsTabs() {
        // The component holder is only reached when the test application is AppApplication; the
        // next line gets the chat client through it.
        assertTrue(RuntimeEnvironment.getApplication() is AppApplication)
        assertNotNull(AppApplication.AppComponentHolder.getAppComponent().serviceManager().chatInfoClient)

        val next = launch(Intent())
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertNull(next.getBundleExtra("firebase"))

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals(HomeActivity.TAB_HOME, home.currentTab)
        for (tab in intArrayOf(R.id.tab_home, R.id.tab_service, R.id.tab_message, R.id.tab_mine)) {
            assertEquals(View.VISIBLE, home.findViewById<View>(tab).visibility)
        }
        home.findViewById<View>(R.id.tab_mine).performClick()
        assertEquals(HomeActivity.TAB_MINE, home.currentTab)
        assertNotNull(home.findViewById(R.id.ll_mine_entries))
    }

    @Test
    fun pushExtrasReachHomeAsFirebaseAndOpenTheMessageTab() {
        // The content extra is a JSON string and is compared below as the same text, not parsed.
        val next = launch(Intent().putExtra("type", "notice").putExtra("content", "{\"id\":\"7\"}"))
        val firebase = next.getBundleExtra("firebase")!!
        assertEquals("notice", firebase.getString("type"))
        assertEquals("{\"id\":\"7\"}", firebase.getString("content"))

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals(HomeActivity.messageTabIndex(), home.currentTab)
        // Also pins the message tab to index 2, so a change to messageTabIndex fails here as well.
        assertEquals(2, home.currentTab)
    }
}
