package com.evtavo.thinkim.core.im.net

import com.evratix.common.dagger.module.HttpClientModule
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.listener.ThinkMessageListener
import com.evtavo.thinkim.core.im.manager.ChatManager
import com.evtavo.thinkim.core.im.util.UiThread
import com.evtavo.thinkim.core.im.util.UserCache
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import sdk.im.base.core.chat.state.ConnectState
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The IM client's WebSocket to the IM server. Frames are handed to onFrame on the main thread, and
 * so are the connection events its listeners hear. While it should stay connected it reconnects a
 * few seconds after the connection drops.
 */
class SocketClient(val conversations: ChatManager, private val onOpen: () -> Unit, private val onFrame: (Frame) -> Unit) {
    private val http = OkHttpClient.Builder()
        .pingInterval(30, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .build()
    private val listeners = CopyOnWriteArrayList<ThinkMessageListener>()
    private var socket: WebSocket? = null
    private var wanted = false

    @Volatile
    var state: ConnectState = ConnectState.disconnectedState
        private set

    val isConnected: Boolean get() = state == ConnectState.connectedState

    val currentUser: ThinkIMUser? get() = UserCache.user

    /** Unread messages of all the user's conversations. */
    val unreadCount: Int get() = conversations.getAllConversations(false).sumOf { it.unreadCount }

    fun addListener(listener: ThinkMessageListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ThinkMessageListener) {
        listeners.remove(listener)
    }

    fun listeners(): List<ThinkMessageListener> = listeners

    /** Opens the WebSocket unless it is open or opening. */
    @Synchronized
    fun connect() {
        wanted = true
        if (socket != null) return
        state = ConnectState.connectingState
        val url = HttpClientModule.toBackend(HttpUrl.get(SOCKET_URL))
        socket = http.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    @Synchronized
    fun disconnect() {
        wanted = false
        // Closed at once: the connection's reader would otherwise hold one of the HTTP client's calls
        // until the server answered the close.
        socket?.cancel()
        socket = null
        state = ConnectState.disconnectedState
    }

    /** False when the frame could not be queued (no open WebSocket). */
    fun send(frame: Frame): Boolean = isConnected && socket?.send(frame.encode()) == true

    private fun dropped(webSocket: WebSocket) {
        synchronized(this) {
            if (socket !== webSocket) return
            socket = null
            state = ConnectState.disconnectedState
        }
        UiThread.instance.postDelayed(RECONNECT_DELAY) {
            if (wanted) connect()
        }
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Under the lock connect() holds until it has stored the socket, which may open before that.
            synchronized(this@SocketClient) {
                if (socket !== webSocket) return
                state = ConnectState.connectedState
            }
            UiThread.instance.post {
                listeners.forEach { it.onConnected(webSocket, response) }
                onOpen()
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = Frame.decode(text) ?: return
            UiThread.instance.post { onFrame(frame) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
            UiThread.instance.post { listeners.forEach { it.onClosing(code, reason) } }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            dropped(webSocket)
            UiThread.instance.post { listeners.forEach { it.onDisconnected(code, reason) } }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            dropped(webSocket)
            UiThread.instance.post { listeners.forEach { it.onError(t, response) } }
        }
    }

    companion object {
        /** The IM server's WebSocket; HttpClientModule.toBackend points it at the configured backend. */
        const val SOCKET_URL = "http://im.example/im/socket"
        private const val RECONNECT_DELAY = 3000L
    }
}
