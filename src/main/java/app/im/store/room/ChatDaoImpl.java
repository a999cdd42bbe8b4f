package app.im.store.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import c.d0.m1;
import c.d0.n1;
import c.d0.q2;
import c.d0.v2;

import com.evtavo.thinkim.core.im.bean.ThinkIMUser;
import com.evtavo.thinkim.core.im.db.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each write runs its single statement inside its own transaction. Each read builds entities from
 * a cursor and closes it in finally. Column names in the SQL strings are what tie each slot to a
 * field.
 */
public final class ChatDaoImpl implements ChatDao {
    private final RoomDatabase database;

    private final n1<Conversation> conversationInsertAdapter;

    private final n1<ThinkIMUser> userInsertAdapter;

    private final n1<MessageHistory> historyInsertAdapter;

    private final n1<FailMessageHistory> failInsertAdapter;

    private final n1<RecallMessage> recallInsertAdapter;

    private final n1<ServiceMessage> serviceInsertAdapter;

    private final m1<Conversation> conversationUpdateAdapter;

    private final m1<ThinkIMUser> userUpdateAdapter;

    private final m1<MessageHistory> historyUpdateAdapter;

    private final v2 unreadCountUpdate;

    private final v2 lastMessageUpdate;

    private final v2 deleteAllConversationsQuery;

    private final v2 deleteConversationQuery;

    private final v2 deleteAllHistoryQuery;

    private final v2 markReadQuery;

    private final v2 deleteHistoryByLocalIdQuery;

    private final v2 deleteFailByLocalIdQuery;

    private final v2 deleteAllFailQuery;

    private final v2 deleteRecallByLocalIdQuery;

    private final v2 deleteAllRecallQuery;

    private final v2 deleteServiceByLocalIdQuery;

    private final v2 deleteAllServiceQuery;

    private final v2 deleteHistoryForTestConversationQuery;

    /**
     * All SQL is fixed here and uses positional placeholders only. No caller text is ever spliced
     * into a statement string.
     */
    public ChatDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // With OR REPLACE, a row that collides on a unique key is deleted and the new one
        // inserted. Every listed column is taken from the object, including unreadCount and
        // lastMessage, so writing an object read earlier puts those older values back.
        this.conversationInsertAdapter = new n1<Conversation>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Conversation` (`uid`,`toId`,`serviceId`,`dialog_id`,`conversationId`,`toAvatar`,`toName`,`unreadCount`,`lastTime`,`lastMessage`,`messageType`,`lastMessageStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    Conversation value) {
                // Slot numbers 1 to 12 follow the column list in the INSERT string. Adding or
                // moving a column means changing the string and every slot number after it
                // together.
                if (value.M() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.M());
                }
                if (value.K() == null) {
                    stmt.c1(2);
                } else {
                    stmt.C0(2, value.K());
                }
                if (value.I() == null) {
                    stmt.c1(3);
                } else {
                    stmt.C0(3, value.I());
                }
                // dialog_id is bound unconditionally as a number, so it cannot be written as NULL
                // from here.
                stmt.N0(4, value.D());
                if (value.C() == null) {
                    stmt.c1(5);
                } else {
                    stmt.C0(5, value.C());
                }
                if (value.J() == null) {
                    stmt.c1(6);
                } else {
                    stmt.C0(6, value.J());
                }
                if (value.L() == null) {
                    stmt.c1(7);
                } else {
                    stmt.C0(7, value.L());
                }
                // unreadCount is always written from the object, which replaces any count kept by
                // updateUnreadCount.
                stmt.N0(8, value.N());
                if (value.G() == null) {
                    stmt.c1(9);
                } else {
                    stmt.C0(9, value.G());
                }
                if (value.E() == null) {
                    stmt.c1(10);
                } else {
                    stmt.C0(10, value.E());
                }
                // messageType is the only nullable numeric column of Conversation. Readers check
                // isNull and keep it as an Integer, so a null survives the round trip instead of
                // turning into 0.
                if (value.H() == null) {
                    stmt.c1(11);
                } else {
                    stmt.N0(11, value.H());
                }
                // lastMessageStatus is always written as a number. Readers take it with getInt.
                stmt.N0(12, value.F());
            }
        };
        this.userInsertAdapter = new n1<ThinkIMUser>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ThinkIMUser` (`uid`,`name`,`avatar`,`isVip`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    ThinkIMUser value) {
                if (value.getUid() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.getUid());
                }
                if (value.getName() == null) {
                    stmt.c1(2);
                } else {
                    stmt.C0(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.c1(3);
                } else {
                    stmt.C0(3, value.getAvatar());
                }
                final int _tmp;
                // isVip is stored as 1 or 0. Readers turn any non-zero value into true.
                _tmp = value.isVip() ? 1 : 0;
                stmt.N0(4, _tmp);
            }
        };
        this.historyInsertAdapter = new n1<MessageHistory>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MessageHistory` (`conversationId`,`logId`,`dialog_id`,`isSender`,`content`,`timestamp`,`isRead`,`body`,`localId`,`status`,`type`,`localFilePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    MessageHistory value) {
                if (value.q() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.q());
                }
                // logId is slot 2 here and is also the key the update statement matches on.
                stmt.N0(2, value.u());
                stmt.N0(3, value.r());
                final int _tmp;
                // isSender is stored as 1 or 0 and read back as non-zero means true.
                _tmp = value.z() ? 1 : 0;
                stmt.N0(4, _tmp);
                if (value.p() == null) {
                    stmt.c1(5);
                } else {
                    stmt.C0(5, value.p());
                }
                stmt.N0(6, value.w());
                final int _tmp_1;
                // isRead is stored as 1 or 0. The mark-read query selects rows where isRead is
                // exactly 0.
                _tmp_1 = value.y() ? 1 : 0;
                stmt.N0(7, _tmp_1);
                if (value.o() == null) {
                    stmt.c1(8);
                } else {
                    // body goes through a different call from the text columns and is read back
                    // with getBlob, so it is stored as bytes, not text.
                    stmt.R0(8, value.o());
                }
                // localId, status and type fill slots 9 to 11 in the order of the column list.
                stmt.N0(9, value.t());
                stmt.N0(10, value.v());
                stmt.N0(11, value.x());
                if (value.s() == null) {
                    stmt.c1(12);
                } else {
                    stmt.C0(12, value.s());
                }
            }
        };
        this.failInsertAdapter = new n1<FailMessageHistory>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FailMessageHistory` (`conversationId`,`logId`,`content`,`timestamp`,`body`,`localId`,`type`,`localPath`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    FailMessageHistory value) {
                if (value.n() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.n());
                }
                // logId is always written as a number, so a failed message still needs some value
                // there.
                stmt.N0(2, value.r());
                if (value.m() == null) {
                    stmt.c1(3);
                } else {
                    stmt.C0(3, value.m());
                }
                stmt.N0(4, value.s());
                if (value.l() == null) {
                    stmt.c1(5);
                } else {
                    // body is stored as bytes here as well and read back with getBlob.
                    stmt.R0(5, value.l());
                }
                stmt.N0(6, value.p());
                stmt.N0(7, value.t());
                if (value.q() == null) {
                    stmt.c1(8);
                } else {
                    stmt.C0(8, value.q());
                }
                // duration is the last column and is read with getInt.
                stmt.N0(9, value.o());
            }
        };
        this.recallInsertAdapter = new n1<RecallMessage>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RecallMessage` (`conversationId`,`logId`,`content`,`timestamp`,`localId`,`messageType`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    RecallMessage value) {
                if (value.j() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.j());
                }
                // logId and localId are both written as numbers. The localId deletes for this
                // table match on localId only.
                stmt.N0(2, value.l());
                if (value.i() == null) {
                    stmt.c1(3);
                } else {
                    stmt.C0(3, value.i());
                }
                stmt.N0(4, value.n());
                stmt.N0(5, value.k());
                stmt.N0(6, value.m());
            }
        };
        this.serviceInsertAdapter = new n1<ServiceMessage>(__db) {
            @Override
            public String createQuery() {
                // ServiceMessage has no logId column. Lookups use conversationId with localId.
                return "INSERT OR REPLACE INTO `ServiceMessage` (`conversationId`,`content`,`timestamp`,`localId`,`messageType`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    ServiceMessage value) {
                if (value.i() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.i());
                }
                if (value.h() == null) {
                    stmt.c1(2);
                } else {
                    stmt.C0(2, value.h());
                }
                // timestamp, localId and messageType fill slots 3 to 5 in the order of the column
                // list.
                stmt.N0(3, value.l());
                stmt.N0(4, value.j());
                stmt.N0(5, value.k());
            }
        };
        // With OR REPLACE, if the new values collide on a UNIQUE or PRIMARY KEY constraint held by
        // another row, SQLite deletes that other row instead of failing the update.
        this.conversationUpdateAdapter = new m1<Conversation>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `Conversation` SET `uid` = ?,`toId` = ?,`serviceId` = ?,`dialog_id` = ?,`conversationId` = ?,`toAvatar` = ?,`toName` = ?,`unreadCount` = ?,`lastTime` = ?,`lastMessage` = ?,`messageType` = ?,`lastMessageStatus` = ? WHERE `conversationId` = ?";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    Conversation value) {
                if (value.M() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.M());
                }
                if (value.K() == null) {
                    stmt.c1(2);
                } else {
                    stmt.C0(2, value.K());
                }
                if (value.I() == null) {
                    stmt.c1(3);
                } else {
                    stmt.C0(3, value.I());
                }
                stmt.N0(4, value.D());
                if (value.C() == null) {
                    stmt.c1(5);
                } else {
                    stmt.C0(5, value.C());
                }
                if (value.J() == null) {
                    stmt.c1(6);
                } else {
                    stmt.C0(6, value.J());
                }
                if (value.L() == null) {
                    stmt.c1(7);
                } else {
                    stmt.C0(7, value.L());
                }
                stmt.N0(8, value.N());
                if (value.G() == null) {
                    stmt.c1(9);
                } else {
                    stmt.C0(9, value.G());
                }
                if (value.E() == null) {
                    stmt.c1(10);
                } else {
                    stmt.C0(10, value.E());
                }
                if (value.H() == null) {
                    stmt.c1(11);
                } else {
                    stmt.N0(11, value.H());
                }
                stmt.N0(12, value.F());
                // Slot 13 repeats the value written to conversationId in slot 5. The row matched
                // is the one whose key equals the object's current conversationId, so an object
                // whose id was changed in memory updates the row with the new id, not the old one.
                if (value.C() == null) {
                    stmt.c1(13);
                } else {
                    stmt.C0(13, value.C());
                }
            }
        };
        this.userUpdateAdapter = new m1<ThinkIMUser>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `ThinkIMUser` SET `uid` = ?,`name` = ?,`avatar` = ?,`isVip` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    ThinkIMUser value) {
                if (value.getUid() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.getUid());
                }
                if (value.getName() == null) {
                    stmt.c1(2);
                } else {
                    stmt.C0(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.c1(3);
                } else {
                    stmt.C0(3, value.getAvatar());
                }
                final int _tmp;
                _tmp = value.isVip() ? 1 : 0;
                stmt.N0(4, _tmp);
                // Slot 5 repeats the uid from slot 1, so the user row is matched by its current
                // uid and the uid column is rewritten with the same value.
                if (value.getUid() == null) {
                    stmt.c1(5);
                } else {
                    stmt.C0(5, value.getUid());
                }
            }
        };
        this.historyUpdateAdapter = new m1<MessageHistory>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `MessageHistory` SET `conversationId` = ?,`logId` = ?,`dialog_id` = ?,`isSender` = ?,`content` = ?,`timestamp` = ?,`isRead` = ?,`body` = ?,`localId` = ?,`status` = ?,`type` = ?,`localFilePath` = ? WHERE `logId` = ?";
            }

            @Override
            public void bind(c.f0.a.g_2 stmt,
                    MessageHistory value) {
                if (value.q() == null) {
                    stmt.c1(1);
                } else {
                    stmt.C0(1, value.q());
                }
                stmt.N0(2, value.u());
                stmt.N0(3, value.r());
                final int _tmp;
                _tmp = value.z() ? 1 : 0;
                stmt.N0(4, _tmp);
                if (value.p() == null) {
                    stmt.c1(5);
                } else {
                    stmt.C0(5, value.p());
                }
                stmt.N0(6, value.w());
                final int _tmp_1;
                _tmp_1 = value.y() ? 1 : 0;
                stmt.N0(7, _tmp_1);
                if (value.o() == null) {
                    stmt.c1(8);
                } else {
                    stmt.R0(8, value.o());
                }
                stmt.N0(9, value.t());
                stmt.N0(10, value.v());
                stmt.N0(11, value.x());
                if (value.s() == null) {
                    stmt.c1(12);
                } else {
                    stmt.C0(12, value.s());
                }
                // Slot 13 repeats the logId written in slot 2, so rows are matched by logId alone.
                // An object carrying a logId that is not stored updates nothing.
                stmt.N0(13, value.u());
            }
        };
        this.unreadCountUpdate = new v2(__db) {
            @Override
            public String createQuery() {
                // The placeholder order here is count, conversationId, uid. That is not the
                // parameter order of updateUnreadCount (uid, conversationId, count), and the slots
                // bound there follow this SQL order.
                final String _query = "UPDATE Conversation set unreadCount =? where conversationId =? AND uid=?";
                return _query;
            }
        };
        this.lastMessageUpdate = new v2(__db) {
            @Override
            public String createQuery() {
                // The placeholder order is lastMessage, lastTime, conversationId, uid. lastTime is
                // text in this table and is read back with getString, unlike the long timestamps
                // of the message tables.
                final String _query = "UPDATE Conversation set lastMessage =? , lastTime =? where conversationId =? AND uid=?";
                return _query;
            }
        };
        this.deleteAllConversationsQuery = new v2(__db) {
            @Override
            public String createQuery() {
                // No uid filter, so conversations of every user stored in this database are
                // removed.
                final String _query = "DELETE  FROM Conversation";
                return _query;
            }
        };
        this.deleteConversationQuery = new v2(__db) {
            @Override
            public String createQuery() {
                // Deletes by conversationId alone, across every uid sharing that id. Rows in
                // MessageHistory for the conversation are not touched by this statement.
                final String _query = "DELETE FROM Conversation WHERE conversationId =?";
                return _query;
            }
        };
        this.deleteAllHistoryQuery = new v2(__db) {
            @Override
            public String createQuery() {
                // Clears message history for all conversations and users. FailMessageHistory,
                // RecallMessage and ServiceMessage keep their rows.
                final String _query = "DELETE  FROM MessageHistory";
                return _query;
            }
        };
        this.markReadQuery = new v2(__db) {
            @Override
            public String createQuery() {
                // Only rows still at 0 are touched, and the bound value replaces them. Passing 0
                // therefore leaves the table unchanged. Rows already non-zero keep their value
                // whatever is passed.
                final String _query = "UPDATE MessageHistory set isRead=? WHERE conversationId=? AND isRead == 0";
                return _query;
            }
        };
        this.deleteHistoryByLocalIdQuery = new v2(__db) {
            @Override
            public String createQuery() {
                // Matches localId only, without a conversation filter, so every history row
                // sharing that localId is removed whatever its conversation.
                final String _query = "DELETE FROM MessageHistory WHERE localId=?";
                return _query;
            }
        };
        this.deleteFailByLocalIdQuery = new v2(__db) {
            @Override
            public String createQuery() {
                // Matches localId only, across all conversations.
                final String _query = "DELETE FROM FailMessageHistory WHERE localId=?";
                return _query;
            }
        };
        this.deleteAllFailQuery = new v2(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM FailMessageHistory";
                return _query;
            }
        };
        this.deleteRecallByLocalIdQuery = new v2(__db) {
            @Override
            public String createQuery() {
                // Matches localId only, across all conversations.
                final String _query = "DELETE FROM RecallMessage WHERE localId=?";
                return _query;
            }
        };
        this.deleteAllRecallQuery = new v2(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM RecallMessage";
                return _query;
            }
        };
        this.deleteServiceByLocalIdQuery = new v2(__db) {
            @Override
            public String createQuery() {
                // Matches localId only, across all conversations.
                final String _query = "DELETE FROM ServiceMessage WHERE localId=?";
                return _query;
            }
        };
        this.deleteAllServiceQuery = new v2(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ServiceMessage";
                return _query;
            }
        };
        // Clears the history of the conversation whose id is 10086
        this.deleteHistoryForTestConversationQuery = new v2(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MessageHistory WHERE conversationId=10086";
                return _query;
            }
        };
    }

    public static List<Class<?>> getEntityClasses() {
        return Collections.emptyList();
    }

    @Override
    public void insertConversation(final Conversation conversation) {
        // Checked before anything else so a blocking call made from inside a suspending
        // transaction fails at once instead of waiting on a connection it cannot get.
        database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. When a caller already holds one, this nests, and
        // the commit is decided by the outer transaction.
        database.beginTransaction();
        try {
            conversationInsertAdapter.insert(conversation);
            // Reached only if the insert did not throw. Without this mark, endTransaction rolls
            // the work back.
            database.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed, including when the insert throws.
            database.endTransaction();
        }
    }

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

    @Override
    public void updateConversation(final Conversation conversation) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Matches on conversationId only, not uid. See the update statement for which row that
            // selects.
            conversationUpdateAdapter.a(conversation);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateUser(final ThinkIMUser user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Matches on uid, which is both written and used as the key.
            userUpdateAdapter.a(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateHistory(final MessageHistory history) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Matches on logId. A history object whose logId is not stored changes nothing.
            historyUpdateAdapter.a(history);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateUnreadCount(final String uid, final String conversationId, final int unreadCount) {
        database.assertNotSuspendingTransaction();
        // The statement is bound fresh on every call because it is reused between calls. All slots
        // are rebound before execution.
        final c.f0.a.g_2 _stmt = unreadCountUpdate.acquire();
        _stmt.N0(1, unreadCount);
        if (conversationId == null) {
            _stmt.c1(2);
        } else {
            _stmt.C0(2, conversationId);
        }
        if (uid == null) {
            _stmt.c1(3);
        } else {
            _stmt.C0(3, uid);
        }
        // Binding happens before the transaction starts, so a failure while binding never opens a
        // transaction.
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction and inside finally, so the statement goes back even
            // when execution throws.
            unreadCountUpdate.release(_stmt);
        }
    }

    @Override
    public void updateLastMessage(final String uid, final String conversationId, final String lastMessage,
            final String lastTime) {
        database.assertNotSuspendingTransaction();
        // The four slots are bound in SQL order: message, time, conversation, uid.
        final c.f0.a.g_2 _stmt = lastMessageUpdate.acquire();
        if (lastMessage == null) {
            _stmt.c1(1);
        } else {
            _stmt.C0(1, lastMessage);
        }
        if (lastTime == null) {
            _stmt.c1(2);
        } else {
            _stmt.C0(2, lastTime);
        }
        if (conversationId == null) {
            _stmt.c1(3);
        } else {
            _stmt.C0(3, conversationId);
        }
        if (uid == null) {
            _stmt.c1(4);
        } else {
            _stmt.C0(4, uid);
        }
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally so the statement goes back even when execution throws.
            lastMessageUpdate.release(_stmt);
        }
    }

    @Override
    public void deleteAllConversations() {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteAllConversationsQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllConversationsQuery.release(_stmt);
        }
    }

    @Override
    public void deleteConversation(final String conversationId) {
        database.assertNotSuspendingTransaction();
        // Rebound on each call because the statement is reused.
        final c.f0.a.g_2 _stmt = deleteConversationQuery.acquire();
        if (conversationId == null) {
            _stmt.c1(1);
        } else {
            _stmt.C0(1, conversationId);
        }
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteConversationQuery.release(_stmt);
        }
    }

    @Override
    public void deleteAllHistory() {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteAllHistoryQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllHistoryQuery.release(_stmt);
        }
    }

    @Override
    public void markHistoryRead(final String conversationId, final int isRead) {
        database.assertNotSuspendingTransaction();
        // Slot 1 is the new value and slot 2 the conversation. The isRead == 0 filter is fixed in
        // the SQL.
        final c.f0.a.g_2 _stmt = markReadQuery.acquire();
        _stmt.N0(1, isRead);
        if (conversationId == null) {
            _stmt.c1(2);
        } else {
            _stmt.C0(2, conversationId);
        }
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markReadQuery.release(_stmt);
        }
    }

    @Override
    public void deleteHistoryByLocalId(final long localId) {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteHistoryByLocalIdQuery.acquire();
        // localId is bound as a number. It applies to every conversation holding that localId.
        _stmt.N0(1, localId);
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteHistoryByLocalIdQuery.release(_stmt);
        }
    }

    @Override
    public void deleteAllRecall() {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteAllRecallQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllRecallQuery.release(_stmt);
        }
    }

    @Override
    public void deleteHistoryForTestConversation() {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteHistoryForTestConversationQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteHistoryForTestConversationQuery.release(_stmt);
        }
    }

    @Override
    public void deleteFailByLocalId(final long localId) {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteFailByLocalIdQuery.acquire();
        // Matches localId in FailMessageHistory across all conversations.
        _stmt.N0(1, localId);
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteFailByLocalIdQuery.release(_stmt);
        }
    }

    @Override
    public void deleteAllFail() {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteAllFailQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllFailQuery.release(_stmt);
        }
    }

    @Override
    public void deleteRecallByLocalId(final long localId) {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteRecallByLocalIdQuery.acquire();
        // Matches localId in RecallMessage across all conversations.
        _stmt.N0(1, localId);
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteRecallByLocalIdQuery.release(_stmt);
        }
    }

    @Override
    public void deleteAllService() {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteAllServiceQuery.acquire();
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllServiceQuery.release(_stmt);
        }
    }

    @Override
    public void deleteServiceByLocalId(final long localId) {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteServiceByLocalIdQuery.acquire();
        // Matches localId in ServiceMessage across all conversations.
        _stmt.N0(1, localId);
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteServiceByLocalIdQuery.release(_stmt);
        }
    }

    @Override
    public void deleteHistoryByLocalIdAgain(final long localId) {
        database.assertNotSuspendingTransaction();
        final c.f0.a.g_2 _stmt = deleteHistoryByLocalIdQuery.acquire();
        _stmt.N0(1, localId);
        database.beginTransaction();
        try {
            _stmt.t();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteHistoryByLocalIdQuery.release(_stmt);
        }
    }

    @Override
    public ThinkIMUser findUser(final String uid) {
        final String _sql = "SELECT * FROM ThinkIMUser WHERE uid=?";
        final q2 _statement = q2.d(_sql, 1);
        if (uid == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, uid);
        }
        // The check runs after binding but before the query, so nothing is read when the call is
        // made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfUid = c.d0.f3.b_2.e(_cursor, "uid");
            final int _cursorIndexOfName = c.d0.f3.b_2.e(_cursor, "name");
            final int _cursorIndexOfAvatar = c.d0.f3.b_2.e(_cursor, "avatar");
            final int _cursorIndexOfIsVip = c.d0.f3.b_2.e(_cursor, "isVip");
            final ThinkIMUser _result;
            // moveToFirst is false on an empty result, which gives null. Only the first row is
            // mapped even if more match.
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
                // Any non-zero stored value reads as true, not only 1.
                _tmpIsVip = _tmp != 0;
                // Constructor order is uid, name, avatar, isVip, matching the insert column list.
                _result = new ThinkIMUser(_tmpUid, _tmpName, _tmpAvatar, _tmpIsVip);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // In finally so the cursor is closed even when mapping a row throws.
            _cursor.close();
            _statement.z();
        }
    }

    @Override
    public Conversation findConversationByUid(final String uid, final String conversationId) {
        // Both conversationId and uid must match. Returns null when no row matches, and only the
        // first row is mapped if more than one does.
        final String _sql = "SELECT * FROM Conversation WHERE conversationId=? AND uid=?";
        final q2 _statement = q2.d(_sql, 2);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        if (uid == null) {
            _statement.c1(2);
        } else {
            _statement.C0(2, uid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfUid = c.d0.f3.b_2.e(_cursor, "uid");
            final int _cursorIndexOfToId = c.d0.f3.b_2.e(_cursor, "toId");
            final int _cursorIndexOfServiceId = c.d0.f3.b_2.e(_cursor, "serviceId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfToAvatar = c.d0.f3.b_2.e(_cursor, "toAvatar");
            final int _cursorIndexOfToName = c.d0.f3.b_2.e(_cursor, "toName");
            final int _cursorIndexOfUnreadCount = c.d0.f3.b_2.e(_cursor, "unreadCount");
            final int _cursorIndexOfLastTime = c.d0.f3.b_2.e(_cursor, "lastTime");
            final int _cursorIndexOfLastMessage = c.d0.f3.b_2.e(_cursor, "lastMessage");
            final int _cursorIndexOfMessageType = c.d0.f3.b_2.e(_cursor, "messageType");
            final int _cursorIndexOfLastMessageStatus = c.d0.f3.b_2.e(_cursor, "lastMessageStatus");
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
                // dialog_id is read with getInt and no isNull check, unlike the text columns.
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
                // Kept as Integer so a NULL messageType stays null, matching how it is written.
                final Integer _tmpMessageType;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                    _tmpMessageType = null;
                } else {
                    _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                }
                final int _tmpLastMessageStatus;
                _tmpLastMessageStatus = _cursor.getInt(_cursorIndexOfLastMessageStatus);
                // Constructor order matches the insert column list of Conversation, with
                // messageType passed as a nullable Integer.
                _result = new Conversation(_tmpUid,_tmpToId,_tmpServiceId,_tmpDialogId,_tmpConversationId,_tmpToAvatar,_tmpToName,_tmpUnreadCount,_tmpLastTime,_tmpLastMessage,_tmpMessageType,_tmpLastMessageStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.z();
        }
    }

    @Override
    public List<Conversation> getConversations(final String uid) {
        // There is no ORDER BY, so conversations come back in whatever order SQLite yields.
        // Callers that need recency must sort by lastTime themselves.
        final String _sql = "SELECT * FROM Conversation WHERE uid=?";
        final q2 _statement = q2.d(_sql, 1);
        if (uid == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, uid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfUid = c.d0.f3.b_2.e(_cursor, "uid");
            final int _cursorIndexOfToId = c.d0.f3.b_2.e(_cursor, "toId");
            final int _cursorIndexOfServiceId = c.d0.f3.b_2.e(_cursor, "serviceId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfToAvatar = c.d0.f3.b_2.e(_cursor, "toAvatar");
            final int _cursorIndexOfToName = c.d0.f3.b_2.e(_cursor, "toName");
            final int _cursorIndexOfUnreadCount = c.d0.f3.b_2.e(_cursor, "unreadCount");
            final int _cursorIndexOfLastTime = c.d0.f3.b_2.e(_cursor, "lastTime");
            final int _cursorIndexOfLastMessage = c.d0.f3.b_2.e(_cursor, "lastMessage");
            final int _cursorIndexOfMessageType = c.d0.f3.b_2.e(_cursor, "messageType");
            final int _cursorIndexOfLastMessageStatus = c.d0.f3.b_2.e(_cursor, "lastMessageStatus");
            // Presized from getCount. An empty result gives an empty list, never null.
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
                _item = new Conversation(_tmpUid,_tmpToId,_tmpServiceId,_tmpDialogId,_tmpConversationId,_tmpToAvatar,_tmpToName,_tmpUnreadCount,_tmpLastTime,_tmpLastMessage,_tmpMessageType,_tmpLastMessageStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.z();
        }
    }

    @Override
    public Conversation getConversation(final String conversationId) {
        // No uid filter. If several users hold a row with this conversationId, whichever row
        // SQLite yields first is returned.
        final String _sql = "SELECT * FROM Conversation WHERE conversationId=?";
        final q2 _statement = q2.d(_sql, 1);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfUid = c.d0.f3.b_2.e(_cursor, "uid");
            final int _cursorIndexOfToId = c.d0.f3.b_2.e(_cursor, "toId");
            final int _cursorIndexOfServiceId = c.d0.f3.b_2.e(_cursor, "serviceId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfToAvatar = c.d0.f3.b_2.e(_cursor, "toAvatar");
            final int _cursorIndexOfToName = c.d0.f3.b_2.e(_cursor, "toName");
            final int _cursorIndexOfUnreadCount = c.d0.f3.b_2.e(_cursor, "unreadCount");
            final int _cursorIndexOfLastTime = c.d0.f3.b_2.e(_cursor, "lastTime");
            final int _cursorIndexOfLastMessage = c.d0.f3.b_2.e(_cursor, "lastMessage");
            final int _cursorIndexOfMessageType = c.d0.f3.b_2.e(_cursor, "messageType");
            final int _cursorIndexOfLastMessageStatus = c.d0.f3.b_2.e(_cursor, "lastMessageStatus");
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
            _statement.z();
        }
    }

    @Override
    public List<MessageHistory> getHistoryPage(final String conversationId, final int messageType,
            final int pageSize, final int page) {
        // Rows are filtered by both conversation and type and ordered by timestamp, not logId. The
        // order among rows sharing one timestamp is not fixed by the query, so such rows may swap
        // places between calls.
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND type=? ORDER BY timestamp DESC LIMIT ?*?,?";
        final q2 _statement = q2.d(_sql, 5);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        _statement.N0(2, messageType);
        // LIMIT page*pageSize, pageSize
        _statement.N0(3, page);
        _statement.N0(4, pageSize);
        _statement.N0(5, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
            // An empty result gives an empty list, never null.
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
                // Any non-zero isSender reads as true.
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
                // Any non-zero isRead reads as true, while the mark-read query looks only for
                // exactly 0.
                _tmpIsRead = _tmp_1 != 0;
                final byte[] _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    // body is read as bytes, matching how it is written.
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
                // Constructor order matches the insert column list of MessageHistory, with body as
                // bytes in eighth place.
                _item = new MessageHistory(_tmpConversationId,_tmpLogId,_tmpDialogId,_tmpIsSender,_tmpContent,_tmpTimestamp,_tmpIsRead,_tmpBody,_tmpLocalId,_tmpStatus,_tmpType,_tmpLocalFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.z();
        }
    }

    @Override
    public List<MessageHistory> getLatestHistory(final String conversationId, final int pageSize) {
        // Newest first by logId, at most pageSize rows. SQLite treats a negative LIMIT as no
        // limit, so a negative pageSize returns the whole conversation.
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? ORDER BY logId DESC LIMIT ?";
        final q2 _statement = q2.d(_sql, 2);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        _statement.N0(2, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
            // An empty conversation gives an empty list.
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
            _statement.z();
        }
    }

    /**
     * The 5 is subtracted inside SQL and the test is strict. For logId 100 the bound is 95, so the
     * first row can be 96: up to four rows before the given id come back, then rows rise by logId
     * until pageSize rows are read.
     */
    @Override
    public List<MessageHistory> getHistoryAfter(final String conversationId, final int pageSize,
            final long logId) {
        // starts five log ids before the given one, ascending
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND logId >? - 5 ORDER BY logId ASC LIMIT ?";
        final q2 _statement = q2.d(_sql, 3);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        _statement.N0(2, logId);
        _statement.N0(3, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
            // An empty result gives an empty list. Rows are ascending by logId, the reverse of the
            // other history pages.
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
            _statement.z();
        }
    }

    @Override
    public List<MessageHistory> getHistoryBeforeLogId(final String conversationId, final int pageSize,
            final long logId) {
        // The test is strict, so the row holding logId itself is never returned. Rows come newest
        // first by logId. Example: logId 100 and pageSize 20 give 99 down to 80 when every id
        // exists, and fewer rows when ids are missing.
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND logId <? ORDER BY logId DESC LIMIT ?";
        final q2 _statement = q2.d(_sql, 3);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        _statement.N0(2, logId);
        _statement.N0(3, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
            // An empty result gives an empty list. Rows are descending by logId, so callers
            // showing oldest first must reverse them.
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
            _statement.z();
        }
    }

    @Override
    public MessageHistory findHistoryByLogId(final long logId) {
        // Looks up by logId alone, regardless of conversation. Returns null when absent.
        final String _sql = "SELECT * FROM MessageHistory WHERE logId=?";
        final q2 _statement = q2.d(_sql, 1);
        _statement.N0(1, logId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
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
            _statement.z();
        }
    }

    @Override
    public MessageHistory getHistoryByLogId(final long logId) {
        // Same lookup as findHistoryByLogId: logId alone, null when absent.
        final String _sql = "SELECT * FROM MessageHistory WHERE logId=?";
        final q2 _statement = q2.d(_sql, 1);
        _statement.N0(1, logId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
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
            _statement.z();
        }
    }

    @Override
    public MessageHistory getLastHistory(final String conversationId) {
        // "Last" here means highest logId, not latest timestamp. Returns null when the
        // conversation has no stored messages.
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? ORDER BY logId DESC LIMIT 1";
        final q2 _statement = q2.d(_sql, 1);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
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
            _statement.z();
        }
    }

    @Override
    public long getMaxLogId(final String conversationId) {
        // MAX() always yields exactly one row, even when the conversation has no messages. In that
        // case the column holds NULL, so the 0L branch below covers only a cursor with no rows at
        // all.
        final String _sql = "SELECT MAX(logId) FROM MessageHistory WHERE conversationId=?";
        final q2 _statement = q2.d(_sql, 1);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final long _result;
            // The single MAX row is read by position 0, since the query names no column.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.z();
        }
    }

    @Override
    public List<MessageHistory> searchHistory(final String conversationId, final String content,
            final int pageSize, final int page) {
        // The search text is concatenated between two % signs, so any % or _ inside it also acts
        // as a LIKE wildcard. Empty text matches every row whose content is not NULL, and rows
        // with NULL content never match. SQLite's LIKE ignores case for ASCII letters by default.
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND content like '%' || ? || '%' ORDER BY timestamp DESC LIMIT ?*?,?";
        final q2 _statement = q2.d(_sql, 5);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        if (content == null) {
            _statement.c1(2);
        } else {
            _statement.C0(2, content);
        }
        // LIMIT page*pageSize, pageSize
        _statement.N0(3, page);
        _statement.N0(4, pageSize);
        _statement.N0(5, pageSize);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
            // An empty result or no match gives an empty list.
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
            _statement.z();
        }
    }

    @Override
    public MessageHistory findHistoryByLocalId(final String conversationId, final long localId) {
        // Scoped to one conversation, unlike the localId deletes, which act across all
        // conversations. Only the first matching row is mapped.
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND localId=?";
        final q2 _statement = q2.d(_sql, 2);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        _statement.N0(2, localId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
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
            _statement.z();
        }
    }

    @Override
    public MessageHistory findHistoryByTimestamp(final String conversationId,
            final long timestamp) {
        // Exact match on timestamp. When several messages share it, only the first row returned by
        // SQLite is mapped.
        final String _sql = "SELECT * FROM MessageHistory WHERE conversationId=? AND timestamp=?";
        final q2 _statement = q2.d(_sql, 2);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        _statement.N0(2, timestamp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfDialogId = c.d0.f3.b_2.e(_cursor, "dialog_id");
            final int _cursorIndexOfIsSender = c.d0.f3.b_2.e(_cursor, "isSender");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfIsRead = c.d0.f3.b_2.e(_cursor, "isRead");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfStatus = c.d0.f3.b_2.e(_cursor, "status");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalFilePath = c.d0.f3.b_2.e(_cursor, "localFilePath");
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
            _statement.z();
        }
    }

    @Override
    public List<FailMessageHistory> getFailMessages(final String conversationId) {
        // Unordered. Every failed message of the conversation is returned in one list, with no
        // limit.
        final String _sql = "SELECT * FROM FailMessageHistory WHERE conversationId=?";
        final q2 _statement = q2.d(_sql, 1);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalPath = c.d0.f3.b_2.e(_cursor, "localPath");
            final int _cursorIndexOfDuration = c.d0.f3.b_2.e(_cursor, "duration");
            // An empty result gives an empty list.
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
                // duration is read with getInt and no isNull check.
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                // Constructor order matches the insert column list of FailMessageHistory, with
                // duration last.
                _item = new FailMessageHistory(_tmpConversationId,_tmpLogId,_tmpContent,_tmpTimestamp,_tmpBody,_tmpLocalId,_tmpType,_tmpLocalPath,_tmpDuration);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.z();
        }
    }

    @Override
    public FailMessageHistory getFailByLocalId(final long localId) {
        // Looks up by localId alone, across conversations. Only the first matching row is mapped.
        final String _sql = "SELECT * FROM FailMessageHistory WHERE localId=?";
        final q2 _statement = q2.d(_sql, 1);
        _statement.N0(1, localId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalPath = c.d0.f3.b_2.e(_cursor, "localPath");
            final int _cursorIndexOfDuration = c.d0.f3.b_2.e(_cursor, "duration");
            final FailMessageHistory _result;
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
            _statement.z();
        }
    }

    @Override
    public List<FailMessageHistory> getAllFailMessages() {
        // Returns failed messages of every conversation. There is no ORDER BY, so the order is
        // whatever SQLite yields.
        final String _sql = "SELECT * FROM FailMessageHistory";
        final q2 _statement = q2.d(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfBody = c.d0.f3.b_2.e(_cursor, "body");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfType = c.d0.f3.b_2.e(_cursor, "type");
            final int _cursorIndexOfLocalPath = c.d0.f3.b_2.e(_cursor, "localPath");
            final int _cursorIndexOfDuration = c.d0.f3.b_2.e(_cursor, "duration");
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
            _statement.z();
        }
    }

    @Override
    public List<RecallMessage> getRecallMessages(final String conversationId) {
        // Unordered and unlimited. Returns an empty list when the conversation has none.
        final String _sql = "SELECT * FROM RecallMessage WHERE conversationId=?";
        final q2 _statement = q2.d(_sql, 1);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfMessageType = c.d0.f3.b_2.e(_cursor, "messageType");
            // An empty result gives an empty list.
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
                // messageType is read with getInt here. This table has no null branch for it,
                // unlike Conversation.
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                // Constructor order matches the insert column list of RecallMessage.
                _item = new RecallMessage(_tmpConversationId,_tmpLogId,_tmpContent,_tmpTimestamp,_tmpLocalId,_tmpMessageType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.z();
        }
    }

    @Override
    public RecallMessage findRecallByLogId(final String conversationId, final long logId) {
        // Both conversationId and logId must match. Only the first row is mapped.
        final String _sql = "SELECT * FROM RecallMessage WHERE conversationId=? AND logId=?";
        final q2 _statement = q2.d(_sql, 2);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        _statement.N0(2, logId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfLogId = c.d0.f3.b_2.e(_cursor, "logId");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfMessageType = c.d0.f3.b_2.e(_cursor, "messageType");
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
            _statement.z();
        }
    }

    @Override
    public List<ServiceMessage> getServiceMessages(final String conversationId) {
        // Unordered and unlimited. Returns an empty list when the conversation has none.
        final String _sql = "SELECT * FROM ServiceMessage WHERE conversationId=?";
        final q2 _statement = q2.d(_sql, 1);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfMessageType = c.d0.f3.b_2.e(_cursor, "messageType");
            // An empty result gives an empty list.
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
                _item = new ServiceMessage(_tmpConversationId,_tmpContent,_tmpTimestamp,_tmpLocalId,_tmpMessageType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.z();
        }
    }

    @Override
    public ServiceMessage getServiceMessage(final String conversationId, final long localId) {
        // Both conversationId and localId must match. Returns null when absent.
        final String _sql = "SELECT * FROM ServiceMessage WHERE conversationId=? AND localId=?";
        final q2 _statement = q2.d(_sql, 2);
        if (conversationId == null) {
            _statement.c1(1);
        } else {
            _statement.C0(1, conversationId);
        }
        _statement.N0(2, localId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = c.d0.f3.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfConversationId = c.d0.f3.b_2.e(_cursor, "conversationId");
            final int _cursorIndexOfContent = c.d0.f3.b_2.e(_cursor, "content");
            final int _cursorIndexOfTimestamp = c.d0.f3.b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfLocalId = c.d0.f3.b_2.e(_cursor, "localId");
            final int _cursorIndexOfMessageType = c.d0.f3.b_2.e(_cursor, "messageType");
            final ServiceMessage _result;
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
                // Constructor order is conversationId, content, timestamp, localId, messageType,
                // matching the insert column list.
                _result = new ServiceMessage(_tmpConversationId,_tmpContent,_tmpTimestamp,_tmpLocalId,_tmpMessageType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.z();
        }
    }
}
