/*
 * Drives HomeActivity and the screens it opens against the in-process backend from HomeServerTest.
 * The tests start logged out, so each one logs in or checks the logged-out path. openFeed builds
 * home and waits for at least four posts. row scrolls the feed to one post id and returns its
 * bound view, and choose taps a menu entry by text in the newest dialog. Results are checked in
 * adapter data and in the server's state, which is read while holding a lock on that state object.
 */
package com.evratix.thinksnsplus.modules.home

import android.app.Activity
import android.content.Intent
import com.evratix.common.dagger.module.HttpClientModule
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.dialogWith
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.login
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.waitUntil
import com.evratix.thinksnsplus.modules.home.home.FaultCodeQueryActivity
import com.evratix.thinksnsplus.modules.home.home.HomeAdapter
import com.evratix.thinksnsplus.modules.home.home.PostSearchActivity
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.evratix.thinksnsplus.modules.home.mine.ReportPostActivity
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.us.evtavo.R
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.FeedData

/** The home tab's feed from the app's start, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest : HomeServerTest(loggedIn = false) {

    /**
     * Waits for four posts, the number the feed holds at the start (104 down to 101); reading
     * earlier would see an empty adapter.
     */
    private fun openFeed(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil("the posts") { posts(home).itemCount >= 4 }
        return home
    }

    /**
     * Looks up the adapter on each call, so later removals show in its data.
     */
    private fun posts(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.recyclerview).adapter as HomeAdapter

    /**
     * The position comes from the adapter data. Scrolling is needed because RecyclerView only has
     * view holders for laid-out rows. If the id is absent, indexOfFirst gives -1 and the wait
     * times out.
     */
    private fun row(home: HomeActivity, postId: Int): View {
        val list = home.findViewById<RecyclerView>(R.id.recyclerview)
        val at = posts(home).data.indexOfFirst { it.id == postId }
        list.scrollToPosition(at)
        waitUntil("row $postId") { list.findViewHolderForAdapterPosition(at) != null }
        return list.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /**
     * Rows must match the text exactly; first throws when none does, so a changed string fails
     * here.
     */
    private fun choose(text: String) {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the menu") { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_text).text == text }.performClick()
    }

    @Test
    fun feedShowsBannerPostsUnreadCountAndShortcuts() {
        login(server, "alice@example.com", "alice-pass-1")
        val home = openFeed()
        // Posts are listed by id, highest first.
        assertEquals(listOf(104, 103, 102, 101), posts(home).data.map { it.id })
        waitUntil("the banner and the badge") { home.findViewById<View>(R.id.tv_notice_count).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, home.findViewById<Banner>(R.id.banner).visibility)
        // The badge is visible only after the unread count arrives from the server; the wait above
        // covers that.
        assertEquals("2", home.findViewById<TextView>(R.id.tv_notice_count).text.toString())
        home.findViewById<View>(R.id.ll_fault_code).performClick()
        assertEquals(FaultCodeQueryActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The bell opens the message tab (the page takes one click per 500 ms of wall time).
        Thread.sleep(600)
        home.findViewById<View>(R.id.fl_unread_notice).performClick()
        assertEquals(HomeActivity.messageTabIndex(), home.currentTab)
    }

    @Test
    fun searchShowsThePostsWithAWord() {
        login(server, "alice@example.com", "alice-pass-1")
        val home = openFeed()
        home.findViewById<View>(R.id.ll_search).performClick()
        // Re-created as after a rotation: the post list it holds is made again by the system.
        val search = Robolectric.buildActivity(PostSearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().recreate().get()
        search.findViewById<EditText>(R.id.et_search).setText("ABS")
        search.findViewById<View>(R.id.tv_search).performClick()
        val found = search.findViewById<RecyclerView>(R.id.recyclerview).adapter as HomeAdapter
        // The whole id list must equal [102], so any further match keeps waiting until the
        // timeout.
        waitUntil("the found post") { found.data.map { it.id } == listOf(102) }
    }

    @Test
    fun shortcutsAskALoggedOutUserToLogIn() {
        // No login here and loggedIn is false, so the report-list shortcut starts the login screen
        // instead of the list.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.ll_report_list).performClick()
        assertEquals(LoginActivityNew::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun likeAPostAndTheCommentShownUnderIt() {
        login(server, "alice@example.com", "alice-pass-1")
        val home = openFeed()
        // iv_thumb likes the post itself and iv_comment_thumb likes the comment shown under post
        // 101. Each wait reads the count back from the adapter data after the answer arrives.
        row(home, 103).findViewById<View>(R.id.iv_thumb).performClick()
        waitUntil("the post's like") { posts(home).data.first { it.id == 103 }.thumb_count == 1 }
        row(home, 101).findViewById<View>(R.id.iv_comment_thumb).performClick()
        waitUntil("the comment's like") { posts(home).data.first { it.id == 101 }.comment.thumb_count == 1 }
        // Only checked to be set, not for a particular value.
        assertTrue(posts(home).data.first { it.id == 101 }.comment.is_thumb != null)
    }

    @Test
    fun commentsOfAPostReplyMoreRepliesDeleteAndReport() {
        login(server, "alice@example.com", "alice-pass-1")
        val home = openFeed()
        // Clicking the row opens its comments dialog; dialogWith is used because a loading dialog
        // may be newer.
        row(home, 101).performClick()
        waitUntil("the comments") { dialogWith(R.id.rv_content) != null }
        val comments = dialogWith(R.id.rv_content)!!.findViewById<RecyclerView>(R.id.rv_content)
        // Post 101 starts with two comments.
        waitUntil("two comments") { comments.adapter!!.itemCount == 2 }
        fun rowWith(text: String) = (0 until comments.childCount).map { comments.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_comment_text).text == text }
        // A reply to carol's comment, before any comment of its own: shown under it, its dialog closed.
        val thrown = mutableListOf<Throwable>()
        // Exceptions on this thread are collected while the reply is sent and shown. The old
        // handler is put back before asserting that none were collected.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        rowWith("Same code here after a cold winter.")!!.performClick()
        val reply = dialogWith(R.id.et_comment)!!
        reply.findViewById<EditText>(R.id.et_comment).setText("Mine cleared after a new gasket")
        reply.findViewById<View>(R.id.tv_send).performClick()
        waitUntil("the reply") { rowWith("Mine cleared after a new gasket") != null }
        waitUntil("the reply dialog closed") { !reply.isShowing }
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), thrown)
        // A comment on the post, sent from the dialog's input.
        dialogWith(R.id.rv_content)!!.findViewById<View>(R.id.btn_comment).performClick()
        // The input comes up in a dialog of its own, found by its edit field.
        val send = dialogWith(R.id.et_comment)!!
        send.findViewById<EditText>(R.id.et_comment).setText("Replaced the sensor, fixed.")
        send.findViewById<View>(R.id.tv_send).performClick()
        // Two more than at the start: the reply added above plus this comment.
        waitUntil("the new comment") { comments.adapter!!.itemCount == 4 }
        // The field is cleared after a send.
        assertEquals("", send.findViewById<EditText>(R.id.et_comment).text.toString())
        // Handlers on other threads change this state, so it is read while holding its lock.
        synchronized(server.state()) {
            assertEquals("Replaced the sensor, fixed.", server.state().posts.first { it.id == 101L }.comments.last().content)
        }
        // Its own comment offers delete: confirmed, the row goes.
        rowWith("Replaced the sensor, fixed.")!!.findViewById<View>(R.id.iv_comment_more).performClick()
        // Delete needs a second confirmation dialog; the count then drops from 4 to 3.
        choose(home.getString(R.string.delete_this_comment))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        waitUntil("the comment deleted") { comments.adapter!!.itemCount == 3 }
        // Another's comment is reported as a comment (type 2).
        val bobs = (0 until comments.childCount).map { comments.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_comment_name).text == "bob" }
        // Reporting another user's comment starts ReportPostActivity with id 9001 and type 2 as
        // extras.
        bobs.findViewById<View>(R.id.iv_comment_more).performClick()
        choose(home.getString(R.string.report_this_comment))
        val report = shadowOf(home).nextStartedActivity
        assertEquals(ReportPostActivity::class.java.name, report.component!!.className)
        assertEquals(9001, report.getIntExtra("id", 0))
        assertEquals(2, report.getIntExtra("type", 0))
    }

    @Test
    fun twoCommentsSentInOneDialogShowTheSecondWithAPickedPictureAndAMissingFileIsRefused() {
        login(server, "alice@example.com", "alice-pass-1")
        val home = openFeed()
        // Post 104's comments dialog; both comments below are sent through the same input dialog,
        // held in send.
        row(home, 104).performClick()
        waitUntil("the comments") { dialogWith(R.id.rv_content) != null }
        val dialog = dialogWith(R.id.rv_content)!!
        val comments = dialog.findViewById<RecyclerView>(R.id.rv_content)
        // Only laid-out rows are read; a row without tv_comment_text yields "null".
        fun shown() = (0 until comments.childCount).map { comments.getChildAt(it).findViewById<TextView>(R.id.tv_comment_text)?.text.toString() }
        dialog.findViewById<View>(R.id.btn_comment).performClick()
        val send = dialogWith(R.id.et_comment)!!
        send.findViewById<EditText>(R.id.et_comment).setText("Swapped the downstream sensor")
        send.findViewById<View>(R.id.tv_send).performClick()
        waitUntil("the first comment") { "Swapped the downstream sensor" in shown() }
        // The input is cleared after the first send, ready for the second comment.
        assertEquals("", send.findViewById<EditText>(R.id.et_comment).text.toString())
        // The second comment, in the same dialog, carries a picture.
        dialog.findViewById<View>(R.id.btn_comment).performClick()
        // Presses the picture button, then answers the picker request with one JPEG LocalMedia at
        // path, as if it had been picked.
        fun pick(path: String) {
            Thread.sleep(1000) // the picker ignores a second open within 800 ms of wall time
            send.findViewById<View>(R.id.iv_pick_img).performClick()
            shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                    arrayListOf(LocalMedia().apply { this.path = path; mimeType = "image/jpeg" })))
        }
        pick("/no/such/picture.jpg")
        // A path with no file is refused with the send_file_limit toast, and the image preview
        // stays gone.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == home.getString(R.string.send_file_limit) }
        assertEquals(View.GONE, send.findViewById<View>(R.id.iv_send_img).visibility)
        // Holds the bytes 0 to 63, so the upload can be compared byte for byte.
        val picture = File.createTempFile("sensor", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        pick(picture.path)
        assertEquals(View.VISIBLE, send.findViewById<View>(R.id.iv_send_img).visibility)
        send.findViewById<EditText>(R.id.et_comment).setText("Photo of the sensor")
        send.findViewById<View>(R.id.tv_send).performClick()
        // The server must record an image URL on post 104's newest comment, and the dialog must
        // show the comment's text.
        waitUntil("the comment and its picture") {
            synchronized(server.state()) { server.state().posts.first { it.id == 104L }.comments.last().img != null }
        }
        waitUntil("the second comment") { "Photo of the sensor" in shown() }
        val url = synchronized(server.state()) { server.state().posts.first { it.id == 104L }.comments.last().img }
        // The stored URL is mapped through toBackend before fetching. The fetched bytes must equal
        // the file's.
        val stored = OkHttpClient().newCall(Request.Builder().url(HttpClientModule.toBackend(HttpUrl.get(url))).build()).execute()
        assertTrue(picture.readBytes().contentEquals(stored.body()!!.bytes()))
    }

    @Test
    fun postMenuHidesAPostOrAUserAndDeletesOwnPosts() {
        login(server, "alice@example.com", "alice-pass-1")
        val home = openFeed()
        row(home, 103).findViewById<View>(R.id.iv_more_option).performClick()
        // Hides only post 103.
        choose(home.getString(R.string.block_this_post))
        waitUntil("the hidden post") { posts(home).data.none { it.id == 103 } }
        row(home, 102).findViewById<View>(R.id.iv_more_option).performClick()
        // Hides every post by post 102's author, leaving 104 and 101.
        choose(home.getString(R.string.block_personal_post))
        waitUntil("bob's posts hidden") { posts(home).data.map { it.id } == listOf(104, 101) }
        row(home, 104).findViewById<View>(R.id.iv_more_option).performClick()
        // Deleting needs the confirmation dialog, and it removes post 104 on the server, not only
        // from the list.
        choose(home.getString(R.string.delete_this_post))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        waitUntil("the deleted post") { posts(home).data.map { it.id } == listOf(101) }
        synchronized(server.state()) {
            assertFalse(server.state().posts.any { it.id == 104L })
            // hiddenUsers is keyed by the hiding user's id (1) and holds the hidden author's id
            // (2).
            assertTrue(FeedData.of(server.state()).hiddenUsers[1L]!!.contains(2L))
        }
    }
}
