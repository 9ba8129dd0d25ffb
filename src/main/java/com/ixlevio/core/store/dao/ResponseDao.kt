/*
 * Opens the response_cache.db file and gives both tables the same columns: an autoincrement id,
 * type_id, the JSON text in data, createdTime, and lastUpdatedTime, which is 0 when no value is
 * inserted.
 */
package com.ixlevio.core.store.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import javax.inject.Inject

/**
 * The app's cache database: server responses kept as JSON rows ("api_response", one row per
 * type_id) and other cached values ("miscellaneous").
 */
class ResponseDao @Inject constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTable(TABLE_API_RESPONSE))
        db.execSQL(createTable(TABLE_MISCELLANEOUS))
    }

    /**
     * Any version change throws away both tables and recreates them empty, so cached rows are lost
     * rather than migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_API_RESPONSE")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_MISCELLANEOUS")
        onCreate(db)
    }

    private fun createTable(name: String) =
        "CREATE TABLE IF NOT EXISTS $name (id INTEGER PRIMARY KEY AUTOINCREMENT, type_id INTEGER, " +
            "data TEXT, createdTime INTEGER, lastUpdatedTime INTEGER DEFAULT 0)"

    companion object {
        private const val DATABASE_NAME = "response_cache.db"
        /**
         * Raising this number runs onUpgrade on existing installs and clears the whole cache.
         */
        private const val DATABASE_VERSION = 1
        const val TABLE_API_RESPONSE = "api_response"
        const val TABLE_MISCELLANEOUS = "miscellaneous"
    }
}
