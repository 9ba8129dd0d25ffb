/*
 * Keeps notification events in a one-table SQLite database until they are read back and cleared.
 * One AppDatabase per process is built lazily through getInstance. All access goes through the DAO
 * object it hands out, which opens the readable or writable database on each call. Events come
 * back in insertion order, so a caller can read the whole queue and then empty it with deleteAll.
 */
package com.ixlevio.common.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ixlevio.notification.model.NotificationEvent
import com.ixlevio.notification.model.NotificationEventDao

/**
 * The app's local database; for now it keeps the push tracking events until they are uploaded.
 */
class AppDatabase private constructor(context: Context) :
        SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    private val notificationEvents = object : NotificationEventDao {

        override fun getAll(): List<NotificationEvent> {
            val events = ArrayList<NotificationEvent>()
            // Columns are read by position, so the projection order id, state, failure_reason, ts
            // must match the indexes below. Sorting on the AUTOINCREMENT row_id returns rows in
            // the order they were inserted, and the use block closes the cursor even if reading
            // throws.
            readableDatabase.query(TABLE_NOTIFICATION_EVENT, arrayOf("id", "state", "failure_reason", "ts"),
                    null, null, null, null, "row_id").use { cursor ->
                while (cursor.moveToNext()) {
                    events.add(NotificationEvent(cursor.getInt(0), cursor.getInt(1),
                            if (cursor.isNull(2)) null else cursor.getString(2), cursor.getLong(3)))
                }
            }
            return events
        }

        override fun insertAll(vararg events: NotificationEvent) {
            val db = writableDatabase
            // All rows are committed together: if any put or insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
            db.beginTransaction()
            try {
                for (event in events) {
                    val values = ContentValues()
                    values.put("id", event.id)
                    values.put("state", event.state)
                    values.put("failure_reason", event.failure_reason)
                    values.put("ts", event.ts)
                    db.insert(TABLE_NOTIFICATION_EVENT, null, values)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        override fun deleteAll() {
            writableDatabase.delete(TABLE_NOTIFICATION_EVENT, null, null)
        }
    }

    fun notificationEventDao(): NotificationEventDao = notificationEvents

    override fun onCreate(db: SQLiteDatabase) {
        // row_id is the only key, so the same event id may be stored many times; failure_reason is
        // the one nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_NOTIFICATION_EVENT (row_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER NOT NULL, state INTEGER NOT NULL, failure_reason TEXT, ts INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so events not yet cleared are lost rather than
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NOTIFICATION_EVENT")
        onCreate(db)
    }

    companion object {
        private const val DATABASE_NAME = "app_database.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_NOTIFICATION_EVENT = "notification_event"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The volatile read skips the lock once the helper exists, and the second check under the
         * lock stops two threads that both saw null from building two helpers.
         */
        fun getInstance(context: Context): AppDatabase =
                instance ?: synchronized(this) {
                    instance ?: AppDatabase(context).also { instance = it }
                }

        fun getDatabase(context: Context): AppDatabase = getInstance(context)
    }
}
