/*
 * Implements the IM Room database. It holds the SQL schema of six tables and opens the file
 * through a RoomOpenHelper that creates, drops, validates and tracks them. It also hands out one
 * lazily built ChatDaoImpl. Creation reads CREATE, while dropping, validation, change tracking and
 * clearing read TABLES, so both must name the same tables. Validation compares only the column
 * names that expectedColumns takes from CREATE. Registered database callbacks hear of creation,
 * opening and destructive migration.
 */
package com.evtavo.thinkim.core.im.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.im.store.room.ChatDao;
import app.im.store.room.ChatDaoImpl;

/**
 * What Room's annotation processor makes for IMDatabase (written by hand, in its form): the tables'
 * schema, the open helper that creates, validates and migrates them, and the one ChatDaoImpl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDatabase_Impl extends IMDatabase {
    // Built on the first getDao call. It is volatile so that a thread which sees it non-null also
    // sees a fully built DAO.
    private volatile ChatDao _chatDao;

    private static final String[] TABLES = {"Conversation", "ThinkIMUser", "MessageHistory",
            "FailMessageHistory", "RecallMessage", "ServiceMessage"};

    // Validation takes its expected columns from these statements: each backticked name followed
    // by a column type.
    private static final String[] CREATE = {
        "CREATE TABLE IF NOT EXISTS `Conversation` (`uid` TEXT, `toId` TEXT, `serviceId` TEXT, `dialog_id` INTEGER NOT NULL, `conversationId` TEXT NOT NULL, `toAvatar` TEXT, `toName` TEXT, `unreadCount` INTEGER NOT NULL, `lastTime` TEXT, `lastMessage` TEXT, `messageType` INTEGER, `lastMessageStatus` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))",
        "CREATE TABLE IF NOT EXISTS `ThinkIMUser` (`uid` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `isVip` INTEGER NOT NULL, PRIMARY KEY(`uid`))",
        "CREATE TABLE IF NOT EXISTS `MessageHistory` (`conversationId` TEXT, `logId` INTEGER NOT NULL, `dialog_id` INTEGER NOT NULL, `isSender` INTEGER NOT NULL, `content` TEXT, `timestamp` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `body` BLOB, `localId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `localFilePath` TEXT, PRIMARY KEY(`logId`))",
        "CREATE TABLE IF NOT EXISTS `FailMessageHistory` (`conversationId` TEXT, `logId` INTEGER NOT NULL, `content` TEXT, `timestamp` INTEGER NOT NULL, `body` BLOB, `localId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `localPath` TEXT, `duration` INTEGER NOT NULL, PRIMARY KEY(`localId`))",
        "CREATE TABLE IF NOT EXISTS `RecallMessage` (`conversationId` TEXT, `logId` INTEGER NOT NULL, `content` TEXT, `timestamp` INTEGER NOT NULL, `localId` INTEGER NOT NULL, `messageType` INTEGER NOT NULL, PRIMARY KEY(`localId`))",
        "CREATE TABLE IF NOT EXISTS `ServiceMessage` (`conversationId` TEXT, `content` TEXT, `timestamp` INTEGER NOT NULL, `localId` INTEGER NOT NULL, `messageType` INTEGER NOT NULL, PRIMARY KEY(`localId`))"
    };

    // Written to room_master_table when the tables are created. RoomOpenHelper compares the stored
    // value with this one, or with the second hash passed below, to decide whether the file
    // matches this schema.
    private static final String IDENTITY_HASH = "6b1f7a0c2d4e8f9a3b5c7d9e1f2a4b6c";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) gives the schema version the helper creates, or migrates an older file to.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                for (String sql : CREATE) {
                    _db.execSQL(sql);
                }
                // Room's own bookkeeping table, with row id 42, is written after the app tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration: every table in TABLES is dropped, and then each
                // callback hears onDestructiveMigration.
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker starts and before the callbacks
                // run, so both can use the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room's standard pre-migration step, which removes its FTS content-sync triggers.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each table must have the columns the CREATE statements give it.
                for (String table : TABLES) {
                    TableInfo _existing = TableInfo.read(_db, table);
                    Set<String> _expected = expectedColumns(table);
                    // Only the sets of names are compared; types and NOT NULL are not checked. For
                    // example, MessageHistory must have exactly its twelve named columns, and one
                    // extra or missing column fails with both sets in the message.
                    if (!_existing.columns.keySet().equals(_expected)) {
                        return new RoomOpenHelper.ValidationResult(false, table + "(" + IDENTITY_HASH + ").\n"
                                + " Expected:\n" + _expected + "\n"
                                + " Found:\n" + _existing.columns.keySet());
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, "3a1c5e7f9b2d4f6a8c0e2b4d6f8a0c2e");
        // The file name and the helper factory come from the builder's configuration. The open
        // callback above drives creation, migration and opening.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /** The column names of a table, read from its CREATE statement. */
    private static Set<String> expectedColumns(String table) {
        Set<String> columns = new HashSet<>();
        for (String sql : CREATE) {
            if (sql.startsWith("CREATE TABLE IF NOT EXISTS `" + table + "`")) {
                // Matches a backticked name followed by a space and a type. PRIMARY KEY(`uid`) has
                // no type after the name and is not matched. For ThinkIMUser this yields uid,
                // name, avatar and isVip.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("`(\\w+)` (TEXT|INTEGER|BLOB)").matcher(sql);
                while (m.find()) {
                    columns.add(m.group(1));
                }
            }
        }
        return columns;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Watches the six tables; there are no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Clearing does blocking disk work, so Room refuses to run it on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so either every table is emptied or none is.
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the deletions into the main
            // file. VACUUM then shrinks that file, but SQLite cannot vacuum inside a transaction,
            // so VACUUM is skipped while a caller's outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, java.util.List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, java.util.List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, java.util.List<Class<?>>>();
        _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.getEntityClasses());
        return _typeConvertersMap;
    }

    @Override
    public ChatDao getDao() {
        // Double-checked: the unlocked read serves most calls, and the second check under the lock
        // keeps two threads from each building a DAO.
        if (_chatDao != null) {
            return _chatDao;
        } else {
            synchronized (this) {
                if (_chatDao == null) {
                    _chatDao = new ChatDaoImpl(this);
                }
                return _chatDao;
            }
        }
    }
}
