/*
 * Gives the cache repositories an injected database and a first-row query helper. No selection
 * arguments are passed, so any values must already be in the query text; the callback must read
 * the cursor before returning, because use closes it straight afterwards.
 */
package com.ixlevio.core.store.article

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.ixlevio.core.callback.ResponseCallback
import javax.inject.Inject

/**
 * Base of the repositories kept in the cache database.
 */
abstract class BaseRepository {

    @Inject
    lateinit var database: SQLiteDatabase

    /**
     * Runs the query and hands the cursor, on its first row, to the callback before returning;
     * the callback is not called when there is no row. The cursor is closed afterwards.
     */
    protected fun rawQuery(query: String, callback: ResponseCallback<Cursor?>) {
        database.rawQuery(query, null).use { cursor ->
            if (cursor.moveToFirst()) {
                callback.onResponse(cursor)
            }
        }
    }
}
