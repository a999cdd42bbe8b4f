/*
 * Follows the app from its launcher to the message tab for user 1. Two messages from user 2 are
 * seeded on the server before login; GuideActivityNew is started, the HomeActivity it starts is
 * built from its intent, and the test waits for the IM login. It then checks the tab's rows and
 * unread count, and that a function row and a conversation row each start their screen. Finally it
 * checks that a long-press delete removes the conversation from both the list and ImUserStore.
 */
package com.evtavo.thinkim.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.modules.guide.GuideActivityNew
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.NotificationListActivity
import app.download.ImUserStore
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ImTestSupport
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.ui.activity.ChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ImState

/** The message tab from the app's start: conversations with unread counts, a row opening its chat or deleted,
 * a function row opening its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MessageTabTest {
    private lateinit var im: ImTestSupport

    @Before
    fun setUp() {
        im = ImTestSupport()
    }

    @After
    fun tearDown() = im.close()

    @Test
    fun theMessageTabListsConversationsAndOpensAChat() {
        synchronized(im.server.state()) {
            ImState.of(im.server.state()).add("2", "1", "first", null, false)
            // Both messages stay unread, so the row shows 2 and the later text.
            ImState.of(im.server.state()).add("2", "1", "oil change done", null, false)
        }
        im.appLogin(1, im.token("alice@example.com", "alice-pass-1"))
        val guide = Robolectric.buildActivity(GuideActivityNew::class.java).setup().get()
        // nextStartedActivity pops the intent the guide started, and HomeActivity is built from
        // it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
        im.waitFor("the IM login") { ThinkClient.instance.dataSource().isLoggedIn() }

        home.findViewById<View>(com.us.evtavo.R.id.tab_message).performClick()
        val list = home.findViewById<RecyclerView>(R.id.rv_list)
        im.waitFor("bob's conversation") { list.childCount > 1 }
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals("the service row is pinned first", listOf("Customer service", "bob"), names)
        val row = list.getChildAt(1)
        assertEquals("oil change done", row.findViewById<TextView>(R.id.tv_message).text.toString())
        assertEquals("2", row.findViewById<TextView>(R.id.tv_unread_msg_number).text.toString())

        val functions = home.findViewById<RecyclerView>(R.id.rv_official_message)
        // Position 1 of the function list is Notifications, whose click must start
        // NotificationListActivity.
        assertEquals("Notifications", functions.getChildAt(1).findViewById<TextView>(R.id.tv_name).text.toString())
        functions.getChildAt(1).performClick()
        assertEquals(NotificationListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        row.performClick()
        // Each nextStartedActivity pops one started intent, so with the Notifications one already
        // taken this is the chat's.
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat is opened with the peer id tc_2, not the stored id 1_tc_2.
        assertEquals("tc_2", chat.getStringExtra("conversation_id"))

        row.performLongClick()
        // The long press opens a popup window whose second item deletes the conversation.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(com.us.evtavo.R.id.tv_pop_item2).performClick()
        im.waitFor("the list without bob") { list.childCount == 1 }
        // Afterwards only the service row remains, and the store has no 1_tc_2.
        assertNull(ImUserStore.getConversation("1_tc_2"))
    }
}
