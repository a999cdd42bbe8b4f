/*
 * Builds outgoing messages, uploads any attached file and sends each one as a frame over the
 * client's socket. Every send registers the message with ThinkListenerManager and with the send
 * manager's pending list, and sets the message's onSendResult to ended(). So the server's answer,
 * a refused frame or a failed upload all end in ended(). ended() stores the message as delivered
 * or failed and refreshes its conversation's session row. History pages are read on the IO scope,
 * and their results are posted back to the UI thread.
 */
package com.evtavo.thinkim.core.im.manager

import app.download.ImUserStore
import app.im.kit.model.message.entity.ContentType
import app.im.kit.model.message.entity.ContentTypeFile
import app.im.kit.model.message.entity.ContentTypeImage
import app.im.kit.model.message.entity.ContentTypeVideo
import app.im.kit.model.message.entity.ContentTypeVoice
import app.util2.formatShanghaiTime
import com.evratix.thinksnsplus.utils.IMFileUtils
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.api.ApiClient
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.message.ChannelConfig
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.MessageStatus
import com.evtavo.thinkim.core.im.net.Frame
import com.evtavo.thinkim.core.im.util.UiThread
import com.evtavo.thinkim.core.im.util.UserCache
import com.jeremyliao.liveeventbus.LiveEventBus
import common.util.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Sending messages and reading the server's history. A conversation's type is its peer: "10086" for
 * the customer-service channel, the peer's id otherwise. A message is sent once its file (if any) is
 * uploaded; it is stored with the server's log id when acknowledged, and kept among the failed sends
 * when not.
 */
class MessageService(private val client: ThinkClient) {
    /**
     * The SupervisorJob keeps one failed launch from cancelling the other uploads and fetches
     * running in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun createTextMessage(body: Map<String, Any>, content: String, type: String): ChatMessage {
        val message = newMessage(type, content)
        message.body.putAll(body)
        send(message)
        return message
    }

    fun createPlainTextMessage(text: String, type: String): ChatMessage = createTextMessage(emptyMap(), text, type)

    /**
     * Skips newMessage, so the type is "customMessage" whatever the peer is; send() then puts
     * these body fields at the top level of the frame instead of under "data".
     */
    fun createCustomMessage(body: Map<String, Any>, content: String, type: String): ChatMessage {
        val message = ChatMessage("message_type", "customMessage")
        fill(message, type, content)
        message.body.putAll(body)
        send(message)
        return message
    }

    /**
     * The four file builders differ only in content type; only audio passes a real duration, and
     * the others pass 0.
     */
    fun createImageMessage(file: File, type: String): ChatMessage = fileMessage(file, type, ContentTypeImage, 0)

    fun createAudioMessage(file: File, type: String, length: Int): ChatMessage = fileMessage(file, type, ContentTypeVoice, length)

    fun createVideoMessage(file: File, type: String): ChatMessage = fileMessage(file, type, ContentTypeVideo, 0)

    fun createFileMessage(file: File, type: String): ChatMessage = fileMessage(file, type, ContentTypeFile, 0)

    /** Sends a failed message again. */
    fun resend(message: ChatMessage) {
        // A message that has a file but no remote url (its upload failed) is uploaded again; any
        // other message is sent again with its stored content.
        ImUserStore.deleteFailMessage(message.localId)
        val body = message.fileBody
        if (body != null && body.remoteUrl.isEmpty()) upload(message, FileBody.typeOf(message.content)) else send(message)
    }

    fun revokeMessage(message: ChatMessage) {
        client.chatManager().recallMessage(message.logId, message.partnerId, "")
    }

    /** Tells the peer that the user read the conversation. */
    fun sendRead(peer: String) {
        // Peer ids may carry a "tc_" prefix that the server does not take: "tc_42" is sent as
        // "42".
        client.client.send(Frame("readMessage", 0, mapOf("to_id" to peer.replace("tc_", ""))))
    }

    fun registerPushToken(userId: Int, token: String) {
        // A failed registration is only logged and is never retried here.
        scope.launch {
            try {
                ApiClient.create().saveFirebaseToken(userId, token, "android", ChannelConfig.channelCode())
            } catch (e: Exception) {
                Logger.d("push token not registered: $e")
            }
        }
    }

    /** The server's page of the conversation before logId (the newest for 0), or nothing when it cannot be read. */
    fun syncMessages(type: String, logId: Long, block: (List<ChatMessage>) -> Unit) {
        // An error becomes an empty list, so the caller cannot tell a failed read from an empty
        // page.
        fetchMessages(type, logId, block) { block(emptyList()) }
    }

    fun fetchMessages(type: String, logId: Long, block: (List<ChatMessage>) -> Unit, error: (Throwable) -> Unit) {
        scope.launch {
            try {
                val list = IMHelper.loadChatHistory(type, logId)
                UiThread.instance.post { block(list) }
            } catch (e: Exception) {
                UiThread.instance.post { error(e) }
            }
        }
    }

    private fun newMessage(type: String, content: String): ChatMessage {
        // The peer "10086" gives a "chatMessage" frame, and any other peer gives
        // "chatMessagePrivate".
        val message = ChatMessage("message_type", if (type == ChatManager.SERVICE_ID) "chatMessage" else "chatMessagePrivate")
        fill(message, type, content)
        return message
    }

    private fun fill(message: ChatMessage, type: String, content: String) {
        // senderId holds the conversation id that IMHelper resolves from the peer, not the peer
        // itself.
        message.senderId = IMHelper.resolveConversationId(type)
        message.userId = if (type == ChatManager.SERVICE_ID) type else client.dataSource().currentUserId()
        message.partnerId = type
        message.isSelf = true
        message.content = content
        // Holds the cached service dialog id in the service channel, or 0 when none is cached;
        // private chats always get 0.
        message.kind = if (type == ChatManager.SERVICE_ID) UserCache.getService()?.dialog_id ?: 0 else 0
        // Device time is shifted by the client's time offset so send times line up with the server
        // clock.
        message.sendTime = System.currentTimeMillis() + client.timeOffset()
        message.timeText = message.sendTime.formatShanghaiTime()
        message.status = MessageStatus.SENDING
    }

    private fun fileMessage(file: File, type: String, kind: ContentType, duration: Int): ChatMessage {
        // The content is first built with an empty url, and upload() rebuilds it once the server
        // returns the file's url.
        val message = newMessage(type, FileBody.contentOf(kind, file.name, "", duration, IMFileUtils.getSize(file.path)))
        message.fileBody = FileBody(file.path, "", duration, file.name)
        upload(message, kind)
        return message
    }

    private fun upload(message: ChatMessage, kind: ContentType) {
        message.status = MessageStatus.SENDING
        message.onSendResult = { ended(it) }
        // Registering before the upload lets a failed upload reach ended() through message.fail(),
        // just as a failed send does.
        ThinkListenerManager.instance.addCallback(message.localId, message)
        val body = message.fileBody ?: return
        scope.launch {
            // Any exception, or a response without data or url, gives null, and null counts as a
            // failed upload.
            val url = try {
                val part = MultipartBody.Part.createFormData("file", body.name,
                    RequestBody.create(MediaType.parse("application/octet-stream"), body.localFile))
                ApiClient.create().uploadFile(part).data?.url
            } catch (e: Exception) {
                null
            }
            UiThread.instance.post {
                if (url.isNullOrEmpty()) {
                    body.failed()
                    message.fail()
                } else {
                    // The content is rebuilt with the remote url and the file's size, read again
                    // from the local path.
                    message.content = FileBody.contentOf(kind, body.name, url, body.duration, IMFileUtils.getSize(body.localPath))
                    body.uploaded(url)
                    send(message)
                }
            }
        }
    }

    private fun send(message: ChatMessage) {
        message.status = MessageStatus.SENDING
        message.onSendResult = { ended(it) }
        ThinkListenerManager.instance.addCallback(message.localId, message)
        // Adding to the send manager starts the SEND_TIMEOUT countdown for this localId.
        client.messageManager.sendManager.add(message)
        val fields = mutableMapOf<String, Any?>("content" to message.content)
        // Service-channel frames carry no to_id.
        if (message.partnerId != ChatManager.SERVICE_ID) fields["to_id"] = message.partnerId.replace("tc_", "")
        // Example: a chat message with the body {message_type, a: 1} has a size of 2, so it sends
        // "data" as {"a":1}; a body holding only the type key adds no "data".
        if (message.type == "customMessage") fields.putAll(message.body.filterKeys { it != "message_type" })
        else if (message.body.size > 1) fields["data"] = ChatMessage.toJson(message.body.filterKeys { it != "message_type" })
        // The frame's seqNo is the message's localId unless it was set from a history entry.
        if (!client.client.send(Frame(message.type, message.seqNo, fields))) {
            // The pending entry is removed first, so the timeout finds nothing and does not fail
            // the message a second time.
            client.messageManager.sendManager.remove(message.localId)
            message.fail()
        }
    }

    /** A send ended: the message is stored as delivered or failed, and the conversation shows it. */
    private fun ended(message: ChatMessage) {
        ThinkListenerManager.instance.removeCallback(message.localId)
        // A delivered message loses its failed row and is saved under its conversation; an
        // undelivered one is kept as a failed outgoing message.
        if (message.status == MessageStatus.SUCCESS) {
            ImUserStore.deleteFailMessage(message.localId)
            IMHelper.saveMessage(message.senderId, message)
        } else {
            IMHelper.saveOutgoingMessage(message)
        }
        val peer = message.partnerId
        // The user is looked up by the peer id without its "tc_" prefix; when no user is stored,
        // the name and avatar are empty.
        val user = ImUserStore.getUser(peer.replace("tc_", ""))
        ImUserStore.saveSession(peer, user?.name ?: "", user?.avatar ?: "", message.content, message.timeText,
            ImUserStore.getUnreadCount(message.senderId))
        // The last message's status is both stored and announced to listeners; the empty
        // "message_received" event then asks the lists to refresh.
        ImUserStore.setLastMessageStatus(message.senderId, message.status.code)
        ThinkListenerManager.instance.notifyLastMessageStatus(message.status, message.senderId)
        LiveEventBus.get("message_received", String::class.java).post("")
    }
}
