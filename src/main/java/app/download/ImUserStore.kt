/*
 * Reads and writes the signed-in user's IM data through the database dao. Conversation lookups,
 * the conversation list and unread counts pass the current user id along with the conversation id.
 * Message reads page by PAGE_SIZE. Failed sends, recall notices and service notices each have
 * their own table, which deleteMessage clears along with the history.
 */
package app.download

import app.im.store.room.FailMessageHistory
import app.im.store.room.MessageHistory
import app.im.store.room.RecallMessage
import app.im.store.room.ServiceMessage
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.db.IMDatabase
import com.evtavo.thinkim.core.im.helper.IMHelper

/**
 * The IM store of the signed-in user: users, conversations and messages in the IM database.
 */
object ImUserStore {
    /** Messages read from the store at a time. */
    const val PAGE_SIZE = 20

    /**
     * Looked up on each use rather than held, so every call goes to the database instance current
     * at that moment.
     */
    private val dao get() = IMDatabase.instance.getDao()

    /**
     * Read afresh on each access, so after a change of signed-in user the next call already uses
     * the new id.
     */
    private val uid: String get() = ThinkClient.instance.dataSource().currentUserId()

    fun saveUser(user: ThinkIMUser) = dao.insertUser(user)

    fun updateUser(user: ThinkIMUser) = dao.updateUser(user)

    fun getUser(id: String): ThinkIMUser? = dao.findUser(id)

    fun getConversation(conversationId: String): Conversation? = dao.findConversationByUid(uid, conversationId)

    fun getConversations(): List<Conversation> = dao.getConversations(uid)

    fun insertConversation(conversation: Conversation) = dao.insertConversation(conversation)

    fun updateConversation(conversation: Conversation) = dao.updateConversation(conversation)

    fun deleteConversation(conversationId: String) = dao.deleteConversation(conversationId)

    /**
     * Gives 0 when this user has no row for the conversation.
     */
    fun getUnreadCount(conversationId: String): Int = getConversation(conversationId)?.unread ?: 0

    fun setUnreadCount(conversationId: String, count: Int) = dao.updateUnreadCount(uid, conversationId, count)

    /**
     * The conversation with toId (made when there is none yet), with its peer's name and avatar (when
     * given), the last message and its time, and the unread count.
     */
    fun saveSession(toId: String, name: String, avatar: String, content: String, timeText: String, unread: Int) {
        // The row is found under the conversation id resolved from toId, so a later save for the
        // same peer reaches the row an earlier one made whenever the id resolves the same.
        val conversationId = IMHelper.resolveConversationId(toId)
        val conversation = getConversation(conversationId)
        if (conversation == null) {
            // A first save inserts a row with every given value, an empty name and avatar
            // included. The message type code comes from FileBody.typeOf applied to the content
            // text.
            insertConversation(Conversation(uid, toId, "", 0, conversationId, avatar, name, unread, timeText,
                content, FileBody.typeOf(content).typeCode()))
            return
        }
        // An existing row keeps its name and avatar when the new ones are empty. Unread count,
        // last message, time and type are overwritten every time, so passing 0 clears the unread
        // count.
        if (name.isNotEmpty()) conversation.from_name = name
        if (avatar.isNotEmpty()) conversation.from_avatar = avatar
        conversation.unread = unread
        conversation.last_message = content
        conversation.last_time = timeText
        conversation.last_message_type = FileBody.typeOf(content).typeCode()
        updateConversation(conversation)
    }

    /**
     * Does nothing when this user has no row for the conversation. The status is saved by writing
     * the whole row back.
     */
    fun setLastMessageStatus(conversationId: String, status: Int) {
        val conversation = getConversation(conversationId) ?: return
        conversation.lastMessageStatus = status
        updateConversation(conversation)
    }

    /**
     * Returns at most PAGE_SIZE (20) rows; their order comes from the dao's query.
     */
    fun getRecentHistory(conversationId: String): List<MessageHistory> = dao.getLatestHistory(conversationId, PAGE_SIZE)

    /**
     * beforeId goes to the dao as the log-id bound of the page, with up to PAGE_SIZE rows
     * returned.
     */
    fun getHistoryBefore(conversationId: String, beforeId: Long): List<MessageHistory> =
        dao.getHistoryBeforeLogId(conversationId, PAGE_SIZE, beforeId)

    fun getHistoryAfter(conversationId: String, afterId: Long): List<MessageHistory> =
        dao.getHistoryAfter(conversationId, PAGE_SIZE, afterId)

    fun getLastHistory(conversationId: String): MessageHistory? = dao.getLastHistory(conversationId)

    fun getHistoryByLocalId(conversationId: String, localId: Long): MessageHistory? =
        dao.findHistoryByLocalId(conversationId, localId)

    fun getHistoryById(logId: Long): MessageHistory? = dao.findHistoryByLogId(logId)

    /**
     * page and PAGE_SIZE go to the dao together, so whether page counts pages or rows is set by
     * its query.
     */
    fun searchHistory(conversationId: String, text: String, page: Int): List<MessageHistory> =
        dao.searchHistory(conversationId, text, PAGE_SIZE, page)

    /** A recalled message leaves the history; its recall notice stands in its place. */
    fun markRecalled(msgId: Long) = dao.deleteHistoryByLocalId(msgId)

    /** The other side read the conversation's messages. */
    fun markRead(conversationId: String) = dao.markHistoryRead(conversationId, 1)

    /**
     * One local id is tried against the history, failed, recall and service tables in turn, so the
     * caller need not know which table holds the message.
     */
    fun deleteMessage(localId: Long) {
        dao.deleteHistoryByLocalId(localId)
        dao.deleteFailByLocalId(localId)
        dao.deleteRecallByLocalId(localId)
        dao.deleteServiceByLocalId(localId)
    }

    fun insertMessageHistory(history: MessageHistory) = dao.insertHistory(history)

    /**
     * Covers every conversation, unlike getFailedMessagesOf.
     */
    fun getFailedMessages(): List<FailMessageHistory> = dao.getAllFailMessages()

    fun getFailedMessagesOf(conversationId: String): List<FailMessageHistory> = dao.getFailMessages(conversationId)

    fun insertFailMessage(history: FailMessageHistory) = dao.insertFail(history)

    /**
     * Touches only the failed table; deleteMessage clears the other three as well.
     */
    fun deleteFailMessage(localId: Long) = dao.deleteFailByLocalId(localId)

    fun getRecallMessages(conversationId: String): List<RecallMessage> = dao.getRecallMessages(conversationId)

    fun insertRecallMessage(message: RecallMessage) = dao.insertRecall(message)

    fun getServiceMessages(conversationId: String): List<ServiceMessage> = dao.getServiceMessages(conversationId)

    fun insertServiceMessage(message: ServiceMessage) = dao.insertService(message)
}
