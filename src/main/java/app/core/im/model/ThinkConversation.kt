package app.core.im.model

import app.download.ImUserStore
import app.user.UserManager
import app.util2.parseDateTime
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.message.ChatMessage

/**
 * A conversation: its row in the conversation list (peer, title, last message, unread count) and,
 * while a chat shows it, the messages loaded into it. id is the conversation id ("10086" for the
 * customer-service channel, "<me>_tc_<peer>" for a private chat), userId the peer ("10086" for the
 * service channel).
 */
class ThinkConversation(val id: String, val userId: String) {

    /** Hears what the server says about this conversation while a chat shows it. */
    interface Callback {
        /** A notice of the conversation (a recall, an agent joining) came. */
        fun onMessage(message: ChatMessage)

        /** A message of the conversation was recalled. */
        fun onRecall(msgId: Long)
    }

    /** Messages sent from this device since the chat opened, and the last one the user saw. */
    class Draft {
        internal val messages = mutableListOf<ChatMessage>()
        var readMessage: ChatMessage? = null

        fun addMessage(message: ChatMessage) {
            messages.add(message)
            readMessage = message
        }
    }

    var title: String? = null
    var avatar: String? = null
    var lastMessage: String? = null

    /** The last message's time, in the store's date-time text. */
    var time: String? = null
    var unreadCount: Int = 0

    /** The last message's send status (a MessageStatus code). */
    var status: Int = 0

    val isService: Boolean get() = id == "10086"

    val user: ThinkIMUser? get() = UserManager.getUser(userId)

    private val draft = Draft()
    private val cache = linkedMapOf<String, ChatMessage>()
    private var lastReadMessage: ChatMessage? = null

    val callback = object : Callback {
        override fun onMessage(message: ChatMessage) {
            synchronized(cache) { cache[key(message)] = message }
        }

        override fun onRecall(msgId: Long) {
            synchronized(cache) { cache.values.removeAll { it.localId == msgId } }
        }
    }

    /** The last message's time in milliseconds, 0 when there is none. */
    fun getTimeStamp(): Long = time?.parseDateTime() ?: 0L

    /** The signed-in user's avatar, shown beside the messages they sent. */
    fun senderAvatar(): String? = ThinkClient.instance.currentUser()?.avatar

    /** The kind of conversation and its peer in one: "10086" for the service channel, else the peer id. */
    fun getConversationType(): String = userId

    fun getDraft(): Draft = draft

    fun setLastReadMessage(message: ChatMessage) {
        lastReadMessage = message
    }

    /** The page of stored messages before logId (the newest page for 0), kept for getMessages. */
    fun getMsg(logId: Long): List<ChatMessage> {
        val page = IMHelper.getLocalHistory(id, logId)
        synchronized(cache) { page.forEach { cache[key(it)] = it } }
        return page
    }

    /** The stored messages after logId, kept for getMessages. */
    fun getNewestMsg(logId: Long): List<ChatMessage> {
        val page = IMHelper.getMessagesAfter(id, logId)
        synchronized(cache) { page.forEach { cache[key(it)] = it } }
        return page
    }

    /**
     * What the chat shows, oldest first: the loaded pages and the newest stored page, the sends that
     * failed, the recall and service notices and this session's sends. Recalled messages are left out.
     */
    fun getMessages(): MutableList<ChatMessage> {
        val all = linkedMapOf<String, ChatMessage>()
        synchronized(cache) { all.putAll(cache) }
        IMHelper.getLocalHistory(id, 0).forEach { all.putIfAbsent(key(it), it) }
        IMHelper.getConversationMessages(id).forEach { all.putIfAbsent(key(it), it) }
        val recalls = IMHelper.getPartnerRecords(id)
        IMHelper.getAllRecords(id).forEach { all.putIfAbsent(key(it), it) }
        draft.messages.forEach { all[key(it)] = it }
        val recalled = recalls.map { it.logId }.filter { it != 0L }.toSet()
        val shown = all.values.filter { it.logId == 0L || it.logId !in recalled }.toMutableList()
        shown.addAll(recalls)
        // Server times are whole seconds: within one second, messages come in the order this device
        // had them (their local ids; a server page keeps a stored message's local id, else uses its log id).
        shown.sortWith(compareBy({ it.sendTime / 1000 }, { it.localId }))
        return shown
    }

    /** The message leaves what the chat shows, now and when the server's pages come again. */
    fun remove(message: ChatMessage) {
        if (message.logId != 0L) ThinkClient.instance.chatManager().deletedLogIds.add(message.logId)
        synchronized(cache) { cache.values.removeAll { it.localId == message.localId } }
        draft.messages.removeAll { it.localId == message.localId }
    }

    fun clearCache() {
        synchronized(cache) { cache.clear() }
    }

    /** The other side read this conversation: the messages sent to them are read. */
    fun markAllMessagesAsRead() {
        ImUserStore.markRead(id)
        synchronized(cache) { cache.values.filter { it.isSelf }.forEach { it.isRead = true } }
        draft.messages.forEach { it.isRead = true }
    }

    /** The user read this conversation: no unread messages, and the other side is told. */
    fun markAllRead() {
        unreadCount = 0
        ImUserStore.setUnreadCount(id, 0)
        ThinkClient.instance.messageService().sendRead(userId)
    }

    private fun key(message: ChatMessage): String =
        if (message.logId != 0L && !message.isRecalled) "L${message.logId}" else "l${message.localId}"

    /** Takes the list fields from the stored row. */
    fun update(row: Conversation) {
        title = row.from_name
        avatar = row.from_avatar
        lastMessage = row.last_message
        time = row.last_time
        unreadCount = row.unread
        status = row.lastMessageStatus
    }

    companion object {
        fun from(row: Conversation): ThinkConversation {
            val conversation = ThinkConversation(row.conversationId ?: "", row.toId ?: "")
            conversation.update(row)
            return conversation
        }
    }
}
