/*
 * Caches one article list as a JSON row in api_response, tagged with type 1, using rawQuery and
 * database from BaseRepository. saveArticles first loads the row to choose between insert and
 * update, and loadArticles returns the list together with a time stamp.
 */
package com.ixlevio.core.store.article

import android.database.Cursor
import com.google.gson.Gson
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.core.store.dao.ResponseDao
import com.ixlevio.core.store.orm.ArticleOrm
import com.ixlevio.core.store.query.ArticleQuery
import com.ixlevio.fuel.widget.model.Article
import javax.inject.Inject

class ArticleRepository : BaseRepository() {

    @Inject
    lateinit var apiResponseQuery: ArticleQuery

    @Inject
    lateinit var apiResponseOrm: ArticleOrm

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var dbHelper: ResponseDao

    /**
     * An empty list with time 0 means no row was read, so a new row is inserted. Otherwise every
     * type 1 row is overwritten with the new data.
     */
    fun saveArticles(articles: List<Article>) {
        val stored = loadArticles()
        if (stored.first.isEmpty() && stored.second == 0L) {
            insertArticles(articles)
        } else {
            updateArticles(articles)
        }
    }

    fun loadArticles(): Pair<List<Article>, Long> {
        val list = mutableListOf<Article>()
        var timeStamp = 0L

        // The list and time stamp are filled only if rawQuery runs the callback before returning.
        // The callback also expects a non-null cursor.
        rawQuery(apiResponseQuery.selectByType(1), object : ResponseCallback<Cursor?> {
            override fun onResponse(response: Cursor?) {
                list.addAll(apiResponseOrm.fromCursor(response!!))
                timeStamp = response.getLong(response.getColumnIndex("lastUpdatedTime"))
                // a row that was never updated only carries its creation time
                if (timeStamp == 0L) {
                    timeStamp = response.getLong(response.getColumnIndex("createdTime"))
                }
            }
        })
        return Pair(list, timeStamp)
    }

    private fun insertArticles(articles: List<Article>) {
        val values = apiResponseOrm.toContentValues(articles, 1)
        database.insert(
                "api_response",
                null,
                values
        )
    }

    private fun updateArticles(articles: List<Article>) {
        // Only data and lastUpdatedTime are written, so createdTime keeps the value it got at
        // insert.
        database.update(
                "api_response",
                apiResponseOrm.toDataValues(articles),
                apiResponseQuery.typeFilter(1),
                null
        )
    }

    companion object
}
