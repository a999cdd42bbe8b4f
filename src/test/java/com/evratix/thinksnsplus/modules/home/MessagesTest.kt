/*
 * Tests the message screens against the backend, with alice logged in by HomeServerTest. rows
 * waits until a RecyclerView has laid-out children and returns them in order. Opening the
 * interactive messages must list three items and mark alice's unread notifies as read on the
 * server. Notifications must open the FAQ notice in NotificationDetailActivityNew and record a
 * vote. Help must collapse a group and find one question by search.
 */
package com.evratix.thinksnsplus.modules.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.login
import com.evratix.thinksnsplus.modules.home.HomeTestSupport.waitUntil
import com.evratix.thinksnsplus.modules.home.message.InteractiveMessageActivity
import com.evratix.thinksnsplus.modules.home.message.help.FAQListActivity
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.NotificationDetailActivityNew
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.NotificationListActivity
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.FeedData

/** Interactive messages, notifications with a FAQ, help, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest : HomeServerTest() {

    /**
     * Returns only the laid-out children, so indexes count from the top of what is on screen, not
     * over every adapter item.
     */
    private fun rows(list: RecyclerView): List<View> {
        waitUntil("the rows laid out") { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun interactiveMessagesListCommentsRepliesAndLikesAndAreRead() {
        // Bob's login replaces the saved auth, so alice logs in again below before the screen
        // loads. In between, the server holds two unread notifies for user 1.
        HomeTestSupport.login(server, "bob@example.com", "bob-pass-22")
        synchronized(server.state()) { assertEquals(2, server.state().notifies.count { it.user_id == 1L && !it.read }) }
        login(server, "alice@example.com", "alice-pass-1")
        val screen = Robolectric.buildActivity(InteractiveMessageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_messages)
        waitUntil("the messages") { list.adapter!!.itemCount == 3 }
        // The first row is a like and the second comes from bob.
        assertEquals(screen.getString(R.string.liked_on_you), rows(list)[0].findViewById<TextView>(R.id.tv_comment_type).text)
        assertEquals("bob", rows(list)[1].findViewById<TextView>(R.id.tv_name).text)
        // After the list loads, none of user 1's notifies is still unread on the server.
        synchronized(server.state()) { assertEquals(0, server.state().notifies.count { it.user_id == 1L && !it.read }) }
    }

    @Test
    fun notificationsPageAndOpenAFaqThatCanBeVotedOn() {
        val screen = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_messages)
        // Four notices; the first is the FAQ notice.
        waitUntil("the notices") { list.adapter!!.itemCount == 4 }
        val faqNotice = rows(list)[0]
        assertEquals("Answer to a common question", faqNotice.findViewById<TextView>(R.id.tv_title).text.toString())
        faqNotice.performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(NotificationDetailActivityNew::class.java.name, open.component!!.className)
        val faq = Robolectric.buildActivity(NotificationDetailActivityNew::class.java, open).setup().get()
        // The title text fills in once the answer arrives from the server.
        waitUntil("the answer") { faq.findViewById<TextView>(R.id.tv_faq_title).text.isNotEmpty() }
        faq.findViewById<View>(R.id.tv_faq_like).performClick()
        // Under key 2, the server's vote map must hold 1 for user 1.
        waitUntil("the vote") { synchronized(server.state()) { FeedData.of(server.state()).faqVotes[2L]?.get(1L) == 1 } }
    }

    @Test
    fun helpListsTheCommonQuestionsAndSearchesThem() {
        val screen = Robolectric.buildActivity(FAQListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_faq)
        waitUntil("the groups") { list.adapter!!.itemCount >= 2 }
        val common = rows(list)[0] as TextView
        assertEquals("Common questions", common.text.toString())
        // The count with the group open; the wait below only needs fewer items, not a particular
        // count.
        val expanded = list.adapter!!.itemCount
        common.performClick()
        waitUntil("the group closed") { list.adapter!!.itemCount < expanded }
        screen.findViewById<EditText>(R.id.et_faq_search).setText("connect")
        screen.findViewById<View>(R.id.tv_faq_search).performClick()
        // "connect" leaves one row, whose click starts a screen with id 2.
        waitUntil("the search result") { list.adapter!!.itemCount == 1 }
        rows(list)[0].performClick()
        assertEquals(2, shadowOf(screen).nextStartedActivity.getIntExtra("id", 0))
    }
}
