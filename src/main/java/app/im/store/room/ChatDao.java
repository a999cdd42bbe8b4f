/*
 * Declares the IM store's reads and writes over conversations, users, message history and the
 * failed, recall and service tables. Conversation lookups may take a user id along with the
 * conversation id. History reads page by a size plus either a page number or a log-id bound.
 * Deletes come both per local id and for whole tables.
 */
package app.im.store.room;

import com.evtavo.thinkim.core.im.bean.ThinkIMUser;
import com.evtavo.thinkim.core.im.db.Conversation;

import java.util.List;

/**
 * The IM store's queries; ChatDaoImpl holds the SQL of each.
 */
public interface ChatDao {
    void insertConversation(Conversation conversation);

    void insertUser(ThinkIMUser user);

    void insertHistory(MessageHistory history);

    void insertFail(FailMessageHistory history);

    void insertRecall(RecallMessage recallMessage);

    void insertService(ServiceMessage serviceMessage);

    void updateConversation(Conversation conversation);

    void updateUser(ThinkIMUser user);

    void updateHistory(MessageHistory history);

    /**
     * Scoped by user and conversation, unlike deleteConversation, which takes only the
     * conversation id.
     */
    void updateUnreadCount(String uid, String conversationId, int unreadCount);

    void updateLastMessage(String uid, String conversationId, String lastMessage, String lastTime);

    void deleteAllConversations();

    void deleteConversation(String conversationId);

    void deleteAllHistory();

    /**
     * isRead is the value written, passed as an int; ImUserStore passes 1.
     */
    void markHistoryRead(String conversationId, int isRead);

    void deleteHistoryByLocalId(long localId);

    void deleteAllRecall();

    void deleteServiceHistory();

    void deleteFailByLocalId(long localId);

    void deleteAllFail();

    void deleteRecallByLocalId(long localId);

    void deleteAllService();

    void deleteServiceByLocalId(long localId);

    void deleteHistoryByLocalIdAgain(long localId);

    ThinkIMUser findUser(String uid);

    /**
     * Takes the user id as well; getConversation looks up by conversation id alone.
     */
    Conversation findConversationByUid(String uid, String conversationId);

    List<Conversation> getConversations(String uid);

    Conversation getConversation(String conversationId);

    /**
     * Filters by messageType as well as paging by page number.
     */
    List<MessageHistory> getHistoryPage(String conversationId, int messageType, int pageSize, int page);

    List<MessageHistory> getLatestHistory(String conversationId, int pageSize);

    List<MessageHistory> getHistoryAfter(String conversationId, int pageSize, long logId);

    List<MessageHistory> getHistoryBeforeLogId(String conversationId, int pageSize, long logId);

    MessageHistory findHistoryByLogId(long logId);

    MessageHistory getHistoryByLogId(long logId);

    MessageHistory getLastHistory(String conversationId);

    long getMaxLogId(String conversationId);

    List<MessageHistory> searchHistory(String conversationId, String content, int pageSize, int page);

    MessageHistory findHistoryByLocalId(String conversationId, long localId);

    MessageHistory findHistoryByTimestamp(String conversationId, long timestamp);

    List<FailMessageHistory> getFailMessages(String conversationId);

    FailMessageHistory getFailByLocalId(long localId);

    List<FailMessageHistory> getAllFailMessages();

    List<RecallMessage> getRecallMessages(String conversationId);

    /**
     * Finds a recall notice by the recalled message's log id within one conversation.
     */
    RecallMessage findRecallByLogId(String conversationId, long logId);

    List<ServiceMessage> getServiceMessages(String conversationId);

    /**
     * Finds one service notice by its local id within a conversation.
     */
    ServiceMessage getServiceMessage(String conversationId, long localId);
}
