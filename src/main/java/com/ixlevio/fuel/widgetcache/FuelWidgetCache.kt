/*
 * Serves fuel-widget articles from ArticleRepository while they are fresh, and otherwise delegates
 * to ArticleApiService. Both paths report through the same ResultCallback2. Both lateinit fields
 * must be assigned before fetchArticles is called.
 */
package com.ixlevio.fuel.widgetcache

import com.ixlevio.core.callback.ResultCallback2
import com.ixlevio.core.store.article.ArticleRepository
import com.ixlevio.fuel.widget.ArticleApiService
import com.ixlevio.fuel.widget.model.Article

class FuelWidgetCache {
    lateinit var apiResponseDao: ArticleRepository
    lateinit var fuelWidgetApiService: ArticleApiService

    fun fetchArticles(taskCompletionCallback: ResultCallback2<List<Article>>) {
        // The second value of the pair is compared against System.currentTimeMillis(), so it is
        // treated as milliseconds. The limit works out to 86,400,000 ms: a list stored 23 hours
        // ago is returned directly, while one stored 25 hours ago, or an empty list, goes to the
        // API.
        val articleFromRoom: Pair<List<Article>, Long> = apiResponseDao.loadArticles()
        // Stored articles are served for one day before the API is asked again
        if (articleFromRoom.first.isNotEmpty() && System.currentTimeMillis() - articleFromRoom.second < 1000 * 60 * 60 * 24) {
            taskCompletionCallback.onSuccess(articleFromRoom.first)
        } else {
            fuelWidgetApiService.fetchArticles(taskCompletionCallback = taskCompletionCallback)
        }
    }
}
