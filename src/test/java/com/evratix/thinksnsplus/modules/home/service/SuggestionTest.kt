/*
 * Covers the suggestion screens, each test with its own backend. The list must fill on first view
 * and open SuggestDetailsActivity. On suggestion 200 the support count goes from 1 to 2; the later
 * oppose tap must leave the oppose count at 1, so only one vote is counted. The comment deletion
 * and expansion case reuses deleteAndExpand from the bug tests, with the same expected rows.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The suggestion list, a suggestion's detail and its vote (sent once). */
@RunWith(RobolectricTestRunner::class)
class SuggestionTest {

    private val support = ServiceTestSupport()

    @After
    fun tearDown() = support.close()

    @Test
    fun listLoadsOnFirstViewAndOpensTheDetail() {
        support.login("alice@example.com", "alice-pass-1")
        val list = Robolectric.buildActivity(SuggestActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        // A holder at position 0 shows the list loaded without a refresh gesture.
        support.waitFor("the suggestions") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(SuggestDetailsActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun aVoteCountsOnce() {
        support.login("alice@example.com", "alice-pass-1")
        val intent = Intent(ApplicationProvider.getApplicationContext(), SuggestDetailsActivity::class.java).putExtra("id", 200)
        val detail = Robolectric.buildActivity(SuggestDetailsActivity::class.java, intent).setup().get()
        // The count view appears once the suggestion's layout has loaded.
        support.waitFor("the suggestion") { detail.findViewById<TextView>(R.id.tv_support_count) != null }
        val supportCount = detail.findViewById<TextView>(R.id.tv_support_count)
        assertEquals("Add a dark theme", detail.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("1", supportCount.text.toString())
        detail.findViewById<TextView>(R.id.tv_support).performClick()
        support.waitFor("the vote") { supportCount.text.toString() == "2" }
        detail.findViewById<TextView>(R.id.tv_oppose).performClick()
        // Oppose has no visible change to wait for, so the test sleeps real time for any request
        // to return, drains the looper, and then checks the count is still 1.
        Thread.sleep(200)
        support.waitFor("nothing") { true }
        assertEquals("1", detail.findViewById<TextView>(R.id.tv_oppose_count).text.toString())
    }

    @Test
    fun aDeletedCommentStaysGoneWhenRepliesAreExpandedAndTheLastLeavesTheEmptyView() {
        // Same seeded comments and expectations as the bug detail, here on suggestion 200.
        val (expanded, empty) = support.deleteAndExpand(SuggestDetailsActivity::class.java, 200) { it.adapter }
        assertEquals(listOf("Which version?", "3.4", "3.4.1", "3.5"), expanded)
        assertTrue(empty)
    }
}
