package com.evratix.thinksnsplus.modules.home.service

import android.os.Looper
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.time.Duration

/** The backend replacement for one test of the service area, logging in, and waiting for the app. */
class ServiceTestSupport {
    val server: BackendServer = BackendServer().start(0)

    init {
        System.setProperty(HttpClientModule.BACKEND_PROPERTY, server.url())
    }

    /** Logs the seed user in to the app as the login screen would (alice has four devices, bob none). */
    fun login(email: String, password: String) {
        val body = FormBody.Builder().add("user_name", email).add("password", password).build()
        val text = OkHttpClient().newCall(Request.Builder().url(server.url() + "api/login").post(body).build())
            .execute().body()!!.string()
        val data = JsonParser.parseString(text).asJsonObject.getAsJsonObject("data")
        AuthRepository.getInstance().saveAuthBean(AuthBean().apply {
            token = data.get("token").asString
            user_id = data.get("user_id").asLong
        })
    }

    fun close() {
        AuthRepository.getInstance().clearAuthBean()
        server.shutdown()
        System.clearProperty(HttpClientModule.BACKEND_PROPERTY)
    }

    /** Runs the main looper (its clock too, for delayed loads) until check holds (10 s at most). */
    fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}
