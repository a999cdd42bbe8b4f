/*
 * Tests the push service, built with Robolectric.buildService, with ImTestSupport supplying an IM
 * backend per test. push makes a RemoteMessage from a Bundle: a notification title and body under
 * Firebase's gcm.n keys, plus any data pairs. One test checks the single posted notification and
 * the extras of the intent it opens. The other logs bob in as user 2 and checks that onNewToken
 * stores the token under his key on the server.
 */
package com.evratix.thinksnsplus.service

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.evratix.thinksnsplus.modules.guide.GuideActivityNew
import com.evtavo.thinkim.core.im.ImTestSupport
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ImState

/** Push: a received message becomes a notification opening the app with its extras; a new token is registered. */
@RunWith(RobolectricTestRunner::class)
class ThinkFCMMSGServiceTest {
    private lateinit var im: ImTestSupport

    @Before
    fun setUp() {
        im = ImTestSupport()
    }

    @After
    fun tearDown() = im.close()

    /**
     * Data pairs go into the same Bundle, after the notification keys, since RemoteMessage reads
     * both from it.
     */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "Ticket answered")
        putString("gcm.n.body", "Your service ticket has a reply")
        data.forEach { (k, v) -> putString(k, v) }
    })

    @Test
    fun aPushBecomesANotificationThatOpensTheAppWithItsExtras() {
        val service = Robolectric.buildService(ThinkFCMMSGService::class.java).create().get()
        // content is a JSON string; its id 7 appears on the opened intent. That intent's "type" is
        // "1", not the message's "notice".
        service.onMessageReceived(push("type" to "notice", "content" to """{"id":"7","notice_type":3.0}"""))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if no notification or more than one was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Ticket answered", shadowOf(notification).contentTitle.toString())
        assertEquals("Your service ticket has a reply", shadowOf(notification).contentText.toString())
        // savedIntent is the intent held by the notification's PendingIntent.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(GuideActivityNew::class.java.name, opens.component!!.className)
        assertEquals("1", opens.getStringExtra("type"))
        assertEquals("7", opens.getStringExtra("id"))
    }

    @Test
    fun aNewTokenIsRegisteredForTheLoggedInUser() {
        im.appLogin(2, im.token("bob@example.com", "bob-pass-22"))
        Robolectric.buildService(ThinkFCMMSGService::class.java).create().get().onNewToken("device-token-1")
        // Registration happens in the background, so the test waits on the server's token map
        // under its lock.
        im.waitFor("the token") { synchronized(im.server.state()) { ImState.of(im.server.state()).pushTokens.isNotEmpty() } }
        // The only stored entry is keyed "2:1:android", which starts with bob's user id 2.
        assertEquals(mapOf("2:1:android" to "device-token-1"), synchronized(im.server.state()) { ImState.of(im.server.state()).pushTokens })
    }
}
