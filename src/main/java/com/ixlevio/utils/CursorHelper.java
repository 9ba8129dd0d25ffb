/*
 * Walks an Android Cursor and hands rows to a caller-supplied callback or mapper, closing the
 * cursor afterwards whether or not the work succeeds. Exceptions from the callback are logged to
 * Crashlytics instead of propagating.
 */
package com.ixlevio.utils;

import android.database.Cursor;

import com.crashlytics.android.Crashlytics;
import com.ixlevio.core.callback.CursorMapper;
import com.ixlevio.core.callback.ResponseCallback;

public class CursorHelper {

    /**
     * Passes every row of the cursor to the callback, then closes the cursor
     */
    public void forEachRow(Cursor cursor, ResponseCallback<Cursor> cursorMapper) {
        if (cursor != null) {
            try {
                // Empty cursors skip the loop. An exception from a single row is logged, and
                // iteration continues with the next row.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        try {
                            cursorMapper.onResponse(cursor);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                cursor.close();
                Crashlytics.logException(e);
            }
        }
    }


    /**
     * process cursor and map the first row, then close the cursor
     */
    public <T> T queryFirst(Cursor cursor, CursorMapper<T, Cursor> cursorResponse) {
        T response = null;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    try {
                        // Returns null for a null or empty cursor, or when the mapper throws.
                        response = cursorResponse.onResponse(cursor);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
                cursor.close();
            } catch (Exception e) {
                // Close is repeated here because the earlier close is skipped when the cursor
                // itself throws.
                cursor.close();
                Crashlytics.logException(e);
            }
        }
        return response;
    }
}
