/*
 * Converts an article list to and from one api_response row, with the list stored as a single JSON
 * array in the data column. The insert form stamps createdTime, while the update form stamps
 * lastUpdatedTime and leaves the other columns alone.
 */
package com.ixlevio.core.store.orm

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevio.fuel.widget.model.Article
import java.lang.reflect.Type
import javax.inject.Inject

class ArticleOrm {

    @Inject
    lateinit var gson: Gson

    fun toContentValues(articles: List<Article>, articleType: Int): ContentValues {
        val values = ContentValues()
            values.put("createdTime", System.currentTimeMillis())
            values.put("type_id", articleType)
            values.put("data", gson.toJson(articles))
        return values
    }

    fun fromCursor(cursor: Cursor): List<Article> {
        // The anonymous TypeToken keeps the Article element type, so Gson builds Article objects
        // instead of generic maps.
        val type = object : TypeToken<List<Article>>() {}.type
        return parseData(cursor, type) as List<Article>
    }

    private fun parseData(cursor: Cursor, type: Type): Any? {
        val value = cursor.getString(cursor.getColumnIndex("data"))
        return gson.fromJson(value, type)
    }

    fun toDataValues(articles: Any): ContentValues {
        val values = ContentValues()
            values.put("lastUpdatedTime", System.currentTimeMillis())
            values.put("data", gson.toJson(articles))
        return values
    }
}
