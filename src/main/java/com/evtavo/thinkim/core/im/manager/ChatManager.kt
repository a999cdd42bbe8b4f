package com.evtavo.thinkim.core.im.manager

import app.core.im.model.ThinkConversation
import app.download.ImUserStore
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.listener.LoginCallback
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * The signed-in user's conversations: the list, the one a chat shows, deleting one, recalling a
 * message, and what a login or a session change means for them.
 */
class ChatManager {
    private val conversations = mutableMapOf<String, ThinkConversation>()

    /** Hears how the login in progress ends. */
    var loginCallback: LoginCallback? = null

    val recallListener: ThinkRecallListener? get() = ThinkListenerManager.instance.thinkRecallListener

    /**
     * The conversation with the conversation id or peer id given (made when there is none yet). One
     * object per conversation, so a chat and the server's notices share its messages.
     */
    fun getConversation(id: String): ThinkConversation? {
        if (id.isEmpty()) return null
        val conversationId = if (id == SERVICE_ID || id.contains("_tc_")) id else IMHelper.resolveConversationId(id)
        val row = ImUserStore.getConversation(conversationId)
        val known = synchronized(conversations) { conversations[conversationId] }
        if (known != null) {
            row?.let { known.update(it) }
            return known
        }
        val conversation = if (row != null) ThinkConversation.from(row)
        else ThinkConversation(conversationId, if (conversationId == SERVICE_ID) SERVICE_ID else conversationId.substringAfter("_"))
        synchronized(conversations) { conversations[conversationId] = conversation }
        return conversation
    }

    /** The conversation a chat shows now, or null. */
    fun getChat(conversationId: String): ThinkConversation? =
        if (ThinkListenerManager.instance.hasReceiverListener(conversationId)) getConversation(conversationId) else null

    /** Stores the conversation unless the user has it already. */
    fun addConversation(conversation: Conversation) {
        if (ImUserStore.getConversation(conversation.conversationId ?: return) == null) {
            ImUserStore.insertConversation(conversation)
        }
    }

    fun getAllConversations(refresh: Boolean): List<ThinkConversation> =
        ImUserStore.getConversations().mapNotNull { row -> row.conversationId?.let { getConversation(it) } }

    fun deleteConversation(conversationId: String) {
        ImUserStore.deleteConversation(conversationId)
        synchronized(conversations) { conversations.remove(conversationId) }
    }

    /** Asks the server to recall the message; the answer reaches the recall listener. */
    fun recallMessage(logId: Long, toUserId: String, extra: String) {
        ThinkClient.instance.messageManager.recallManager.recall(logId, toUserId)
    }

    /** After a login: the user has the customer-service conversation. */
    fun refreshSession() {
        if (ImUserStore.getConversation(SERVICE_ID) == null) {
            IMHelper.initServiceConversation(ThinkClient.instance.dataSource().currentUserId())
        }
    }

    fun onTryLoginSuccess() {
        ThinkClient.instance.client.listeners().forEach { it.onTryLoginSuccess() }
    }

    /** The user logged in elsewhere: this client signs out. */
    fun onLoginConflict() {
        ThinkClient.instance.client.listeners().forEach { it.onLoginConflict() }
        ThinkClient.instance.logout()
    }

    fun onConversationUpdate() {
        ThinkClient.instance.client.listeners().forEach { it.onConversationUpdate() }
        LiveEventBus.get("message_received", String::class.java).post("")
    }

    /** Log ids of the messages the user deleted on this device: the server's history pages still hold them. */
    val deletedLogIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    fun clear() {
        synchronized(conversations) { conversations.clear() }
        deletedLogIds.clear()
        loginCallback = null
    }

    companion object {
        const val SERVICE_ID = "10086"
    }
}

