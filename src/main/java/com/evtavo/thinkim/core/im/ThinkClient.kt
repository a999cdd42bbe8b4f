package com.evtavo.thinkim.core.im

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.download.ImUserStore
import app.message.route.ChatIntentFactory
import com.evratix.thinksnsplus.base.AppApplication
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.chat.LoginDispatcher
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.listener.LoginCallback
import com.evtavo.thinkim.core.im.manager.ChatManager
import com.evtavo.thinkim.core.im.manager.MessageManager
import com.evtavo.thinkim.core.im.manager.MessageService
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ImConfig.LoginInfo
import com.evtavo.thinkim.core.im.message.MessageStatus
import com.evtavo.thinkim.core.im.net.Frame
import com.evtavo.thinkim.core.im.net.SocketClient
import com.evtavo.thinkim.core.im.util.UiThread
import com.evtavo.thinkim.core.im.util.UserCache
import lib.chat.app.intent.ChatEventListener
import sdk.im.base.core.chat.state.ConnectState

/**
 * The app's IM client: one per process. It keeps a WebSocket to the IM server (SocketClient), logs
 * the signed-in user in over it (LoginDispatcher), hands every frame to IMHelper.handleMessage,
 * stores and dispatches the chat messages that come, and sends messages, recalls and read notices.
 */
class ThinkClient private constructor() {

    /** The signed-in IM user and the logged-in state. */
    inner class DataSource {
        @Volatile
        private var loggedIn = false

        fun currentUserId(): String = LoginInfo.uid

        fun isLoggedIn(): Boolean = loggedIn

        fun setLoggedIn(loggedIn: Boolean) {
            this.loggedIn = loggedIn
        }

        fun chatManager(): ChatManager = chatManager
    }

    /** Signs the app's logged-in user in to the IM server. */
    inner class AccountService {
        /** Logs in with the app's login unless this user is logged in or logging in already. */
        fun signIn() {
            val auth = AppApplication.getAuthBean() ?: return
            val token = auth.token ?: return
            val uid = auth.user_id.toString()
            if (uid == LoginInfo.uid && client.state != ConnectState.disconnectedState) return
            login(uid, auth.user?.name ?: "", auth.user?.avatar, token, null)
        }
    }

    private val chatManager = ChatManager()
    private val dataSource = DataSource()
    private val accountService = AccountService()
    private val loginDispatcher = LoginDispatcher()
    private val messageService = MessageService(this)
    private var token: String = ""
    private var eventListener: ChatEventListener? = null
    private var notificationIntentFactory: ChatIntentFactory? = null
    private var application: Application? = null

    /** The WebSocket connection. */
    val client = SocketClient(chatManager, ::onOpen, ::onFrame)

    val messageManager = MessageManager { client.send(it) }

    /** Readies the client for the application; a user the app has logged in is signed in once the main loop runs. */
    fun init(application: Application) {
        this.application = application
        UiThread.instance.post { accountService.signIn() }
    }

    fun setEventListener(listener: ChatEventListener) {
        eventListener = listener
    }

    fun setNotificationIntentFactory(factory: ChatIntentFactory) {
        notificationIntentFactory = factory
    }

    fun connectState(): ConnectState = client.state

    fun isConnected(): Boolean = client.isConnected

    /** Milliseconds to add to the device clock to get the server's clock. */
    fun timeOffset(): Long = 0L

    fun dataSource(): DataSource = dataSource

    fun chatManager(): ChatManager = chatManager

    fun accountService(): AccountService = accountService

    fun messageService(): MessageService = messageService

    fun currentUserId(): String = dataSource.currentUserId()

    fun currentUser(): ThinkIMUser? = UserCache.user

    fun getCurrentUser(): ThinkIMUser? = UserCache.user

    /**
     * Logs the user in: connects, and sends the login frame once connected; callback hears whether
     * the server accepted it.
     */
    fun login(uid: String, name: String, avatar: String?, token: String, callback: LoginCallback?) {
        if (uid != LoginInfo.uid) {
            chatManager.clear()
        }
        // Logged in again only once the server accepts this login (init_success).
        dataSource.setLoggedIn(false)
        LoginInfo.uid = uid
        LoginInfo.userName = name
        LoginInfo.nickname = name
        LoginInfo.avatar = avatar ?: ""
        this.token = token
        chatManager.loginCallback = callback
        loginDispatcher.login(uid, name, avatar)
        client.connect()
        loginDispatcher.postWhenConnected { sendLogin(uid, name, avatar) }
    }

    /** Registers the device's push token for the app's signed-in user (none: nothing is sent). */
    fun registerPushToken(token: String) {
        val userId = AppApplication.getAuthBean()?.user_id?.toInt() ?: return
        messageService.registerPushToken(userId, token)
    }

    /** Signs out: the WebSocket closes and the user, their sends and the chats' listeners are forgotten. */
    fun logout() {
        client.disconnect()
        loginDispatcher.clearUser()
        dataSource.setLoggedIn(false)
        messageManager.sendManager.clear()
        messageManager.recallManager.clear()
        chatManager.clear()
        ThinkListenerManager.instance.reset()
        UserCache.putUser(null)
        UserCache.clear()
        LoginInfo.clear()
        token = ""
    }

    private fun sendLogin(uid: String, name: String, avatar: String?) {
        client.send(Frame("init", 0, mapOf("uid" to uid, "name" to name, "avatar" to (avatar ?: ""), "token" to token)))
    }

    /** The WebSocket (re)opened: a login that waited, or the user's, is sent again. */
    private fun onOpen() {
        loginDispatcher.checkTask { uid, name ->
            loginDispatcher.postWhenConnected { sendLogin(uid, name, LoginInfo.avatar) }
        }
    }

    private fun onFrame(frame: Frame) {
        when (frame.type) {
            "init_success" -> loginDispatcher.cancelTimeout()
            "error" -> {
                loginDispatcher.cancelTimeout()
                frame.body["log_id"]?.toString()?.toLongOrNull()?.let { messageManager.recallManager.fail(it) }
            }
        }
        val message = ChatMessage("message_type", frame.type)
        message.body.putAll(frame.body)
        message.seqNo = frame.seqNo
        val received = IMHelper.handleMessage(frame.type, message) ?: return
        received.status = MessageStatus.SUCCESS
        if (frame.type == "customMessage") {
            client.listeners().forEach { it.onCmdReceived(received) }
            return
        }
        received.kind = if (received.senderId == ChatManager.SERVICE_ID) UserCache.getService()?.dialog_id ?: 0 else 0
        received.fileBody = com.evtavo.thinkim.core.im.chat.FileBody.of(received.content, null)
        IMHelper.saveMessage(received.senderId, received)
        ThinkListenerManager.instance.notifyMessage(received)
        client.listeners().forEach { it.onMessageReceived(received) }
        eventListener?.onMessageReceived(received)
        if (!ThinkListenerManager.instance.hasReceiverListener(received.senderId)) notify(received)
    }

    /** A notification for a message of a conversation no chat shows; tapping it opens the chat. */
    private fun notify(message: ChatMessage) {
        val context: Context = application ?: return
        val intent = notificationIntentFactory?.createIntent(message) ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.im_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT))
        }
        val pending = PendingIntent.getActivity(context, message.senderId.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val title = ImUserStore.getConversation(message.senderId)?.from_name?.takeIf { it.isNotEmpty() } ?: message.partnerId
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_im_service_logo)
            .setContentTitle(title)
            .setContentText(message.content)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        manager.notify(message.senderId.hashCode(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "im_messages"

        @JvmField
        val instance = ThinkClient()

        fun getClient(): ThinkClient = instance

        fun getInstance(): ThinkClient = instance

        fun get(): ThinkClient = instance

        fun timeOffset(): Long = instance.timeOffset()
    }
}
