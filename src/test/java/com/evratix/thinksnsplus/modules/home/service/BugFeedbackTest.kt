/*
 * Covers the bug feedback screens, each test with its own backend from ServiceTestSupport, stopped
 * in tearDown. Tests log alice in, build the activity with setup(), and wait through
 * support.waitFor for data that arrives later, then click. The detail test goes from "me too" to a
 * comment and then a reply to it. It finds rows by comment text, mapped to adapter positions after
 * the header views. deleteAndExpand, also used by SuggestionTest, seeds comments and replies
 * straight into the backend state. It then drives deletion and reply expansion on whichever detail
 * screen and adapter the caller passes.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.dialogWith
import com.evratix.thinksnsplus.modules.home.comment.adapter.CommentAdapter
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.FeedData
import stubs.server.State

/** The bug list opens a report; a report sent; the report's detail with its "me too". */
@RunWith(RobolectricTestRunner::class)
class BugFeedbackTest {

    /**
     * JUnit makes a new test-class instance per test method, so each test starts its own server
     * here.
     */
    private val support = ServiceTestSupport()

    /**
     * Stops this test's server after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = support.close()

    @Test
    fun listOpensTheDetail() {
        support.login("alice@example.com", "alice-pass-1")
        val list = Robolectric.buildActivity(BugFeedbackActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        // Both conditions are needed: the item count can be above zero before a view holder for
        // position 0 has been laid out, and the click needs that holder's view.
        support.waitFor("the bug list") { (rows.adapter?.itemCount ?: 0) > 0 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(BugFeedbackDetailsActivity::class.java.name, started.component!!.className)
        // Only requires an id of at least 100, not a particular row.
        assertEquals(true, started.getIntExtra("id", 0) >= 100)
    }

    @Test
    fun detailCountsMeTooAndTakesACommentAndAReply() {
        support.login("alice@example.com", "alice-pass-1")
        val intent = Intent(ApplicationProvider.getApplicationContext(), BugFeedbackDetailsActivity::class.java).putExtra("id", 100)
        val detail = Robolectric.buildActivity(BugFeedbackDetailsActivity::class.java, intent).setup().get()
        // Waits until the count view can be found, which the detail layout provides once the
        // report has loaded.
        support.waitFor("the report") { detail.findViewById<TextView>(R.id.tv_people_count) != null }
        assertEquals("App freezes when opening a report", detail.findViewById<TextView>(R.id.tv_content).text.toString())
        val count = detail.findViewById<TextView>(R.id.tv_people_count)
        // The seeded count is 1, and tapping tv_met should raise it to 2. The wait compares the
        // whole sentence.
        assertEquals("1 people met this too", count.text.toString())
        detail.findViewById<View>(R.id.tv_met).performClick()
        support.waitFor("the thumb") { count.text.toString() == "2 people met this too" }

        detail.findViewById<View>(R.id.btn_comment).performClick()
        support.waitFor("the comment box") { dialogWith(R.id.et_comment) != null }
        val box = dialogWith(R.id.et_comment)!!
        box.findViewById<EditText>(R.id.et_comment).setText("Same here on 3.4")
        box.findViewById<View>(R.id.tv_send).performClick()
        // The header label counts comments, so "(1)" confirms the server stored exactly one.
        support.waitFor("the comment") { detail.findViewById<TextView>(R.id.tv_comment).text.toString() == "Comments (1)" }
        // A reply to it shows under it once the report is loaded again.
        val comments = detail.findViewById<RecyclerView>(R.id.rv_content)
        // Maps a comment's text to its adapter position: its index in data plus headerLayoutCount,
        // since header views come before data rows. Absent text gives null, so it can serve as a
        // wait condition.
        fun row(text: String) = (comments.adapter as CommentAdapter).let { rows ->
            rows.data.indexOfFirst { it.content == text }.let { if (it < 0) null else it + rows.headerLayoutCount }
        }
        val mine = row("Same here on 3.4")!!
        // A holder exists only for rows laid out on screen, so the list scrolls to the comment
        // before asking for it.
        comments.scrollToPosition(mine)
        support.waitFor("the comment's row") { comments.findViewHolderForAdapterPosition(mine) != null }
        // Clicking a comment row opens the reply box, found by the same et_comment as the comment
        // box.
        comments.findViewHolderForAdapterPosition(mine)!!.itemView.performClick()
        support.waitFor("the reply box") { dialogWith(R.id.et_comment) != null }
        val reply = dialogWith(R.id.et_comment)!!
        reply.findViewById<EditText>(R.id.et_comment).setText("Fixed after the 3.5.1 update")
        reply.findViewById<View>(R.id.tv_send).performClick()
        // The reply counts as shown once it appears as its own row in the adapter data.
        support.waitFor("the reply") { row("Fixed after the 3.5.1 update") != null }
    }

    @Test
    fun aDeletedCommentStaysGoneWhenRepliesAreExpandedAndTheLastLeavesTheEmptyView() {
        val (expanded, empty) = support.deleteAndExpand(BugFeedbackDetailsActivity::class.java, 100) { it.adapter }
        // The expanded rows hold the older comment followed by its three replies in order. "Same
        // on mine" stays absent after the expansion reload.
        assertEquals(listOf("Which version?", "3.4", "3.4.1", "3.5"), expanded)
        assertTrue(empty)
    }

    @Test
    fun submitABugWithoutPhotos() {
        support.login("alice@example.com", "alice-pass-1")
        val submit = Robolectric.buildActivity(SubmitBugActivity::class.java).setup().get()
        // The product dialog has rows only once the view model's productList is set.
        support.waitFor("the products") { submit.mViewModel.productList.value != null }
        submit.findViewById<View>(R.id.tv_product_name).performClick()
        support.waitFor("the product list") { dialogWith(R.id.rv_list) != null }
        val rows = dialogWith(R.id.rv_list)!!.findViewById<RecyclerView>(R.id.rv_list)
        // The dialog's RecyclerView is never laid out by itself here, so it is measured and laid
        // out by hand to create its child rows.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        // Picks the second product, which the stored bug must carry as product_id 2.
        rows.getChildAt(1).performClick()
        submit.findViewById<EditText>(R.id.et_title).setText("Report list empty after update")
        submit.findViewById<EditText>(R.id.et_content).setText("No reports are shown since 3.4.")
        submit.findViewById<View>(R.id.btn_submit).performClick()
        support.waitFor("the report sent") { submit.isFinishing }
        // The last bug in the backend is the one just sent; title and product are checked together
        // as a pair.
        val sent = support.server.state().service.bugs.last()
        assertEquals("Report list empty after update" to 2, sent.title to sent.product_id)
    }
}

/**
 * Alice's two comments on the bug or suggestion [id] (the older with three replies, two sent inside it), in [screen]:
 * the newer deleted, the older's replies expanded, then the older deleted. Gives the rows after the expansion,
 * and whether the list is then empty with its empty view.
 */
internal fun <T : Activity> ServiceTestSupport.deleteAndExpand(screen: Class<T>, id: Long, adapter: (T) -> CommentAdapter): Pair<List<String>, Boolean> {
    // The seeded comments are written with user_id 1 after alice logs in.
    login("alice@example.com", "alice-pass-1")
    // Seeding happens under the state's lock, like every read elsewhere, because the backend uses
    // the state on its own threads.
    synchronized(server.state()) {
        val feed = FeedData.of(server.state())
        // Each seeded comment gets a fresh id from the feed, user 1 as author and the current
        // time.
        fun comment(text: String) = State.Comment().apply { this.id = feed.newId(); user_id = 1; content = text; time = State.now() }
        val asked = comment("Which version?")
        (server.state().service.bugs + server.state().service.suggestions).first { it.id == id }.comments.addAll(listOf(asked, comment("Same on mine")))
        // The three replies hang on the older comment's id, in the order 3.4, 3.4.1, 3.5.
        feed.repliesOf(asked.id).addAll(listOf(comment("3.4"), comment("3.4.1"), comment("3.5")))
    }
    // The screens read "id" as an Int extra, so the Long is converted.
    val detail = Robolectric.buildActivity(screen, Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("id", id.toInt())).setup().get()
    // The adapter accessor may throw until the screen has built its list, so a successful call
    // marks the comments as ready.
    waitFor("the comments") { runCatching { adapter(detail) }.isSuccess }
    val rows = detail.findViewById<RecyclerView>(R.id.rv_content)
    fun shown() = adapter(detail).data.map { it.content }
    fun row(text: String): View {
        // Position is the text's index in data plus the header count; the row is then scrolled
        // into view and its holder awaited.
        val at = shown().indexOf(text) + adapter(detail).headerLayoutCount
        rows.scrollToPosition(at)
        waitFor("the row $text") { rows.findViewHolderForAdapterPosition(at) != null }
        return rows.findViewHolderForAdapterPosition(at)!!.itemView
    }
    fun delete(text: String) {
        row(text).findViewById<View>(R.id.iv_comment_more).performClick()
        val menu = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the menu") { menu.childCount > 0 }
        // The first entry of the more menu is taken, and the dialog holding tv_delete confirms it.
        // Success means the text leaves the adapter data.
        menu.getChildAt(0).performClick()
        dialogWith(R.id.tv_delete)!!.findViewById<View>(R.id.tv_delete).performClick()
        waitFor("$text deleted") { text !in shown() }
    }
    delete("Same on mine")
    // The more-replies link is on 3.4.1's row, the last reply shown before expansion. Clicking it
    // must bring in 3.5.
    row("3.4.1").findViewById<View>(R.id.tv_more_replies).performClick()
    waitFor("the third reply") { "3.5" in shown() }
    // The rows are captured before the last delete, because afterwards the list is expected to be
    // empty.
    val expanded = shown()
    delete("Which version?")
    // Counts as empty only if no data rows remain and the adapter's header view contains
    // tv_comments_empty.
    return expanded to (shown().isEmpty() && adapter(detail).headerLayout!!.findViewById<View>(R.id.tv_comments_empty) != null)
}
