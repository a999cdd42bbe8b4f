/*
 * Stores and reads chat data in six tables (Conversation, ThinkIMUser, MessageHistory,
 * FailMessageHistory, RecallMessage and ServiceMessage) through the RoomDatabase given to the
 * constructor. The constructor builds insertion adapters, update adapters and shared statements
 * once and keeps them in final fields; the public methods reuse those objects instead of building
 * SQL per call. Write methods bind values into a statement and run it between beginTransaction,
 * setTransactionSuccessful and endTransaction, so a thrown exception rolls the change back. Read
 * methods take a pooled RoomSQLiteQuery, bind parameters in placeholder order, and copy the Cursor
 * column by column into new entity objects. They then close the cursor and release the query in a
 * finally block.
 */
package app.im.store.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtavo.thinkim.core.im.bean.ThinkIMUser;
import com.evtavo.thinkim.core.im.db.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ChatDao on top of one RoomDatabase. All of its state is the database reference and
 * the statement objects assigned in the constructor, none of which is reassigned afterwards.
 * Because of that, an instance carries nothing from one call to the next except the reusable
 * compiled statements.
 */
public final class ChatDaoImpl implements ChatDao {
    /**
     * Every transaction is opened and closed on this database. Every statement object is built
     * from it, and every DBUtil.query read goes through it, so all methods see the same connection
     * pool and transaction state.
     */
    private final RoomDatabase database;

    /**
     * Writes a complete Conversation row with INSERT OR REPLACE. If the new row clashes with an
     * existing one on a unique column, the old row is deleted and this one is written, instead of
     * the insert failing. insertConversation is its only user here.
     */
    private final EntityInsertionAdapter<Conversation> conversationInsertAdapter;

    /**
     * Writes a complete ThinkIMUser row with INSERT OR REPLACE and stores the isVip flag as 1 or
     * 0. insertUser is its only user.
     */
    private final EntityInsertionAdapter<ThinkIMUser> userInsertAdapter;

    /**
     * Writes a complete MessageHistory row, including the binary body and the local file path,
     * with INSERT OR REPLACE. It is used by insertHistory.
     */
    private final EntityInsertionAdapter<MessageHistory> historyInsertAdapter;

    /**
     * Writes a FailMessageHistory row with INSERT OR REPLACE. This table has its own column set:
     * it has localPath and duration, and it has no isSender, isRead or status columns.
     */
    private final EntityInsertionAdapter<FailMessageHistory> failInsertAdapter;

    /**
     * Writes a RecallMessage row of six columns with INSERT OR REPLACE. It is used by
     * insertRecall.
     */
    private final EntityInsertionAdapter<RecallMessage> recallInsertAdapter;

    /**
     * Writes a ServiceMessage row of five columns with INSERT OR REPLACE. This table has no logId
     * column, so rows are found later by conversationId and localId.
     */
    private final EntityInsertionAdapter<ServiceMessage> serviceInsertAdapter;

    /**
     * Rewrites every column of the Conversation row whose conversationId matches the entity's own.
     * When no row matches, nothing changes and no row is created.
     */
    private final EntityDeletionOrUpdateAdapter<Conversation> conversationUpdateAdapter;

    /**
     * Rewrites the ThinkIMUser row whose uid matches the entity's uid. When no row matches,
     * nothing is created.
     */
    private final EntityDeletionOrUpdateAdapter<ThinkIMUser> userUpdateAdapter;

    /**
     * Rewrites the MessageHistory row whose logId matches the entity's logId, including localId,
     * status and body.
     */
    private final EntityDeletionOrUpdateAdapter<MessageHistory> historyUpdateAdapter;

    /**
     * Sets unreadCount to an absolute value for one conversation of one user. It does not
     * increment, so a caller adding one message must already know the current count.
     */
    private final SharedSQLiteStatement unreadCountUpdate;

    /**
     * Sets only lastMessage and lastTime on one conversation of one user. messageType and
     * lastMessageStatus keep their stored values.
     */
    private final SharedSQLiteStatement lastMessageUpdate;

    /**
     * Deletes every Conversation row for every uid.
     */
    private final SharedSQLiteStatement deleteAllConversationsQuery;

    /**
     * Deletes Conversation rows by conversationId alone. Rows with that id are removed whatever
     * their uid.
     */
    private final SharedSQLiteStatement deleteConversationQuery;

    /**
     * Deletes every MessageHistory row in every conversation.
     */
    private final SharedSQLiteStatement deleteAllHistoryQuery;

    /**
     * Sets isRead on the rows of one conversation that still have isRead equal to 0.
     */
    private final SharedSQLiteStatement markReadQuery;

    /**
     * Deletes MessageHistory rows by localId. It is shared by deleteHistoryByLocalId and
     * deleteHistoryByLocalIdAgain, which therefore run the same SQL.
     */
    private final SharedSQLiteStatement deleteHistoryByLocalIdQuery;

    /**
     * Deletes FailMessageHistory rows by localId, in any conversation.
     */
    private final SharedSQLiteStatement deleteFailByLocalIdQuery;

    /**
     * Deletes every FailMessageHistory row.
     */
    private final SharedSQLiteStatement deleteAllFailQuery;

    /**
     * Deletes RecallMessage rows by localId, in any conversation.
     */
    private final SharedSQLiteStatement deleteRecallByLocalIdQuery;

    /**
     * Deletes every RecallMessage row.
     */
    private final SharedSQLiteStatement deleteAllRecallQuery;

    /**
     * Deletes ServiceMessage rows by localId, in any conversation.
     */
    private final SharedSQLiteStatement deleteServiceByLocalIdQuery;

    /**
     * Deletes every ServiceMessage row.
     */
    private final SharedSQLiteStatement deleteAllServiceQuery;

    /**
     * Deletes MessageHistory rows for a conversation id written as a literal in the SQL, so
     * callers pass no argument.
     */
    private final SharedSQLiteStatement deleteServiceHistoryQuery;

    /**
     * Builds every adapter and statement object from __db. Each one supplies its SQL through
     * createQuery, and the adapters also supply a bind method that maps entity getters to
     * placeholder positions. No rows are read or written here, so constructing the DAO leaves
     * stored data untouched.
     */
    public ChatDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.conversationInsertAdapter = new EntityInsertionAdapter<Conversation>(__db) {
            @Override
            public String createQuery() {
                // The statement has twelve columns and twelve placeholders. The bind method below
                // must fill positions 1 to 12 in exactly this column order, because SQLite matches
                // values by position, not by the getter that produced them.
                return "INSERT OR REPLACE INTO `Conversation` (`uid`,`toId`,`serviceId`,`dialog_id`,`conversationId`,`toAvatar`,`toName`,`unreadCount`,`lastTime`,`lastMessage`,`messageType`,`lastMessageStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    Conversation value) {
                // Each reference-typed getter is checked for null and bound with bindNull, because
                // bindString and bindBlob do not accept a null value. Getters of primitive type go
                // straight to bindLong. If the entity passed in is itself null, this first getter
                // call throws a NullPointerException before anything is written.
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                if (value.getToId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToId());
                }
                // Position 3 is the serviceId column and receives getFrom_id(). Positions 6 and 7,
                // the toAvatar and toName columns, receive getFrom_avatar() and getFrom_name().
                // The read methods later return these values from the serviceId, toAvatar and
                // toName columns.
                if (value.getFrom_id() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrom_id());
                }
                // dialog_id has no null check because its getter returns a primitive. It is
                // written with bindLong, but every query below reads it back with getInt.
                stmt.bindLong(4, value.getDialog_id());
                if (value.getConversationId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getConversationId());
                }
                if (value.getFrom_avatar() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFrom_avatar());
                }
                if (value.getFrom_name() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFrom_name());
                }
                // The unreadCount column receives getUnread(). updateUnreadCount can later
                // overwrite this value without rewriting the rest of the row.
                stmt.bindLong(8, value.getUnread());
                if (value.getLast_time() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLast_time());
                }
                if (value.getLast_message() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLast_message());
                }
                // messageType is the only nullable numeric column in Conversation. A null Integer
                // is stored as SQL NULL, and the readers check isNull first, so it comes back as
                // null rather than 0.
                if (value.getLast_message_type() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getLast_message_type());
                }
                // lastMessageStatus is a primitive and is bound directly. Neither
                // updateLastMessage nor updateUnreadCount touches it, so only a full insert or
                // update changes it.
                stmt.bindLong(12, value.getLastMessageStatus());
            }
        };
        this.userInsertAdapter = new EntityInsertionAdapter<ThinkIMUser>(__db) {
            @Override
            public String createQuery() {
                // The statement has four columns. OR REPLACE means a second insertUser that
                // clashes with an existing row on a unique column replaces that whole row.
                return "INSERT OR REPLACE INTO `ThinkIMUser` (`uid`,`name`,`avatar`,`isVip`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    ThinkIMUser value) {
                // uid, name and avatar are bound with bindNull when absent. A user with a null uid
                // is still written, but findUser can never return it, because uid = NULL matches
                // no row.
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatar());
                }
                final int _tmp;
                // The boolean is stored as 1 or 0. findUser converts it back with != 0, so any
                // non-zero stored value reads as true.
                _tmp = value.isVip() ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        this.historyInsertAdapter = new EntityInsertionAdapter<MessageHistory>(__db) {
            @Override
            public String createQuery() {
                // The statement has twelve columns, in the same order used by the update adapter
                // and by the MessageHistory constructor calls in the readers.
                return "INSERT OR REPLACE INTO `MessageHistory` (`conversationId`,`logId`,`dialog_id`,`isSender`,`content`,`timestamp`,`isRead`,`body`,`localId`,`status`,`type`,`localFilePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    MessageHistory value) {
                if (value.getConversationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConversationId());
                }
                // logId and dialog_id are primitives and bound directly. logId is the key the
                // update adapter matches on, and the column that getLatestHistory, getHistoryAfter
                // and getHistoryBeforeLogId sort and filter by.
                stmt.bindLong(2, value.getLogId());
                stmt.bindLong(3, value.getDialog_id());
                final int _tmp;
                // isSender is stored as 1 or 0 because SQLite has no boolean type.
                _tmp = value.isSender() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContent());
                }
                // timestamp is the sort key for getHistoryPage and searchHistory, and the match
                // value for findHistoryByTimestamp.
                stmt.bindLong(6, value.getTimestamp());
                final int _tmp_1;
                // isRead is stored as 1 or 0. markHistoryRead selects unread rows with isRead ==
                // 0, so this encoding is what its filter depends on.
                _tmp_1 = value.isRead() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (value.getBody() == null) {
                    stmt.bindNull(8);
                } else {
                    // The body byte array is stored as a BLOB. The readers return it with getBlob,
                    // or as null when the column holds NULL.
                    stmt.bindBlob(8, value.getBody());
                }
                // localId, status and type are primitives and need no null check. localId is what
                // deleteHistoryByLocalId and findHistoryByLocalId match on.
                stmt.bindLong(9, value.getLocalId());
                stmt.bindLong(10, value.getStatus());
                stmt.bindLong(11, value.getType());
                if (value.getLocalFilePath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLocalFilePath());
                }
            }
        };
        this.failInsertAdapter = new EntityInsertionAdapter<FailMessageHistory>(__db) {
            @Override
            public String createQuery() {
                // The statement has nine columns. Its column set differs from MessageHistory: it
                // adds localPath and duration and drops isSender, isRead, dialog_id and status.
                return "INSERT OR REPLACE INTO `FailMessageHistory` (`conversationId`,`logId`,`content`,`timestamp`,`body`,`localId`,`type`,`localPath`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    FailMessageHistory value) {
                // conversationId may be null and is then stored as NULL. getFailMessages cannot
                // find such a row by id, but getAllFailMessages still returns it.
                if (value.getConversationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConversationId());
                }
                stmt.bindLong(2, value.getLogId());
                if (value.getContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContent());
                }
                stmt.bindLong(4, value.getTimestamp());
                if (value.getBody() == null) {
                    stmt.bindNull(5);
                } else {
                    // The body is stored as a BLOB, with NULL when absent, in the same way as in
                    // MessageHistory.
                    stmt.bindBlob(5, value.getBody());
                }
                stmt.bindLong(6, value.getLocalId());
                stmt.bindLong(7, value.getType());
                if (value.getLocalPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLocalPath());
                }
                // duration is a primitive and is bound last, matching the ninth column in the
                // statement.
                stmt.bindLong(9, value.getDuration());
            }
        };
        this.recallInsertAdapter = new EntityInsertionAdapter<RecallMessage>(__db) {
            @Override
            public String createQuery() {
                // The statement has six columns. findRecallByLogId looks rows up by conversationId
                // together with logId.
                return "INSERT OR REPLACE INTO `RecallMessage` (`conversationId`,`logId`,`content`,`timestamp`,`localId`,`messageType`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    RecallMessage value) {
                if (value.getConversationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConversationId());
                }
                // logId and timestamp are bound as longs. A null content is stored as NULL and
                // read back as null.
                stmt.bindLong(2, value.getLogId());
                if (value.getContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContent());
                }
                stmt.bindLong(4, value.getTimestamp());
                stmt.bindLong(5, value.getLocalId());
                stmt.bindLong(6, value.getMessageType());
            }
        };
        this.serviceInsertAdapter = new EntityInsertionAdapter<ServiceMessage>(__db) {
            @Override
            public String createQuery() {
                // The statement has five columns and no logId, so a ServiceMessage is identified
                // by conversationId and localId, as in getServiceMessage.
                return "INSERT OR REPLACE INTO `ServiceMessage` (`conversationId`,`content`,`timestamp`,`localId`,`messageType`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    ServiceMessage value) {
                if (value.getConversationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConversationId());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                stmt.bindLong(3, value.getTimestamp());
                stmt.bindLong(4, value.getLocalId());
                stmt.bindLong(5, value.getMessageType());
            }
        };
        this.conversationUpdateAdapter = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all twelve columns of the row whose conversationId equals placeholder
                // 13. Because conversationId is also in the SET list, its value is bound twice.
                // With UPDATE OR REPLACE, if the new values clash with another row on a unique
                // column, that other row is deleted instead of the update failing.
                return "UPDATE OR REPLACE `Conversation` SET `uid` = ?,`toId` = ?,`serviceId` = ?,`dialog_id` = ?,`conversationId` = ?,`toAvatar` = ?,`toName` = ?,`unreadCount` = ?,`lastTime` = ?,`lastMessage` = ?,`messageType` = ?,`lastMessageStatus` = ? WHERE `conversationId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    Conversation value) {
                // Positions 1 to 12 follow the same getter-to-column mapping as the insert
                // adapter. getFrom_id, getFrom_avatar and getFrom_name go to the serviceId,
                // toAvatar and toName columns.
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                if (value.getToId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToId());
                }
                if (value.getFrom_id() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFrom_id());
                }
                stmt.bindLong(4, value.getDialog_id());
                if (value.getConversationId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getConversationId());
                }
                if (value.getFrom_avatar() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFrom_avatar());
                }
                if (value.getFrom_name() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFrom_name());
                }
                stmt.bindLong(8, value.getUnread());
                if (value.getLast_time() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLast_time());
                }
                if (value.getLast_message() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLast_message());
                }
                if (value.getLast_message_type() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getLast_message_type());
                }
                stmt.bindLong(12, value.getLastMessageStatus());
                // Position 13 is the WHERE key and is taken from the same getter as position 5, so
                // an update never moves the row to another conversationId. A null id is bound as
                // NULL, and conversationId = NULL matches no row, so the update then changes
                // nothing.
                if (value.getConversationId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getConversationId());
                }
            }
        };
        this.userUpdateAdapter = new EntityDeletionOrUpdateAdapter<ThinkIMUser>(__db) {
            @Override
            public String createQuery() {
                // Rewrites the four user columns of the row whose uid equals placeholder 5.
                return "UPDATE OR REPLACE `ThinkIMUser` SET `uid` = ?,`name` = ?,`avatar` = ?,`isVip` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    ThinkIMUser value) {
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatar());
                }
                final int _tmp;
                _tmp = value.isVip() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                // uid is bound again for the WHERE clause from the same getter as position 1. A
                // null uid therefore matches no row and leaves the table unchanged.
                if (value.getUid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUid());
                }
            }
        };
        this.historyUpdateAdapter = new EntityDeletionOrUpdateAdapter<MessageHistory>(__db) {
            @Override
            public String createQuery() {
                // Matches on logId. For example, an entity with logId 42 overwrites only the row
                // whose logId is 42, including its localId, status and body. If no such row
                // exists, zero rows change and nothing is inserted.
                return "UPDATE OR REPLACE `MessageHistory` SET `conversationId` = ?,`logId` = ?,`dialog_id` = ?,`isSender` = ?,`content` = ?,`timestamp` = ?,`isRead` = ?,`body` = ?,`localId` = ?,`status` = ?,`type` = ?,`localFilePath` = ? WHERE `logId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    MessageHistory value) {
                if (value.getConversationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getConversationId());
                }
                stmt.bindLong(2, value.getLogId());
                stmt.bindLong(3, value.getDialog_id());
                final int _tmp;
                _tmp = value.isSender() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContent());
                }
                stmt.bindLong(6, value.getTimestamp());
                final int _tmp_1;
                _tmp_1 = value.isRead() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (value.getBody() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindBlob(8, value.getBody());
                }
                stmt.bindLong(9, value.getLocalId());
                stmt.bindLong(10, value.getStatus());
                stmt.bindLong(11, value.getType());
                if (value.getLocalFilePath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLocalFilePath());
                }
                // logId is bound a second time as the WHERE value. It equals position 2, so the
                // row keeps its logId.
                stmt.bindLong(13, value.getLogId());
            }
        };
        this.unreadCountUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders are unreadCount, conversationId and uid, in that order.
                // updateUnreadCount binds them in SQL order rather than in its own parameter
                // order.
                final String _query = "UPDATE Conversation set unreadCount =? where conversationId =? AND uid=?";
                return _query;
            }
        };
        this.lastMessageUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders are lastMessage, lastTime, conversationId and uid. A null
                // lastMessage or lastTime sets that column to NULL rather than leaving it
                // unchanged.
                final String _query = "UPDATE Conversation set lastMessage =? , lastTime =? where conversationId =? AND uid=?";
                return _query;
            }
        };
        this.deleteAllConversationsQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so conversations of every uid are removed. The other
                // tables are left untouched.
                final String _query = "DELETE  FROM Conversation";
                return _query;
            }
        };
        this.deleteConversationQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no uid condition. If several users hold a row with the same
                // conversationId, all of those rows are removed together.
                final String _query = "DELETE FROM Conversation WHERE conversationId =?";
                return _query;
            }
        };
        this.deleteAllHistoryQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so history for every conversation is removed. Fail,
                // recall and service tables are not affected.
                final String _query = "DELETE  FROM MessageHistory";
                return _query;
            }
        };
        this.markReadQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows still at isRead 0 are rewritten. Calling it with isRead 1 marks the
                // conversation's unread messages as read. Calling it with 0 changes no values,
                // because it only rewrites rows that are already 0.
                final String _query = "UPDATE MessageHistory set isRead=? WHERE conversationId=? AND isRead == 0";
                return _query;
            }
        };
        this.deleteHistoryByLocalIdQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no conversationId condition. If two conversations contain rows with the
                // same localId, both rows are deleted.
                final String _query = "DELETE FROM MessageHistory WHERE localId=?";
                return _query;
            }
        };
        this.deleteFailByLocalIdQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on localId alone, so a failed message is removed whatever conversation
                // it belongs to.
                final String _query = "DELETE FROM FailMessageHistory WHERE localId=?";
                return _query;
            }
        };
        this.deleteAllFailQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every failed-message row is removed.
                final String _query = "DELETE FROM FailMessageHistory";
                return _query;
            }
        };
        this.deleteRecallByLocalIdQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on localId alone, across all conversations.
                final String _query = "DELETE FROM RecallMessage WHERE localId=?";
                return _query;
            }
        };
        this.deleteAllRecallQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every recall row is removed.
                final String _query = "DELETE FROM RecallMessage";
                return _query;
            }
        };
        this.deleteServiceByLocalIdQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on localId alone, across all conversations.
                final String _query = "DELETE FROM ServiceMessage WHERE localId=?";
                return _query;
            }
        };
        this.deleteAllServiceQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every service-message row is removed.
                // MessageHistory is untouched.
                final String _query = "DELETE FROM ServiceMessage";
                return _query;
            }
        };
        // Clears the history of the customer-service conversation (id 10086)
        this.deleteServiceHistoryQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The conversation id is part of the SQL text, so the statement has no
                // placeholders and deleteServiceHistory binds nothing before running it. Only
                // MessageHistory rows are removed; ServiceMessage rows stay.
                final String _query = "DELETE FROM MessageHistory WHERE conversationId=10086";
                return _query;
            }
        };
    }

    /**
     * Returns an immutable empty list. Callers get no entity classes from this method, and calling
     * add on the result throws UnsupportedOperationException.
     */
    public static List<Class<?>> getEntityClasses() {
        return Collections.emptyList();
    }

    /**
     * Inserts or replaces one conversation. assertNotSuspendingTransaction throws if the calling
     * thread is inside a suspending transaction, where this blocking transaction is not allowed.
     * The write then runs in its own transaction, so an exception from insert reaches
     * endTransaction without setTransactionSuccessful and the change is rolled back.
     */
    @Override
    public void insertConversation(final Conversation conversation) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            conversationInsertAdapter.insert(conversation);
            // Marking the transaction successful after the insert is what makes endTransaction
            // commit. If this line is skipped because insert threw, endTransaction rolls back and
            // the exception reaches the caller.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts or replaces a user. On a clash with an existing row, the row is replaced whole, so
     * fields left null on user are stored as NULL instead of keeping old values. A null user
     * throws when its bind method reads getUid.
     */
    @Override
    public void insertUser(final ThinkIMUser user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            userInsertAdapter.insert(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores one message row through the insertion adapter inside a transaction. Because the
     * statement is INSERT OR REPLACE, reinserting a message that clashes on a unique column
     * replaces the stored copy, including its isRead flag.
     */
    @Override
    public void insertHistory(final MessageHistory history) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            historyInsertAdapter.insert(history);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores one failed message in its own transaction. Nothing here removes a matching
     * MessageHistory row; callers handle that separately if they need it.
     */
    @Override
    public void insertFail(final FailMessageHistory history) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            failInsertAdapter.insert(history);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores one recall record in its own transaction. The row is later found by findRecallByLogId
     * or removed with deleteRecallByLocalId.
     */
    @Override
    public void insertRecall(final RecallMessage recallMessage) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            recallInsertAdapter.insert(recallMessage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores one service message in its own transaction. The row is later found by
     * getServiceMessage using its conversationId and localId.
     */
    @Override
    public void insertService(final ServiceMessage serviceMessage) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            serviceInsertAdapter.insert(serviceMessage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * handle binds the entity into the UPDATE and runs it. The count of changed rows it produces
     * is dropped, so a caller cannot tell from this method whether a matching conversation
     * existed.
     */
    @Override
    public void updateConversation(final Conversation conversation) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            conversationUpdateAdapter.handle(conversation);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates the stored user matched by uid inside a transaction. If no row has that uid, nothing
     * is written; insertUser is the path that creates a user.
     */
    @Override
    public void updateUser(final ThinkIMUser user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            userUpdateAdapter.handle(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates the message matched by logId inside a transaction. Changing localId or status
     * through here rewrites them in place without creating a new row.
     */
    @Override
    public void updateHistory(final MessageHistory history) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            historyUpdateAdapter.handle(history);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Values are bound before the transaction starts; binding only fills the statement and touches
     * no rows. The method parameters arrive as uid, conversationId and unreadCount, but they are
     * bound to placeholders 1 to 3 as unreadCount, conversationId and uid to match the SQL. A null
     * id binds NULL and updates nothing.
     */
    @Override
    public void updateUnreadCount(final String uid, final String conversationId, final int unreadCount) {
        database.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, or a new one if another call is holding
        // it. That is why release in the finally block is needed: without it the shared statement
        // stays locked and later calls keep building fresh ones.
        final SupportSQLiteStatement _stmt = unreadCountUpdate.acquire();
        _stmt.bindLong(1, unreadCount);
        if (conversationId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, conversationId);
        }
        if (uid == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, uid);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released after endTransaction, so it is handed back only once the
            // transaction is finished, on both the success and the failure path.
            unreadCountUpdate.release(_stmt);
        }
    }

    /**
     * Binds lastMessage, lastTime, conversationId and uid to the four placeholders, then runs the
     * UPDATE in a transaction. A row with a matching conversationId but a different uid is left
     * unchanged.
     */
    @Override
    public void updateLastMessage(final String uid, final String conversationId, final String lastMessage,
            final String lastTime) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = lastMessageUpdate.acquire();
        if (lastMessage == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, lastMessage);
        }
        if (lastTime == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, lastTime);
        }
        if (conversationId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, conversationId);
        }
        if (uid == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, uid);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            lastMessageUpdate.release(_stmt);
        }
    }

    /**
     * Runs the unconditional Conversation delete in a transaction. There is nothing to bind, so
     * the acquired statement is executed as-is and released afterwards.
     */
    @Override
    public void deleteAllConversations() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllConversationsQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllConversationsQuery.release(_stmt);
        }
    }

    /**
     * Deletes by conversationId for every uid. A null conversationId binds NULL, and since
     * conversationId = NULL matches nothing, no rows are removed.
     */
    @Override
    public void deleteConversation(final String conversationId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteConversationQuery.acquire();
        if (conversationId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, conversationId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteConversationQuery.release(_stmt);
        }
    }

    /**
     * Clears all MessageHistory rows in one transaction. Conversation rows keep their lastMessage
     * and unreadCount values; this method does not reset them.
     */
    @Override
    public void deleteAllHistory() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllHistoryQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllHistoryQuery.release(_stmt);
        }
    }

    /**
     * Binds isRead first and conversationId second, matching the SQL. For example, with three
     * unread and five read messages in the conversation, isRead 1 rewrites the three unread rows
     * and leaves the other five untouched.
     */
    @Override
    public void markHistoryRead(final String conversationId, final int isRead) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markReadQuery.acquire();
        _stmt.bindLong(1, isRead);
        if (conversationId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, conversationId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markReadQuery.release(_stmt);
        }
    }

    /**
     * Deletes every MessageHistory row with the given localId, in whatever conversation, inside a
     * transaction. An unknown localId deletes nothing and raises no error.
     */
    @Override
    public void deleteHistoryByLocalId(final long localId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteHistoryByLocalIdQuery.acquire();
        _stmt.bindLong(1, localId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteHistoryByLocalIdQuery.release(_stmt);
        }
    }

    /**
     * Clears the RecallMessage table in one transaction. Message history rows that were recalled
     * are not touched.
     */
    @Override
    public void deleteAllRecall() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllRecallQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllRecallQuery.release(_stmt);
        }
    }

    /**
     * Runs the fixed-id history delete in a transaction. No arguments are bound because the
     * statement has no placeholders.
     */
    @Override
    public void deleteServiceHistory() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteServiceHistoryQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteServiceHistoryQuery.release(_stmt);
        }
    }

    /**
     * Removes a failed message by localId, in any conversation. An unknown localId changes
     * nothing.
     */
    @Override
    public void deleteFailByLocalId(final long localId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteFailByLocalIdQuery.acquire();
        _stmt.bindLong(1, localId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteFailByLocalIdQuery.release(_stmt);
        }
    }

    /**
     * Clears FailMessageHistory in one transaction. getAllFailMessages returns an empty list
     * afterwards.
     */
    @Override
    public void deleteAllFail() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllFailQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllFailQuery.release(_stmt);
        }
    }

    /**
     * Removes recall rows by localId, in any conversation, inside a transaction.
     */
    @Override
    public void deleteRecallByLocalId(final long localId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteRecallByLocalIdQuery.acquire();
        _stmt.bindLong(1, localId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteRecallByLocalIdQuery.release(_stmt);
        }
    }

    /**
     * Clears ServiceMessage in one transaction. The MessageHistory rows deleted by
     * deleteServiceHistory are a separate table and stay.
     */
    @Override
    public void deleteAllService() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllServiceQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllServiceQuery.release(_stmt);
        }
    }

    /**
     * Removes service messages by localId, in any conversation. A localId that exists in two
     * conversations is removed from both.
     */
    @Override
    public void deleteServiceByLocalId(final long localId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteServiceByLocalIdQuery.acquire();
        _stmt.bindLong(1, localId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteServiceByLocalIdQuery.release(_stmt);
        }
    }

    /**
     * Uses the same shared statement and bindings as deleteHistoryByLocalId, so calling either one
     * with the same localId has the same effect.
     */
    @Override
    public void deleteHistoryByLocalIdAgain(final long localId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteHistoryByLocalIdQuery.acquire();
        _stmt.bindLong(1, localId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteHistoryByLocalIdQuery.release(_stmt);
        }
    }

    /**
     * Returns the first user whose uid matches, or null when there is none. A null uid is bound as
     * NULL, and uid = NULL matches no row, so the result is then null.
     */
    @Override
    public ThinkIMUser findUser(final String uid) {
        final String _sql = "SELECT * FROM ThinkIMUser WHERE uid=?";
        // Takes a pooled query object sized for one argument. The release call in the finally
        // block returns it to the pool; the count must match the number of placeholders in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        database.assertNotSuspendingTransaction();
        // The false argument means the cursor is used directly rather than copied first, and null
        // means the query cannot be cancelled. The cursor must therefore be closed, which the
        // finally block does.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name in the SELECT * result. getColumnIndexOrThrow
            // throws if the table lacks one of the four columns.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            final ThinkIMUser _result;
            // moveToFirst returns false on an empty result, which gives null. If several rows
            // match, only the first one the cursor returns is used.
            if (_cursor.moveToFirst()) {
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final boolean _tmpIsVip;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsVip);
                // Reverses the 1/0 encoding from the adapters: 0 reads as false and any other
                // integer as true.
                _tmpIsVip = _tmp != 0;
                _result = new ThinkIMUser(_tmpUid, _tmpName, _tmpAvatar, _tmpIsVip);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one conversation by both conversationId and uid. The parameters arrive as uid,
     * conversationId, but conversationId is bound first because it is the first placeholder in the
     * SQL. Swapping these bindings would look for the id in the uid column.
     */
    @Override
    public Conversation findConversationByUid(final String uid, final String conversationId) {
        final String _sql = "SELECT * FROM Conversation WHERE conversationId=? AND uid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        if (uid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, uid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // All twelve column indexes are looked up by name before any row is read, so
            // reordering columns in the table does not change which value lands in which variable.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
            final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "toAvatar");
            final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "toName");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
            final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
            final Conversation _result;
            if (_cursor.moveToFirst()) {
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpToId;
                if (_cursor.isNull(_cursorIndexOfToId)) {
                    _tmpToId = null;
                } else {
                    _tmpToId = _cursor.getString(_cursorIndexOfToId);
                }
                final String _tmpServiceId;
                if (_cursor.isNull(_cursorIndexOfServiceId)) {
                    _tmpServiceId = null;
                } else {
                    _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
                }
                final int _tmpDialogId;
                // dialog_id and unreadCount are read with getInt and have no null check. A NULL in
                // either column becomes whatever getInt returns for NULL on this cursor.
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpToAvatar;
                if (_cursor.isNull(_cursorIndexOfToAvatar)) {
                    _tmpToAvatar = null;
                } else {
                    _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
                }
                final String _tmpToName;
                if (_cursor.isNull(_cursorIndexOfToName)) {
                    _tmpToName = null;
                } else {
                    _tmpToName = _cursor.getString(_cursorIndexOfToName);
                }
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                final String _tmpLastTime;
                if (_cursor.isNull(_cursorIndexOfLastTime)) {
                    _tmpLastTime = null;
                } else {
                    _tmpLastTime = _cursor.getString(_cursorIndexOfLastTime);
                }
                final String _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                }
                // messageType is the one nullable numeric column. It is checked with isNull and
                // kept as a null Integer rather than turned into 0.
                final Integer _tmpMessageType;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                    _tmpMessageType = null;
                } else {
                    _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                }
                final int _tmpLastMessageStatus;
                _tmpLastMessageStatus = _cursor.getInt(_cursorIndexOfLastMessageStatus);
                // Arguments are passed by position. The value read from the serviceId column goes
                // third, toAvatar sixth and toName seventh, so the order must stay aligned with
                // Conversation's constructor.
                _result = new Conversation(_tmpUid,_tmpToId,_tmpServiceId,_tmpDialogId,_tmpConversationId,_tmpToAvatar,_tmpToName,_tmpUnreadCount,_tmpLastTime,_tmpLastMessage,_tmpMessageType,_tmpLastMessageStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every conversation of one uid. There is no ORDER BY, so the list order is whatever
     * SQLite produces. No match, or a null uid, gives an empty list rather than null.
     */
    @Override
    public List<Conversation> getConversations(final String uid) {
        final String _sql = "SELECT * FROM Conversation WHERE uid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
            final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "toAvatar");
            final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "toName");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
            final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
            // The list is sized from getCount so it does not grow while rows are added. moveToNext
            // starts before the first row, so an empty cursor skips the loop entirely.
            final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Conversation _item;
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpToId;
                if (_cursor.isNull(_cursorIndexOfToId)) {
                    _tmpToId = null;
                } else {
                    _tmpToId = _cursor.getString(_cursorIndexOfToId);
                }
                final String _tmpServiceId;
                if (_cursor.isNull(_cursorIndexOfServiceId)) {
                    _tmpServiceId = null;
                } else {
                    _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
                }
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpToAvatar;
                if (_cursor.isNull(_cursorIndexOfToAvatar)) {
                    _tmpToAvatar = null;
                } else {
                    _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
                }
                final String _tmpToName;
                if (_cursor.isNull(_cursorIndexOfToName)) {
                    _tmpToName = null;
                } else {
                    _tmpToName = _cursor.getString(_cursorIndexOfToName);
                }
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                final String _tmpLastTime;
                if (_cursor.isNull(_cursorIndexOfLastTime)) {
                    _tmpLastTime = null;
                } else {
                    _tmpLastTime = _cursor.getString(_cursorIndexOfLastTime);
                }
                final String _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                }
                final Integer _tmpMessageType;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                    _tmpMessageType = null;
                } else {
                    _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                }
                final int _tmpLastMessageStatus;
                _tmpLastMessageStatus = _cursor.getInt(_cursorIndexOfLastMessageStatus);
                // Each row becomes a new Conversation, built with the same argument order as in
                // findConversationByUid and added in cursor order.
                _item = new Conversation(_tmpUid,_tmpToId,_tmpServiceId,_tmpDialogId,_tmpConversationId,_tmpToAvatar,_tmpToName,_tmpUnreadCount,_tmpLastTime,_tmpLastMessage,_tmpMessageType,_tmpLastMessageStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a conversation by id only, whatever its uid. If several users share that
     * conversationId, the first row the cursor returns is used, and without ORDER BY that row is
     * not fixed.
     */
    @Override
    public Conversation getConversation(final String conversationId) {
        final String _sql = "SELECT * FROM Conversation WHERE conversationId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
            final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "toAvatar");
            final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "toName");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
            final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfLastMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageStatus");
            final Conversation _result;
            if (_cursor.moveToFirst()) {
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpToId;
                if (_cursor.isNull(_cursorIndexOfToId)) {
                    _tmpToId = null;
                } else {
                    _tmpToId = _cursor.getString(_cursorIndexOfToId);
                }
                final String _tmpServiceId;
                if (_cursor.isNull(_cursorIndexOfServiceId)) {
                    _tmpServiceId = null;
                } else {
                    _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
                }
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpToAvatar;
                if (_cursor.isNull(_cursorIndexOfToAvatar)) {
                    _tmpToAvatar = null;
                } else {
                    _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
                }
                final String _tmpToName;
                if (_cursor.isNull(_cursorIndexOfToName)) {
                    _tmpToName = null;
                } else {
                    _tmpToName = _cursor.getString(_cursorIndexOfToName);
                }
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                final String _tmpLastTime;
                if (_cursor.isNull(_cursorIndexOfLastTime)) {
                    _tmpLastTime = null;
                } else {
                    _tmpLastTime = _cursor.getString(_cursorIndexOfLastTime);
                }
                final String _tmpLastMessage;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpLastMessage = null;
                } else {
                    _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                }
                final Integer _tmpMessageType;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                    _tmpMessageType = null;
                } else {
                    _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                }
                final int _tmpLastMessageStatus;
                _tmpLastMessageStatus = _cursor.getInt(_cursorIndexOfLastMessageStatus);
                _result = new Conversation(_tmpUid,_tmpToId,_tmpServiceId,_tmpDialogId,_tmpConversationId,_tmpToAvatar,_tmpToName,_tmpUnreadCount,_tmpLastTime,_tmpLastMessage,_tmpMessageType,_tmpLastMessageStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one page of a conversation's messages of one type, newest timestamp first. For
     * example, page 2 with pageSize 20 skips 40 rows and returns rows 41 to 60; page 0 is the
     * newest page. A pageSize of 0 gives an empty list.
     */
    @Override
    public List<MessageHistory> getHistoryPage(final String conversationId, final int messageType,
            final int pageSize, final int page) {
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND type=? ORDER BY timestamp DESC LIMIT ?*?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // type is matched exactly, so messages of other types in the same conversation are skipped
        // and do not take up page slots.
        _statement.bindLong(2, messageType);
        // LIMIT page*pageSize, pageSize
        _statement.bindLong(3, page);
        // The offset is multiplied inside SQLite from placeholders 3 and 4, so Java never computes
        // it. pageSize is bound twice, once as the multiplier and once as the row count.
        _statement.bindLong(4, pageSize);
        _statement.bindLong(5, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            // The column indexes above are looked up once; every row in the loop below reuses
            // them.
            final List<MessageHistory> _result = new ArrayList<MessageHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageHistory _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                // isSender and isRead are decoded with != 0, the reverse of the 1/0 encoding used
                // by the adapters.
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    // body is read as raw bytes, or null when the column is NULL, in the same way
                    // as in every MessageHistory reader in this class.
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                // The twelve values are passed in the same order as the columns in the insert
                // adapter, so adding a column means changing both places.
                _item = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns at most pageSize messages of one conversation, ordered by logId from highest to
     * lowest. Unlike getHistoryPage, this ignores type and sorts by logId rather than timestamp.
     */
    @Override
    public List<MessageHistory> getLatestHistory(final String conversationId, final int pageSize) {
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? ORDER BY logId DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // pageSize feeds LIMIT directly. In SQLite a negative LIMIT means no upper bound, so a
        // negative value returns the whole conversation.
        _statement.bindLong(2, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            // The rows are copied in cursor order, so the list starts with the highest logId.
            final List<MessageHistory> _result = new ArrayList<MessageHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageHistory _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _item = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MessageHistory> getHistoryAfter(final String conversationId, final int pageSize,
            final long logId) {
        // starts five log ids before the given one, ascending
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND logId >? - 5 ORDER BY logId ASC LIMIT ?";
        // For example, with logId 100 the condition becomes logId > 95. If logIds 90 to 120 exist
        // and pageSize is 10, the result is 96 to 105, so the anchor 100 and four rows before it
        // are included.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // logId and pageSize are bound as longs. The subtraction of five happens in SQLite after
        // binding.
        _statement.bindLong(2, logId);
        _statement.bindLong(3, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            // Rows arrive in ascending logId order and are added in that order, so the oldest of
            // the returned messages comes first.
            final List<MessageHistory> _result = new ArrayList<MessageHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageHistory _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _item = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to pageSize messages with logId strictly below the given one, from highest to
     * lowest. For example, logId 100 with pageSize 20 gives at most 20 rows starting at 99.
     * Passing the smallest logId of one page fetches the next older page without repeating a row.
     */
    @Override
    public List<MessageHistory> getHistoryBeforeLogId(final String conversationId, final int pageSize,
            final long logId) {
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND logId <? ORDER BY logId DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // The comparison is strictly less than, so the anchor row itself is never part of the
        // result.
        _statement.bindLong(2, logId);
        _statement.bindLong(3, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            // Rows are added in descending logId order, matching the ORDER BY.
            final List<MessageHistory> _result = new ArrayList<MessageHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageHistory _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _item = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first message whose logId matches, or null when none does. The lookup spans all
     * conversations because there is no conversationId condition.
     */
    @Override
    public MessageHistory findHistoryByLogId(final long logId) {
        final String _sql = "SELECT * FROM MessageHistory WHERE logId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, logId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            final MessageHistory _result;
            // An empty cursor leaves the result null. Otherwise every column of the first row is
            // copied with the same null handling as the list readers.
            if (_cursor.moveToFirst()) {
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _result = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the same SQL with the same binding and row mapping as findHistoryByLogId, so both
     * return equal results for the same logId.
     */
    @Override
    public MessageHistory getHistoryByLogId(final long logId) {
        final String _sql = "SELECT * FROM MessageHistory WHERE logId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, logId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            final MessageHistory _result;
            // moveToFirst decides between a built MessageHistory and null.
            if (_cursor.moveToFirst()) {
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _result = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the message with the highest logId in the conversation, or null when the
     * conversation has none or the id is null.
     */
    @Override
    public MessageHistory getLastHistory(final String conversationId) {
        // Ordering by logId descending with LIMIT 1 picks the single newest row by logId, not by
        // timestamp.
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? ORDER BY logId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            final MessageHistory _result;
            // A conversation with no history leaves the cursor empty, and the method then returns
            // null.
            if (_cursor.moveToFirst()) {
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _result = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the largest logId in one conversation through the first and only column of the result.
     */
    @Override
    public long getMaxLogId(final String conversationId) {
        final String _sql = "SELECT MAX(logId) FROM MessageHistory WHERE conversationId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // An aggregate query returns one row even when nothing matches, with NULL as its
            // value. So for an empty conversation getLong reads that NULL, and the 0L branch is
            // reached only if the cursor has no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Searches a conversation's content by substring, newest timestamp first, one page at a time.
     * For example, content "hi" becomes the pattern '%hi%', and page 1 with pageSize 10 skips the
     * first 10 matches. A % or _ inside content acts as a wildcard, because it is not escaped.
     */
    @Override
    public List<MessageHistory> searchHistory(final String conversationId, final String content,
            final int pageSize, final int page) {
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND content like '%' || ? || '%' ORDER BY timestamp DESC LIMIT ?*?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // A null content is bound as NULL, so the pattern becomes NULL and LIKE matches no row.
        // Rows whose content column is NULL never match either.
        if (content == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, content);
        }
        // LIMIT page*pageSize, pageSize
        _statement.bindLong(3, page);
        // As in getHistoryPage, pageSize is bound twice: as the multiplier for the offset and as
        // the row count.
        _statement.bindLong(4, pageSize);
        _statement.bindLong(5, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            // Matches are added in timestamp order, newest first, so the list order follows the
            // ORDER BY.
            final List<MessageHistory> _result = new ArrayList<MessageHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageHistory _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _item = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a message by localId within one conversation. Unlike the localId deletes, the
     * conversationId condition keeps equal localIds in other conversations out of the result.
     */
    @Override
    public MessageHistory findHistoryByLocalId(final String conversationId, final long localId) {
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND localId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // localId is bound as the second placeholder, after conversationId, matching the SQL
        // order.
        _statement.bindLong(2, localId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            final MessageHistory _result;
            if (_cursor.moveToFirst()) {
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _result = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first message in the conversation whose timestamp equals the given value
     * exactly. If two messages share that timestamp, either one may be returned.
     */
    @Override
    public MessageHistory findHistoryByTimestamp(final String conversationId,
            final long timestamp) {
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND timestamp=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // The timestamp is matched with =, so a value differing by one unit finds nothing.
        _statement.bindLong(2, timestamp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "isSender");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            final MessageHistory _result;
            if (_cursor.moveToFirst()) {
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final int _tmpDialogId;
                _tmpDialogId = _cursor.getInt(_cursorIndexOfDialogId);
                final boolean _tmpIsSender;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                _tmpIsSender = _tmp != 0;
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalFilePath;
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    _tmpLocalFilePath = null;
                } else {
                    _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                _result = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all failed messages of one conversation. There is no ORDER BY, and an unknown or
     * null id gives an empty list.
     */
    @Override
    public List<FailMessageHistory> getFailMessages(final String conversationId) {
        final String _sql = "SELECT * FROM FailMessageHistory WHERE conversationId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The nine column indexes differ from MessageHistory: localPath and duration are
            // present, while isSender, isRead, dialog_id and status are absent.
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final List<FailMessageHistory> _result = new ArrayList<FailMessageHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FailMessageHistory _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                // The nine values go to FailMessageHistory's constructor in insert-column order,
                // with duration last.
                _item = new FailMessageHistory(_tmpConversationId,_tmpLogId,_tmpContent,_tmpTimestamp,_tmpBody,_tmpLocalId,_tmpType,_tmpLocalPath,_tmpDuration);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a failed message by localId across all conversations. It returns the first match, or
     * null.
     */
    @Override
    public FailMessageHistory getFailByLocalId(final long localId) {
        final String _sql = "SELECT * FROM FailMessageHistory WHERE localId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, localId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final FailMessageHistory _result;
            // An empty cursor gives null. Otherwise the first row is copied with the same null
            // checks as getFailMessages.
            if (_cursor.moveToFirst()) {
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result = new FailMessageHistory(_tmpConversationId,_tmpLogId,_tmpContent,_tmpTimestamp,_tmpBody,_tmpLocalId,_tmpType,_tmpLocalPath,_tmpDuration);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every failed message in every conversation, including rows whose conversationId is
     * NULL.
     */
    @Override
    public List<FailMessageHistory> getAllFailMessages() {
        final String _sql = "SELECT * FROM FailMessageHistory";
        // The query has no placeholders, so the pooled query is taken with an argument count of 0
        // and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final List<FailMessageHistory> _result = new ArrayList<FailMessageHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FailMessageHistory _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getBlob(_cursorIndexOfBody);
                }
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _item = new FailMessageHistory(_tmpConversationId,_tmpLogId,_tmpContent,_tmpTimestamp,_tmpBody,_tmpLocalId,_tmpType,_tmpLocalPath,_tmpDuration);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all recall records for one conversation in whatever order SQLite produces. A null id
     * gives an empty list.
     */
    @Override
    public List<RecallMessage> getRecallMessages(final String conversationId) {
        final String _sql = "SELECT * FROM RecallMessage WHERE conversationId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final List<RecallMessage> _result = new ArrayList<RecallMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecallMessage _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                // The six values go to RecallMessage's constructor in insert-column order.
                _item = new RecallMessage(_tmpConversationId,_tmpLogId,_tmpContent,_tmpTimestamp,_tmpLocalId,_tmpMessageType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a recall record by conversationId together with logId. It returns null when there is
     * none or when the conversationId is null.
     */
    @Override
    public RecallMessage findRecallByLogId(final String conversationId, final long logId) {
        final String _sql = "SELECT * FROM RecallMessage WHERE conversationId=? AND logId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // logId is the second placeholder and is bound after conversationId, following the SQL
        // order.
        _statement.bindLong(2, logId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final RecallMessage _result;
            if (_cursor.moveToFirst()) {
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                _result = new RecallMessage(_tmpConversationId,_tmpLogId,_tmpContent,_tmpTimestamp,_tmpLocalId,_tmpMessageType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every service message for one conversation, unordered. An unknown or null id gives
     * an empty list.
     */
    @Override
    public List<ServiceMessage> getServiceMessages(final String conversationId) {
        final String _sql = "SELECT * FROM ServiceMessage WHERE conversationId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final List<ServiceMessage> _result = new ArrayList<ServiceMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ServiceMessage _item;
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                // Five values are passed in insert-column order. There is no logId, matching the
                // ServiceMessage table.
                _item = new ServiceMessage(_tmpConversationId,_tmpContent,_tmpTimestamp,_tmpLocalId,_tmpMessageType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one service message by conversationId and localId. It returns the first match, or null
     * when none exists.
     */
    @Override
    public ServiceMessage getServiceMessage(final String conversationId, final long localId) {
        final String _sql = "SELECT * FROM ServiceMessage WHERE conversationId=? AND localId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        _statement.bindLong(2, localId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final ServiceMessage _result;
            // An empty cursor gives null. Otherwise the five columns of the first row are copied
            // into a new ServiceMessage.
            if (_cursor.moveToFirst()) {
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                _result = new ServiceMessage(_tmpConversationId,_tmpContent,_tmpTimestamp,_tmpLocalId,_tmpMessageType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
