package com.evtavo.thinkim.core.im.message

import app.download.ImUserStore
import app.im.kit.model.message.entity.ContentType
import app.im.kit.model.message.entity.ContentTypeText
import app.im.store.room.FailMessageHistory
import app.im.store.room.MessageHistory
import app.im.store.room.RecallMessage
import app.im.store.room.ServiceMessage
import app.util2.formatShanghaiTime
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.listener.ThinkCallBack
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

/**
 * One IM message: a frame received from the server, a message read from the store or history, or
 * one being sent. senderId is the id of the conversation it belongs to ("10086" for the service
 * channel, "<me>_tc_<peer>" for a private chat). The first constructor argument names the key the
 * message's kind is kept under in its body.
 */
class ChatMessage(typeKey: String = "message_type", val type: String = "chatMessage") : ChatMessage.Callback {

    /** What a sent message hears back: the server's log id, a failure, or a cancel. */
    interface Callback {
        fun success(logId: Long)
        fun fail()
        fun cancel()
    }

    /** The frame's fields, or the fields a sent message carries. */
    val body: MutableMap<String, Any?> = linkedMapOf(typeKey to type)
    var bodyJson: String = ""
    var extras: Map<String, Any?>? = null

    /** The current user for private messages, "10086" for the service channel. */
    var userId: String = ""

    /** The other side: the peer of a private chat, the agent of the service channel. */
    var partnerId: String = ""

    /** The conversation id. */
    var senderId: String = ""

    /** The server's id of the message, 0 until the server has it. */
    var logId: Long = 0L

    /**
     * This app's id of the message; a sent message's frame carries it as its seqNo. An entry of the
     * server's history has its log id as its local id.
     */
    var localId: Long = nextLocalId()
    var seqNo: Long = localId
    var content: String = ""

    /** Milliseconds. */
    var sendTime: Long = 0L
    var timeText: String = ""
    var channel: MessageSource = MessageChannel
    var status: MessageStatus = MessageStatus.SUCCESS
        set(value) {
            field = value
            statusCallback?.get()?.let {
                when (value) {
                    MessageStatus.SUCCESS -> it.onSuccess(logId)
                    MessageStatus.FAILED -> it.onFail()
                    MessageStatus.SENDING -> it.onProgress()
                }
            }
        }

    /** The service dialog the message belongs to, 0 outside the service channel. */
    var kind: Int = 0
    var isSelf: Boolean = false
    var isRead: Boolean = false
    var isRecalled: Boolean = false
    var fileBody: FileBody? = null

    /** What the message carries, told from its text. */
    val contentType: ContentType
        get() = if (type == "chatMessage" || type == "chatMessagePrivate") FileBody.typeOf(content) else ContentTypeText

    /** Runs when a sent message is delivered or fails; the messages's owner (its row) is held weakly. */
    private var statusCallback: WeakReference<ThinkCallBack>? = null

    /** What the sender does once the send ends; set by the message service. */
    var onSendResult: ((ChatMessage) -> Unit)? = null

    fun setStatusCallback(callback: ThinkCallBack?) {
        statusCallback = callback?.let { WeakReference(it) }
    }

    override fun success(logId: Long) {
        this.logId = logId
        status = MessageStatus.SUCCESS
        onSendResult?.invoke(this)
    }

    override fun fail() {
        status = MessageStatus.FAILED
        onSendResult?.invoke(this)
    }

    override fun cancel() {
        fail()
    }

    companion object {
        private val localIds = AtomicLong(System.currentTimeMillis())
        private val gson = Gson()

        fun nextLocalId(): Long = localIds.incrementAndGet()

        fun toJson(map: Map<*, *>?): String = gson.toJson(map ?: emptyMap<String, Any>())

        private fun time(seconds: Any?): Long = (seconds?.toString()?.toDoubleOrNull() ?: 0.0).toLong() * 1000

        private fun withTime(message: ChatMessage, millis: Long): ChatMessage {
            message.sendTime = millis
            message.timeText = millis.formatShanghaiTime()
            return message
        }

        fun fromMessageHistory(history: MessageHistory): ChatMessage? {
            val message = ChatMessage()
            message.senderId = history.conversationId ?: return null
            message.logId = history.logId
            message.kind = history.dialog_id
            message.isSelf = history.isSender
            message.content = history.content ?: ""
            message.isRead = history.isRead
            message.localId = history.localId
            message.seqNo = history.localId
            message.status = MessageStatus.of(history.status)
            message.fileBody = FileBody.of(message.content, history.localFilePath)
            message.bodyJson = history.body?.toString(Charsets.UTF_8) ?: ""
            return withTime(message, history.timestamp)
        }

        fun fromFailHistory(history: FailMessageHistory): ChatMessage? {
            val message = ChatMessage()
            message.senderId = history.conversationId ?: return null
            message.logId = history.logId
            message.isSelf = true
            message.content = history.content ?: ""
            message.localId = history.localId
            message.seqNo = history.localId
            message.status = MessageStatus.FAILED
            message.fileBody = FileBody.of(message.content, history.localPath, history.duration)
            message.bodyJson = history.body?.toString(Charsets.UTF_8) ?: ""
            return withTime(message, history.timestamp)
        }

        /** A recall notice: content is the id of whoever recalled the message. */
        fun fromRecall(recall: RecallMessage): ChatMessage? {
            val message = ChatMessage("message_type", "revocation")
            message.senderId = recall.conversationId ?: return null
            message.logId = recall.logId
            message.content = recall.content ?: ""
            message.localId = recall.localId
            message.isRecalled = true
            return withTime(message, recall.timestamp)
        }

        fun fromService(service: ServiceMessage): ChatMessage? {
            val message = ChatMessage("message_type", "joinUp")
            message.senderId = service.conversationId ?: return null
            message.content = service.content ?: ""
            message.localId = service.localId
            message.channel = MessageOrigin
            return withTime(message, service.timestamp)
        }

        /**
         * A server history entry is the message this device stored under its log id (one sent from
         * here keeps its local id), else a new one with the log id as its local id.
         */
        private fun storedLocalId(logId: Long): Long = ImUserStore.getHistoryById(logId)?.localId ?: logId

        /** A server history entry's log id, none for a message the user deleted here (it is skipped). */
        private fun shownLogId(map: Map<*, *>): Long? =
            map["log_id"]?.toString()?.toLongOrNull()?.takeUnless { it in ThinkClient.instance.chatManager().deletedLogIds }

        /**
         * A private-chat history entry of the server: log_id, from_id, to_id, content, time
         * (seconds).
         */
        fun fromHistoryMap(map: Map<*, *>): ChatMessage? {
            val logId = shownLogId(map) ?: return null
            val message = ChatMessage("message_type", "chatMessagePrivate")
            val from = map["from_id"]?.toString() ?: ""
            message.logId = logId
            message.localId = storedLocalId(logId)
            message.seqNo = logId
            message.isSelf = from == ThinkClient.instance.dataSource().currentUserId()
            message.partnerId = if (message.isSelf) map["to_id"]?.toString() ?: "" else from
            message.senderId = IMHelper.resolveConversationId(message.partnerId)
            message.content = map["content"]?.toString() ?: ""
            message.extras = map.entries.associate { it.key.toString() to it.value }
            message.fileBody = FileBody.of(message.content, null)
            return withTime(message, time(map["time"]))
        }

        /**
         * A service-channel history entry of the server: log_id, from_id (the agent, or the user
         * who wrote), to_id, content, time (seconds).
         */
        fun fromServiceMap(map: Map<*, *>): ChatMessage? {
            val logId = shownLogId(map) ?: return null
            val message = ChatMessage("message_type", "chatMessage")
            message.logId = logId
            message.localId = storedLocalId(logId)
            message.seqNo = logId
            message.userId = "10086"
            message.senderId = "10086"
            message.partnerId = map["from_id"]?.toString() ?: ""
            message.isSelf = message.partnerId == ThinkClient.instance.dataSource().currentUserId()
            message.content = map["content"]?.toString() ?: ""
            message.extras = map.entries.associate { it.key.toString() to it.value }
            message.fileBody = FileBody.of(message.content, null)
            return withTime(message, time(map["time"]))
        }
    }
}
