/*
 * Checks the message tab when the app login is saved only after start-up work has run. Opening
 * HomeActivity and its message tab must sign the IM client in. A message from a peer with no
 * cached profile must then make the row show the peer's name, which UserManager afterwards holds.
 */
package com.evtavo.thinkim.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.user.UserManager
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ImTestSupport
import com.evtavo.thinkim.core.im.ThinkClient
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

/** The message tab of a user who logged in after the app started: signed in to the IM server, unknown peers filled in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MessageTabLaterLoginTest {
    private lateinit var im: ImTestSupport

    @Before
    fun setUp() {
        im = ImTestSupport()
    }

    @After
    fun tearDown() = im.close()

    @Test
    fun aPeerTheListDoesNotKnowIsFilledInFromTheirProfile() {
        // Runs pending start-up work first, so the login saved next comes after it.
        shadowOf(Looper.getMainLooper()).idle()
        im.appLogin(1, im.token("alice@example.com", "alice-pass-1")) // after the app started, as the login screen does
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The tab id comes from the R class of com.us.evtavo, a different package from the R used
        // for the list.
        home.findViewById<View>(com.us.evtavo.R.id.tab_message).performClick()
        im.waitFor("the IM login") { ThinkClient.instance.dataSource().isLoggedIn() }
        // No profile for tc_2 is cached before the peer writes.
        assertNull(UserManager.getUser("tc_2"))
        val bob = im.Peer(2, im.token("bob@example.com", "bob-pass-22"))
        bob.send("chatMessagePrivate", "to_id" to "tc_1", "content" to "see you")

        val list = home.findViewById<RecyclerView>(R.id.rv_list)
        // The first row is the service conversation, so the peer's conversation is row 1; the wait
        // ends when its name reads bob.
        im.waitFor("bob's name") { list.childCount > 1 && list.getChildAt(1).findViewById<TextView>(R.id.tv_name).text.toString() == "bob" }
        assertEquals("bob", UserManager.getUser("tc_2")!!.name)
        bob.close()
    }
}
