/*
 * Walks a post report from the reason list to submission, against the backend with alice logged
 * in. ReportPostActivity is opened for post 102 with type 1. A header row must open nothing, and
 * the third row opens ReportActivity with its reason text. Submitting a description finishes that
 * screen once the server has stored exactly one report.
 */
package com.evratix.thinksnsplus.modules.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.login
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.waitUntil
import com.evratix.thinksnsplus.modules.home.home.ReportActivity
import com.evratix.thinksnsplus.modules.home.mine.ReportPostActivity
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.FeedData

/** Report a post for a reason, with a description, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ReportPostTest : HomeServerTest() {

    @Test
    fun aReasonRowOpensTheReportWhichIsSent() {
        // id names the post and type gives the kind, 1 here; comment reports are opened with type
        // 2.
        val open0 = Intent().putExtra("id", 102).putExtra("type", 1)
        val reasons = Robolectric.buildActivity(ReportPostActivity::class.java, open0).setup().get()
        val list = reasons.findViewById<RecyclerView>(R.id.recyclerview)
        // More than two rows are needed because child 2 is clicked below.
        waitUntil("the reasons") { list.childCount > 2 }
        list.getChildAt(0).performClick()
        assertNull("a header opens nothing", shadowOf(reasons).nextStartedActivity)
        list.getChildAt(2).performClick()
        val open = shadowOf(reasons).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, open.component!!.className)
        // The reason is passed on as the row's full text, numbering included.
        assertEquals("2. Politically sensitive", open.getStringExtra("reason"))
        val report = Robolectric.buildActivity(ReportActivity::class.java, open).setup().get()
        report.findViewById<EditText>(R.id.et_report_desc).setText("Off topic")
        report.findViewById<View>(R.id.tv_report_submit).performClick()
        // The screen finishing marks the end of the send.
        waitUntil("the report sent") { report.isFinishing }
        synchronized(server.state()) {
            // single() fails unless the server stored exactly one report.
            val sent = FeedData.of(server.state()).reports.single()
            // Type 1, data_id 102 and user_id 1 (alice) must reach the server unchanged.
            assertEquals(listOf(1L, 102L, 1L), listOf(sent.type.toLong(), sent.data_id, sent.user_id))
            assertEquals("2. Politically sensitive", sent.reason)
            assertTrue(sent.desc == "Off topic")
        }
    }
}
