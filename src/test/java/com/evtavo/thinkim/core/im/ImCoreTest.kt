/*
 * Exercises ThinkClient.instance against the backend replacement from ImTestSupport, which each
 * test creates in setUp and closes in tearDown. Tests seed server-side messages through ImState
 * under the lock of server.state(). They log user 1 in either through the saved app login plus
 * signIn or through the private login helper, and drive user 2 as a Peer speaking raw frames.
 * Results are read back from ImUserStore, from listeners registered on ThinkListenerManager by
 * conversation id, and from the server's own page of stored messages. Every asynchronous
 * expectation goes through waitFor, which runs the main looper between checks.
 */
package com.evtavo.thinkim.core.im

import app.download.ImUserStore
import com.evtavo.thinkim.core.im.listener.LoginCallback
import com.evtavo.thinkim.core.im.listener.ThinkMessageReadListener
import com.evtavo.thinkim.core.im.listener.ThinkReceiverListener
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.MessageStatus
import com.evtavo.thinkim.core.im.net.Frame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ImState

/** The IM client against the IM server replacement: login, unread list, messages both ways, read receipts. */
@RunWith(RobolectricTestRunner::class)
class ImCoreTest {
    private lateinit var im: ImTestSupport
    /**
     * A getter, so every use reads ThinkClient.instance anew instead of keeping a reference from
     * construction.
     */
    private val client get() = ThinkClient.instance

    @Before
    fun setUp() {
        im = ImTestSupport()
    }

    @After
    fun tearDown() = im.close()

    @Test
    fun appLoginConnectsAndBringsTheUnreadList() {
        // Every ImState access in these tests holds the monitor of server.state(). Both messages
        // carry the ids in the order 2, 1, as the peer's messages to user 1 do elsewhere.
        synchronized(im.server.state()) {
            ImState.of(im.server.state()).add("2", "1", "are you there?", null, false)
            ImState.of(im.server.state()).add("2", "1", "hello?", null, false)
        }
        im.appLogin(1, im.token("alice@example.com", "alice-pass-1"))
        client.accountService().signIn()
        // The store keys user 1's conversation with user 2 as 1_tc_2, the id every check in these
        // tests uses.
        im.waitFor("alice's unread list") { ImUserStore.getConversation("1_tc_2") != null }

        val bob = ImUserStore.getConversation("1_tc_2")!!
        // Both seeded messages count as unread, and the last message is the one added second.
        assertEquals(2, bob.unread)
        assertEquals("hello?", bob.last_message)
        assertEquals("bob", bob.from_name)
        assertTrue(client.isConnected() && client.dataSource().isLoggedIn())
        assertNotNull("the service conversation is there after login", ImUserStore.getConversation("10086"))
    }

    @Test
    fun twoUsersExchangeMessagesStoredOnBothSides() {
        login()
        val bob = im.Peer(2, im.token("bob@example.com", "bob-pass-22"))
        val received = mutableListOf<ChatMessage>()
        ThinkListenerManager.instance.addReceiverListener("1_tc_2", object : ThinkReceiverListener {
            override fun onMessageReceived(message: ChatMessage) {
                received.add(message)
            }
        })

        // The message is addressed to tc_2, and the peer sees it with id tc_1, the sender's id in
        // the same form.
        val sent = client.messageService().createPlainTextMessage("new brake pads?", "tc_2")
        val atBob = bob.next("chatMessagePrivate")
        assertEquals("new brake pads?", atBob.get("content").asString)
        assertEquals("tc_1", atBob.get("id").asString)
        // The ack arrives asynchronously, and the log id it carries must equal the log_id the
        // server put in the peer's frame.
        im.waitFor("the ack") { sent.status == MessageStatus.SUCCESS }
        assertEquals(atBob.get("log_id").asLong, sent.logId)

        bob.send("chatMessagePrivate", "to_id" to "tc_1", "content" to "yes, front ones")
        im.waitFor("bob's answer") { received.isNotEmpty() }
        assertEquals("yes, front ones", received[0].content)

        // Local history comes newest first, so the peer's reply precedes the sent message, and
        // isSender tells the two directions apart.
        val history = ImUserStore.getRecentHistory("1_tc_2").map { it.content to it.isSender }
        assertEquals(listOf("yes, front ones" to false, "new brake pads?" to true), history)
        // The server's own page for this pair lists the same two texts in the same newest-first
        // order.
        val server = synchronized(im.server.state()) { ImState.of(im.server.state()).page("2", "1", 0, 20).map { it.content } }
        assertEquals(listOf("yes, front ones", "new brake pads?"), server)
        bob.close()
    }

    @Test
    fun aReadReceiptReachesTheConversationsReadListener() {
        login()
        val bob = im.Peer(2, im.token("bob@example.com", "bob-pass-22"))
        val sent = client.messageService().createPlainTextMessage("did you read this?", "tc_2")
        im.waitFor("the ack") { sent.status == MessageStatus.SUCCESS }
        val read = mutableListOf<String>()
        ThinkListenerManager.instance.addMessageReadListener("1_tc_2", object : ThinkMessageReadListener {
            override fun messageRead(conversationId: String) {
                read.add(conversationId)
            }
        })

        // A readMessage frame from the peer addressed to tc_1 must arrive as one call carrying
        // 1_tc_2.
        bob.send("readMessage", "to_id" to "tc_1")
        im.waitFor("the read receipt") { read.isNotEmpty() }
        assertEquals(listOf("1_tc_2"), read)
        bob.close()
    }

    @Test
    fun theAckReachesASendCallbackThatOnlyTheManagerHolds() {
        login()
        val logIds = mutableListOf<Long>()
        // The callback is registered under 4711, the same number the hand-built frame below passes
        // as its second argument.
        ThinkListenerManager.instance.addCallback(4711, object : ChatMessage.Callback {
            override fun success(logId: Long) {
                logIds.add(logId)
            }
            override fun fail() = throw AssertionError("failed")
            override fun cancel() = throw AssertionError("cancelled")
        })
        // The anonymous callback is referenced only through the manager. If the manager held it
        // weakly, this collection could drop it and the wait below would time out.
        System.gc()
        // Sent on the raw client with a frame built here, bypassing the message service.
        client.client.send(Frame("chatMessage", 4711, mapOf("content" to "is anyone there?")))
        im.waitFor("the ack") { logIds.isNotEmpty() }
    }

    @Test
    fun aLoginWithAnotherUsersTokenIsRefusedWith401() {
        val failures = mutableListOf<Pair<String, Int>>()
        // User id 1 is paired with a token issued for user 2. The failure must arrive with message
        // Unauthenticated and code 401, leaving the client logged out.
        client.login("1", "alice", "", im.token("bob@example.com", "bob-pass-22"), object : LoginCallback {
            override fun onSuccess() = throw AssertionError("logged in")
            override fun onFail(msg: String, code: Int) {
                failures.add(msg to code)
            }
        })
        im.waitFor("the refusal") { failures.isNotEmpty() }
        assertEquals(listOf("Unauthenticated" to 401), failures)
        assertTrue(!client.dataSource().isLoggedIn())
    }

    /**
     * Logs user 1 in directly with its own token and blocks until onSuccess. onFail becomes an
     * assertion error, so a refused login fails the test with the server's message.
     */
    private fun login() {
        // Written by the callback and read by waitFor after each looper run.
        var done = false
        client.login("1", "alice", "", im.token("alice@example.com", "alice-pass-1"), object : LoginCallback {
            override fun onSuccess() {
                done = true
            }
            override fun onFail(msg: String, code: Int) = throw AssertionError(msg)
        })
        im.waitFor("the login") { done }
    }
}
