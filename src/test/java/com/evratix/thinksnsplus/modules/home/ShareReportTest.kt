/*
 * Builds ShareReportActivity directly, with a report row in the "listDTO" extra, in the shape the
 * report list passes it. The test then types a text and submits it. Through the backend's state it
 * checks two things: user 1 goes from no points entry to 10, and a post holding the text, the
 * report id and the report URL was stored. Every read of server.state() takes its lock, since the
 * backend changes it from request threads.
 */
package com.evratix.thinksnsplus.modules.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evratix.common.bean.ElnoRelListBean
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.login
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.waitUntil
import com.evratix.thinksnsplus.modules.home.reportlist.ShareReportActivity
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.FeedData

/** Sharing a diagnostic report posts it to the community and then claims the share points. */
@RunWith(RobolectricTestRunner::class)
class ShareReportTest : HomeServerTest() {

    @Test
    fun sharedReportShowsInTheFeedAndEarnsPointsOnce() {
        // Only id and url reach the checked post, and vin feeds the header line asserted next.
        val row = ElnoRelListBean.ListDTO().apply {
            id = 5004
            url = "http://api.example/static/reports/5004.html"
            carBrand = "Coupe"
            carStyle = "86"
            carYear = "2014"
            vin = "JF1ZN6A10E0000004"
            report_type_code = "1"
        }
        val screen = Robolectric.buildActivity(ShareReportActivity::class.java, Intent().putExtra("listDTO", row)).setup().get()
        // The label joins "VIN" and the number with a full-width colon, so the expected text must
        // use the same character.
        assertEquals("VIN：JF1ZN6A10E0000004", screen.findViewById<TextView>(R.id.tv_vin).text.toString())
        // The points map has no entry for user 1 before sharing, so the check is null rather than
        // 0.
        synchronized(server.state()) { assertEquals(null, FeedData.of(server.state()).points[1L]) }
        screen.findViewById<EditText>(R.id.et_input).setText("Look at this one")
        screen.findViewById<View>(R.id.tv_submit).performClick()
        // The screen finishing marks the post as done. The points are then awaited on their own,
        // not assumed to be in place when the screen closes.
        waitUntil("the share") { screen.isFinishing }
        waitUntil("the points") { synchronized(server.state()) { FeedData.of(server.state()).points[1L] == 10 } }
        synchronized(server.state()) {
            // last() is the newest post. report_id is compared as 5004L, although the row held an
            // Int.
            val post = server.state().posts.last()
            assertEquals(listOf<Any>("Look at this one", 5004L, row.url), listOf(post.content, post.report_id, post.report_url))
        }
    }
}
