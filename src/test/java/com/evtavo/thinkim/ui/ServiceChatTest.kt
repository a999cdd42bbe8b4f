/*
 * Drives the customer-service chat end to end under Robolectric. A logged-in user goes from the
 * guide screen to home, opens the service tab and starts ChatActivity for conversation 10086. A
 * second peer, flagged as agent, receives the typed question, replies, and later sends "end". The
 * test checks the order of the message list, and that UserCache holds the agent during the dialog
 * and is cleared after it. Steps that depend on IM traffic poll with waitFor before asserting.
 */
package com.evtavo.thinkim.ui

import android.widget.EditText
import android.view.View
import com.evratix.thinksnsplus.modules.guide.GuideActivityNew
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ImTestSupport
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.util.UserCache
import com.evtavo.thinkim.ui.activity.ChatActivity
import com.evtavo.thinkim.ui.view.ThinkChatMessageListLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The customer-service chat "10086", opened from the service tab: an agent joins, answers and ends the dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ServiceChatTest {
    /**
     * Created fresh in setUp and closed in tearDown, so each test starts with its own support
     * object.
     */
    private lateinit var im: ImTestSupport

    @Before
    fun setUp() {
        im = ImTestSupport()
    }

    @After
    fun tearDown() = im.close()

    @Test
    fun anAgentJoinsAnswersAndEndsTheDialog() {
        im.appLogin(1, im.token("alice@example.com", "alice-pass-1"))
        val agent = im.Peer(2, im.token("bob@example.com", "bob-pass-22"), agent = true)
        val guide = Robolectric.buildActivity(GuideActivityNew::class.java).setup().get()
        // The guide screen hands off by starting an activity, and that recorded Intent is replayed
        // into HomeActivity.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
        im.waitFor("the IM login") { ThinkClient.instance.dataSource().isLoggedIn() }
        home.findViewById<View>(com.us.evtavo.R.id.tab_service).performClick()
        // The icon is clicked only after the tab has put it in the layout, because a null view
        // would make the click throw.
        im.waitFor("the service tab") { home.findViewById<View>(com.us.evtavo.R.id.iv_customer_service) != null }
        home.findViewById<View>(com.us.evtavo.R.id.iv_customer_service).performClick()
        val opens = shadowOf(home).nextStartedActivity
        assertEquals("10086", opens.getStringExtra("conversation_id"))

        val chat = Robolectric.buildActivity(ChatActivity::class.java, opens).setup().get()
        chat.findViewById<EditText>(R.id.et_input).setText("my scanner does not start")
        chat.findViewById<View>(R.id.btn_send).performClick()
        // The agent must receive the text as a chatMessage, which proves the send button reached
        // the IM channel.
        val asked = agent.next("chatMessage")
        assertEquals("my scanner does not start", asked.get("content").asString)
        agent.send("chatMessage", "to_id" to "1", "content" to "which model is it?")

        val list = chat.findViewById<ThinkChatMessageListLayout>(R.id.message_list)
        im.waitFor("the agent's answer") { list.chatAdapter.lastMessage()?.content == "which model is it?" }
        // The expected order puts a joinUp entry between the user's question and the agent's first
        // answer.
        assertEquals("the question, the agent joining, the answer", listOf("chatMessage", "joinUp", "chatMessage"),
            list.chatAdapter.messages.map { it.type })
        // user_id "2" matches the Peer created with id 2 above.
        assertEquals("2", UserCache.getService()!!.user_id)
        assertEquals("bob", UserCache.getService()!!.user_name)

        agent.send("end", "to_id" to "1")
        // Waiting for the cached service user to become null keeps the assertNull below from
        // running before "end" is handled.
        im.waitFor("the end of the dialog") { UserCache.getService() == null }
        assertNull(UserCache.getService())
        agent.close()
    }
}
