/*
 * Room database over six entity tables at schema version 2, handed out as one shared instance. The
 * companion's instance reads the holder's db. That db is built once from the application context,
 * stored in the file named in the builder, and upgraded from version 1 by the isVip migration.
 */
package com.evtavo.thinkim.core.im.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evratix.common.base.BaseApplication
import app.im.store.room.ChatDao
import app.im.store.room.FailMessageHistory
import app.im.store.room.MessageHistory
import app.im.store.room.RecallMessage
import app.im.store.room.ServiceMessage
import com.evtavo.thinkim.core.im.bean.ThinkIMUser

@Database(
    entities = [Conversation::class, ThinkIMUser::class, MessageHistory::class, FailMessageHistory::class, RecallMessage::class, ServiceMessage::class],
    version = 2,
    exportSchema = false
)
abstract class IMDatabase : RoomDatabase() {
    abstract fun getDao(): ChatDao

    companion object {

        val instance: IMDatabase = DatabaseHolder.db
    }

    // Builds the single database instance when first touched
    private object DatabaseHolder {
        val migration1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows need a value for the new NOT NULL column, so they all get 0.
                database.execSQL("ALTER TABLE ThinkIMUser ADD COLUMN isVip INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Queries may run on the main thread, and any version step without a migration drops and
         * recreates the tables, losing stored rows.
         */
        val db: IMDatabase =
            Room.databaseBuilder<IMDatabase>(
                BaseApplication.getContext(), IMDatabase::class.java, "Think_IM_db"
            ).allowMainThreadQueries()
                .addMigrations(migration1_2)
                .fallbackToDestructiveMigration()
                .build()
    }
}
