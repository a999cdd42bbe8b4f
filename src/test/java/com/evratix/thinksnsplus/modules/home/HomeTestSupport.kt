package com.evratix.thinksnsplus.modules.home

import android.app.Dialog
import android.os.Looper
import android.view.View
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.google.gson.JsonParser
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/** The backend replacement in-process, a logged-in user, and waiting for answers on the main looper. */
object HomeTestSupport {

    fun startServer(): BackendServer = BackendServer().start(0).also {
        System.setProperty(HttpClientModule.BACKEND_PROPERTY, it.url())
    }

    /** Forgets the login, stops the server and points the app at no server. */
    fun stopServer(server: BackendServer) {
        AuthRepository.getInstance().clearAuthBean()
        server.shutdown()
        System.clearProperty(HttpClientModule.BACKEND_PROPERTY)
    }

    /** Logs [email] in against the server and keeps the login as the app does. */
    fun login(server: BackendServer, email: String, password: String) {
        val body = FormBody.Builder().add("user_name", email).add("password", password).add("verifiable_type", "1").build()
        val answer = OkHttpClient().newCall(Request.Builder().url(server.url() + "api/login").post(body).build()).execute()
        val data = JsonParser.parseString(answer.body()!!.string()).asJsonObject.getAsJsonObject("data")
        AuthRepository.getInstance().saveAuthBean(AuthBean().apply {
            token = data.get("token").asString
            token_type = "Bearer"
            user_id = data.get("user_id").asLong
        })
    }

    /**
     * The newest showing dialog that holds the view [id]: another screen left open may show its loading dialog
     * after it, so the latest dialog is not always the one looked for.
     */
    fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * Runs the main looper, its clock moving [step] a turn, until [done] holds (answers come on
     * OkHttp's threads), at most 30 s.
     */
    fun waitUntil(what: String, step: Duration = Duration.ofMillis(20), done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}

/** A test class against the backend replacement in-process, with alice logged in when [loggedIn]. */
abstract class HomeServerTest(private val loggedIn: Boolean = true) {

    lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = HomeTestSupport.startServer()
        if (loggedIn) HomeTestSupport.login(server, "alice@example.com", "alice-pass-1")
    }

    @After
    fun stopServer() {
        HomeTestSupport.stopServer(server)
    }
}
