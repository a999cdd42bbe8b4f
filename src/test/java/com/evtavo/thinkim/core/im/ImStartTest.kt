/*
 * Checks that starting the launcher activity with a saved app login is enough to connect and log
 * the IM client in. The test saves user 2's auth as the login screen would and builds
 * GuideActivityNew. It then waits until ThinkClient reports a logged-in data source for user 2
 * over a connected socket.
 */
package com.evtavo.thinkim.core.im

import com.evratix.thinksnsplus.modules.guide.GuideActivityNew
import com.evtavo.thinkim.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The running application starts the IM client (App.onCreate): a logged-in user is connected from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ImStartTest {
    private lateinit var im: ImTestSupport

    @Before
    fun setUp() {
        im = ImTestSupport()
    }

    @After
    fun tearDown() = im.close()

    @Test
    fun theLauncherOfALoggedInAppConnectsToTheImServer() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        im.appLogin(2, im.token("bob@example.com", "bob-pass-22"))
        Robolectric.buildActivity(GuideActivityNew::class.java).setup()

        im.waitFor("the IM login") { ThinkClient.instance.dataSource().isLoggedIn() }
        assertEquals("2", ThinkClient.instance.currentUserId())
        assertTrue(ThinkClient.instance.client.isConnected)
    }
}
