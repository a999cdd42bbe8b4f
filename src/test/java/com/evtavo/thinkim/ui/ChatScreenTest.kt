/*
 * Runs ChatActivity for user 1's chat with tc_2 against the backend replacement, with user 2
 * attached as a raw-frame Peer. setUp saves user 1's app login, signs the IM client in and waits
 * for it before connecting the peer; tearDown closes the peer before the server. Each test opens
 * the screen and acts on its views: input, send button, long-press popup, error mark and fragment
 * results for picked media. It then checks the frames the peer receives, the adapter's messages
 * and rows, and what ImUserStore holds. Server history is seeded through ImState under the lock of
 * server.state().
 */
package com.evtavo.thinkim.ui

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.ImUserStore
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.dialogWith
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ImTestSupport
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.message.MessageStatus
import com.evtavo.thinkim.ui.activity.ChatActivity
import com.evtavo.thinkim.ui.activity.FileActivity
import com.evtavo.thinkim.ui.activity.SearchMessageActivity
import com.evtavo.thinkim.ui.view.ThinkChatMessageListLayout
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import modules.imageviewer.ui.viewer.ImageViewerDialog
import modules.imageviewer.ui.viewer.holder.ImageVideoViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.ImState
import java.io.File

/** The chat screen against the IM server replacement: sending, receiving, recall, resend, voice and pictures. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ChatScreenTest {
    private lateinit var im: ImTestSupport
    private lateinit var bob: ImTestSupport.Peer

    @Before
    fun setUp() {
        im = ImTestSupport()
        im.appLogin(1, im.token("alice@example.com", "alice-pass-1"))
        ThinkClient.instance.accountService().signIn()
        im.waitFor("the IM login") { ThinkClient.instance.dataSource().isLoggedIn() }
        bob = im.Peer(2, im.token("bob@example.com", "bob-pass-22"))
    }

    @After
    fun tearDown() {
        bob.close()
        im.close()
    }

    /**
     * Not yet created: open() runs it through setup, while a test that must destroy the screen
     * keeps the controller.
     */
    private fun screen(id: String) = Robolectric.buildActivity(ChatActivity::class.java, Intent().putExtra("conversation_id", id))

    private fun open(id: String): Activity = screen(id).setup().get()

    private fun list(chat: Activity) = chat.findViewById<ThinkChatMessageListLayout>(R.id.message_list)

    private fun rows(chat: Activity) = chat.findViewById<RecyclerView>(R.id.rv_messages)

    /**
     * The contents of the adapter's messages in list order, which the assertions show as oldest
     * first.
     */
    private fun texts(chat: Activity) = list(chat).chatAdapter.messages.map { it.content }

    /**
     * Fills the input and clicks send. Any upload or send after that is asynchronous, so callers
     * wait on the peer or on the adapter.
     */
    private fun send(chat: Activity, text: String) {
        chat.findViewById<EditText>(R.id.et_input).setText(text)
        chat.findViewById<View>(R.id.btn_send).performClick()
    }

    /** The words of the actions the long-press popup offers for the row at position. */
    private fun longPress(chat: Activity, position: Int): ViewGroup {
        // The position must already be laid out, or the !! throws. The popup is found as the
        // dialog holding ll_actions, and its children are the actions in the order Copy, Delete,
        // Recall.
        rows(chat).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.bubble).performLongClick()
        im.waitFor("the popup") { dialogWith(R.id.ll_actions) != null }
        return dialogWith(R.id.ll_actions)!!.findViewById(R.id.ll_actions)
    }

    /**
     * Every child of the action row must be a TextView, or the cast throws.
     */
    private fun ViewGroup.words() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    @Test
    fun textGoesBothWaysAndEmptyTextIsNotSent() {
        val chat = open("tc_2")
        // A blank input must produce no frame. If it did, the next chatMessagePrivate the peer
        // reads would carry the spaces and the assertion below would fail.
        send(chat, "   ")
        send(chat, "is the car ready?")
        assertEquals("is the car ready?", bob.next("chatMessagePrivate").get("content").asString)
        bob.send("chatMessagePrivate", "to_id" to "tc_1", "content" to "yes, come by at five")
        im.waitFor("bob's answer") { texts(chat).contains("yes, come by at five") }
        assertEquals(listOf("is the car ready?", "yes, come by at five"), texts(chat))
        // The chat is open when the reply arrives, so the client tells the peer it was read,
        // naming user 1 as tc_1.
        assertEquals("the open chat sent bob a read notice", "tc_1", bob.next("readMessagePrivate").get("uid").asString)
    }

    @Test
    fun theServersHistoryShowsPageByPageBackToTheFirstMessage() {
        synchronized(im.server.state()) {
            // Twenty-five messages, m0 to m24, with alternating id order: it=0 gives 2,1, it=1
            // gives 1,2, and so on.
            repeat(25) { ImState.of(im.server.state()).add("${2 - it % 2}", "${1 + it % 2}", "m$it", null, false) }
        }
        val chat = open("tc_2")
        // The first page holds the newest twenty, m5 to m24, since 25 - 20 = 5 older ones are
        // left.
        im.waitFor("the newest page") { texts(chat).size == 20 }
        assertEquals("m5", texts(chat).first())
        // Scrolling to the top loads the earlier page, putting the remaining five, m0 to m4, in
        // front.
        rows(chat).scrollToPosition(0)
        im.waitFor("the page before") { texts(chat).size == 25 }
        assertEquals((0 until 25).map { "m$it" }, texts(chat))
    }

    @Test
    fun copyKeepsTheMessageAndDeleteRemovesItFromListAndStoreAlsoAfterTheHistoryPage() {
        synchronized(im.server.state()) { ImState.of(im.server.state()).add("2", "1", "which part?", null, false) }
        // The controller is kept so the second half can pause, stop and destroy this screen before
        // opening another.
        val opened = screen("tc_2").setup()
        val chat = opened.get()
        im.waitFor("the history") { texts(chat).contains("which part?") }
        send(chat, "part number 4711")
        // Waits for the ack, so the row at position 1 is the sent message with its final status.
        im.waitFor("the ack") { list(chat).chatAdapter.lastMessage()?.status == MessageStatus.SUCCESS }
        // Position 0 is the history message and position 1 the sent one; child 0 is Copy.
        longPress(chat, 1).getChildAt(0).performClick()
        val clipboard = chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("part number 4711", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(listOf("which part?", "part number 4711"), texts(chat))
        // Child 1 is Delete, which must remove the row and the stored copy, leaving only the
        // history message.
        longPress(chat, 1).getChildAt(1).performClick()
        im.waitFor("the row gone") { texts(chat) == listOf("which part?") }
        assertEquals(listOf("which part?"), ImUserStore.getRecentHistory("1_tc_2").map { it.content })

        // A message sent, then shown again from the server's history page when the chat opens anew, is deleted as one.
        send(chat, "Pads arrive Monday")
        im.waitFor("the ack") { list(chat).chatAdapter.lastMessage()?.status == MessageStatus.SUCCESS }
        // Seeded so the wait below can tell that the reopened screen has loaded the server's
        // history page.
        synchronized(im.server.state()) { ImState.of(im.server.state()).add("2", "1", "see you then", null, false) }
        opened.pause().stop().destroy()
        val again = open("tc_2")
        im.waitFor("the history page") { texts(again).contains("see you then") }
        val shown = texts(again)
        longPress(again, shown.indexOf("Pads arrive Monday")).getChildAt(1).performClick()
        // List minus an element drops only its first occurrence, so the expected list is the shown
        // one with that single row gone.
        im.waitFor("the row gone") { texts(again) == shown - "Pads arrive Monday" }
        assertFalse(ImUserStore.getRecentHistory("1_tc_2").any { it.content == "Pads arrive Monday" })
    }

    @Test
    fun ownRecentMessagesAreRecalledAndOlderOnesAreNotOffered() {
        synchronized(im.server.state()) {
            // add returns the stored message. Moving its time back by 300 makes it one for which
            // the popup below offers no Recall.
            ImState.of(im.server.state()).add("1", "2", "an old one", null, false).time -= 300
        }
        val chat = open("tc_2")
        im.waitFor("the history") { texts(chat).contains("an old one") }
        send(chat, "wrong chat, sorry")
        im.waitFor("the ack") { list(chat).chatAdapter.lastMessage()?.status == MessageStatus.SUCCESS }

        assertEquals(listOf("Copy", "Delete"), longPress(chat, 0).words())
        // Dismissed before the next long press opens its own popup.
        ShadowDialog.getLatestDialog().dismiss()
        val actions = longPress(chat, 1)
        assertEquals(listOf("Copy", "Delete", "Recall"), actions.words())
        // Child 2 is Recall. The peer gets a revocationPrivate frame naming the sender tc_1, and
        // the row turns recalled once the client handles it.
        actions.getChildAt(2).performClick()
        assertEquals("tc_1", bob.next("revocationPrivate").get("from_id").asString)
        im.waitFor("the recall notice") { list(chat).chatAdapter.lastMessage()?.isRecalled == true }
        // After the recall the list still holds two rows, the recalled one now with content 1.
        assertEquals(listOf("an old one", "1"), texts(chat))
        // The older one, from the history page, is deleted after the recall.
        longPress(chat, 0).getChildAt(1).performClick()
        im.waitFor("the row gone") { texts(chat) == listOf("1") }
        assertFalse(ImUserStore.getRecentHistory("1_tc_2").any { it.content == "an old one" })
    }

    @Test
    fun aFailedSendShowsItsMarkAndIsSentAgainFromIt() {
        val chat = open("tc_2")
        // The raw client is cut off, so the next send cannot reach the server and ends FAILED.
        ThinkClient.instance.client.disconnect()
        send(chat, "are you there?")
        im.waitFor("the failure") { list(chat).chatAdapter.lastMessage()?.status == MessageStatus.FAILED }
        // The only row is the failed send at position 0. This view is kept and checked again after
        // the resend.
        val error = rows(chat).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(1, ImUserStore.getFailedMessagesOf("1_tc_2").size)

        // Signing in again reconnects, and the error mark is clicked only once both login and
        // connection are back.
        ThinkClient.instance.accountService().signIn()
        im.waitFor("the new login") { ThinkClient.instance.dataSource().isLoggedIn() && ThinkClient.instance.isConnected() }
        // Clicking the error mark resends the same text. Afterwards the mark is INVISIBLE and the
        // store lists no failed message for 1_tc_2.
        error.performClick()
        assertEquals("are you there?", bob.next("chatMessagePrivate").get("content").asString)
        im.waitFor("the ack") { list(chat).chatAdapter.lastMessage()?.status == MessageStatus.SUCCESS }
        assertEquals(View.INVISIBLE, error.visibility)
        assertTrue(ImUserStore.getFailedMessagesOf("1_tc_2").isEmpty())
    }

    @Test
    fun voicePictureAndVideoAreUploadedAndSentWithTheirRows() {
        val chat = open("tc_2")
        val voice = chat.findViewById<View>(R.id.btn_voice)
        // A down and an up with no time between them make a short voice recording. The peer gets
        // content of the form [record_<digits>.mp3]audio(url)len(1).
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val audio = bob.next("chatMessagePrivate").get("content").asString
        assertTrue(audio, Regex("""\[record_\d+\.mp3]audio\(http.*\)len\(1\)""").matches(audio))

        // A 64-byte file holding the bytes 0 to 63, written under cacheDir.
        val picture = File(chat.cacheDir, "brakes.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val media = LocalMedia().apply { path = picture.path; realPath = picture.path }
        // The picker result goes straight to the first fragment with request code 301 and the
        // selection extra. If the ?. chain yields null, nothing is sent and bob.next throws.
        chat.supportFragmentManager()?.fragments?.first()?.onActivityResult(301, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        assertTrue(bob.next("chatMessagePrivate").get("content").asString.startsWith("[brakes.jpg]img(http"))
        val clip = File(chat.cacheDir, "noise.mp4").apply { writeBytes(ByteArray(64)) }
        // Request code 302 with a media that has only path set; the peer receives
        // [noise.mp4]video(url).
        chat.supportFragmentManager()?.fragments?.first()?.onActivityResult(302, Activity.RESULT_OK, Intent()
            .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia().apply { path = clip.path })))
        assertTrue(bob.next("chatMessagePrivate").get("content").asString.startsWith("[noise.mp4]video(http"))
        // Three sends are stored, all with the SUCCESS code, and three rows are laid out.
        im.waitFor("the sends stored") { ImUserStore.getRecentHistory("1_tc_2").size == 3 }
        assertEquals(3, rows(chat).childCount)
        assertFalse(ImUserStore.getRecentHistory("1_tc_2").any { it.status != MessageStatus.SUCCESS.code })
    }

    @Test
    fun aVideoRowOpensTheMediaViewerThatPlaysItsFileAndADragDownCloses() {
        val chat = open("tc_2")
        val picture = File(chat.cacheDir, "brakes.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val clip = File(chat.cacheDir, "noise.mp4").apply { writeBytes(ByteArray(64)) }
        // The picture goes with 301 and the clip with 302. Each waits for its frame, so the rows
        // come in that order, with the clip at position 1.
        for ((request, file) in listOf(301 to picture, 302 to clip)) {
            chat.supportFragmentManager()?.fragments?.first()?.onActivityResult(request, Activity.RESULT_OK, Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia().apply { path = file.path })))
            bob.next("chatMessagePrivate")
        }
        im.waitFor("both rows") { rows(chat).childCount == 2 }
        rows(chat).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.bubble).performClick()
        val viewer = ShadowDialog.getLatestDialog() as ImageViewerDialog
        // Lets the viewer's pager settle on its page before currentItem is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewer.pager.currentItem)
        val page = (viewer.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) as ImageVideoViewHolder
        // The clip's page holds a player whose current media item points at the clip's path.
        assertEquals(Uri.parse(clip.path), page.videoView.player!!.currentMediaItem!!.playbackProperties!!.uri)

        // Each drag is a down at y 0, then a move and an up at y to, all sent to the video view.
        fun drag(to: Float) = listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, y) -> page.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0)) }
        // A drag of a tenth of the view's height snaps back: the viewer stays shown and the pager
        // background stays fully opaque at alpha 255.
        drag(page.videoView.height * 0.1f)
        assertTrue("a short drag puts it back", viewer.isShowing)
        assertEquals(255, viewer.pager.background.alpha)
        // A drag of half the height is enough to dismiss the viewer.
        drag(page.videoView.height * 0.5f)
        assertFalse(viewer.isShowing)
    }

    @Test
    fun aFileIsSentAndAReceivedOneOpensItsScreenFromItsRow() {
        val chat = open("tc_2")
        // The text is 19 bytes, which the content reports as size(19B).
        val manual = File(chat.cacheDir, "manual.pdf").apply { writeText("%PDF scanner manual") }
        // Request code 303 takes the file as the intent's data Uri, not as a media selection.
        chat.supportFragmentManager()?.fragments?.first()?.onActivityResult(303, Activity.RESULT_OK, Intent().setData(Uri.fromFile(manual)))
        val content = bob.next("chatMessagePrivate").get("content").asString
        assertTrue(content, Regex("""\[manual\.pdf]file\(http.*\)size\(19B\)""").matches(content))

        // The peer echoes the content under another name, so the received row can be told apart
        // from the sent one.
        bob.send("chatMessagePrivate", "to_id" to "tc_1", "content" to content.replace("manual.pdf", "manual-2.pdf"))
        im.waitFor("bob's file") { list(chat).chatAdapter.messages.size == 2 }
        val row = rows(chat).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("manual-2.pdf", row.findViewById<TextView>(R.id.tv_file_name).text.toString())
        assertEquals("nothing opens on bind", null, shadowOf(chat).peekNextStartedActivity())
        row.findViewById<View>(R.id.bubble).performClick()
        val file = shadowOf(chat).nextStartedActivity
        assertEquals(FileActivity::class.java.name, file.component!!.className)
        // The path points into im_download under filesDir, named from the received content.
        assertEquals(File(chat.filesDir, "im_download/manual-2.pdf").path, file.getStringExtra("path"))
    }

    @Test
    fun aMessageOfAnotherChatIsNotifiedAndItsNotificationOpensTheChat() {
        // No chat is open, so the incoming message must post exactly one notification, as single()
        // enforces.
        bob.send("chatMessagePrivate", "to_id" to "tc_1", "content" to "call me back")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        im.waitFor("the notification") { shadowOf(manager).allNotifications.isNotEmpty() }
        val opens = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(RuntimeEnvironment.getApplication().packageName, opens.component!!.packageName)
        // The notification's intent targets the app and carries 1_tc_2, the store's conversation
        // id. Opening ChatActivity with it shows the message.
        assertEquals("1_tc_2", opens.getStringExtra("conversation_id"))

        val chat = Robolectric.buildActivity(ChatActivity::class.java, opens).setup().get()
        im.waitFor("the message") { texts(chat) == listOf("call me back") }
    }

    @Test
    fun searchFindsTheChatsMessages() {
        val chat = open("tc_2")
        send(chat, "new brake pads")
        send(chat, "and an oil change")
        // Sleeping past a second puts the peer's message after both sends in time, and the results
        // below list it first, newest first.
        Thread.sleep(1100)
        bob.send("chatMessagePrivate", "to_id" to "tc_1", "content" to "brake pads are in stock")
        im.waitFor("the messages") { ImUserStore.getRecentHistory("1_tc_2").size == 3 }

        chat.findViewById<View>(R.id.iv_search).performClick()
        // The search screen is built from the intent the search icon started.
        val search = Robolectric.buildActivity(SearchMessageActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.et_search).setText("brake")
        val found = search.findViewById<RecyclerView>(R.id.rv_result)
        // Only two of the three messages contain brake.
        im.waitFor("the results") { found.childCount == 2 }
        assertEquals(listOf("brake pads are in stock", "new brake pads"),
            (0 until 2).map { found.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() })
    }

    /**
     * Null when the activity is not a FragmentActivity, which turns the fragment calls in the
     * tests into no-ops.
     */
    private fun Activity.supportFragmentManager() = (this as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager
}
