/*
 * Gives each test a fresh backend server from HomeTestSupport, an empty local IM database, and
 * helpers around them. token logs in over HTTP and returns the server's token, and appLogin stores
 * it as the app's saved auth. waitFor and Peer.next both poll while idling Robolectric's main
 * looper, so work the app posts there keeps running. Peer opens a second WebSocket client that
 * speaks the server's JSON frames directly, and close logs the IM client out before stopping the
 * server.
 */
package com.evtavo.thinkim.core.im

import android.os.Looper
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.home.HomeTestSupport
import com.evtavo.thinkim.core.im.db.IMDatabase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The backend replacement for one test, its users' tokens, and waiting for the app's asynchronous work. */
class ImTestSupport {
    val server: BackendServer = HomeTestSupport.startServer()
    private val http = OkHttpClient()

    init {
        // Runs at construction, so every test starts with all IM tables empty.
        IMDatabase.instance.clearAllTables()
    }

    fun token(email: String, password: String): String {
        val body = FormBody.Builder().add("user_name", email).add("password", password).build()
        // A blocking call. The response must have a body whose JSON holds data.token, otherwise
        // the !! or the Gson lookups throw and the test fails here.
        val text = http.newCall(Request.Builder().url(server.url() + "api/login").post(body).build()).execute().body()!!.string()
        return JsonParser.parseString(text).asJsonObject.getAsJsonObject("data").get("token").asString
    }

    /** Logs the user in to the app as the login screen would. */
    fun appLogin(userId: Long, token: String) {
        AuthRepository.getInstance().saveAuthBean(AuthBean().apply { this.token = token; user_id = userId })
    }

    fun close() {
        ThinkClient.instance.logout()
        HomeTestSupport.stopServer(server)
    }

    /** Runs the main looper until check holds (10 s at most). */
    fun waitFor(what: String, check: () -> Boolean) {
        // The deadline is 30_000 ms after the call. check runs only after the looper has been
        // idled, so callbacks already posted to the main thread are seen by the first check.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Another user's IM client, speaking the server's frames directly. */
    inner class Peer(uid: Long, token: String, agent: Boolean = false) {
        /**
         * Filled from OkHttp's WebSocket reader thread and drained on the test thread, which is
         * why it is a thread-safe blocking queue.
         */
        val frames = LinkedBlockingQueue<JsonObject>()
        private val socket: WebSocket = http.newWebSocket(Request.Builder().url(server.url() + "im/socket").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    frames.add(JsonParser.parseString(text).asJsonObject)
                }
            })

        init {
            // The handshake finishes before the peer can be used: init carries the user id and
            // token, and next blocks until init_success, discarding any frame of another type that
            // comes first.
            send("init", "uid" to uid.toString(), "token" to token, "agent" to agent)
            next("init_success")
        }

        fun send(type: String, vararg body: Pair<String, Any>) {
            val b = JsonObject()
            // Booleans stay JSON booleans, and every other value, such as the Long uid, is sent as
            // its string form.
            body.forEach { (k, v) -> if (v is Boolean) b.addProperty(k, v) else b.addProperty(k, v.toString()) }
            // Every frame carries seqNo 1, with the fields wrapped in body next to type.
            socket.send(JsonObject().apply { addProperty("type", type); addProperty("seqNo", 1); add("body", b) }.toString())
        }

        /** The body of the next frame of this type (others are skipped), the app's main looper running meanwhile. */
        fun next(type: String): JsonObject {
            val end = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // Frames of other types are consumed and lost, so a later next for their type will
                // not see them.
                val frame = frames.poll(20, TimeUnit.MILLISECONDS) ?: continue
                if (frame.get("type").asString == type) return frame.getAsJsonObject("body")
            }
            throw AssertionError("no $type frame")
        }

        /**
         * cancel drops the socket at once, without a close handshake.
         */
        fun close() = socket.cancel()
    }
}
