/*
 * Fetches the fuel article list through the injected API service, saves a non-empty list to the
 * article repository, and hands either the list or the error to the caller's callback.
 */
package com.ixlevio.fuel.widget

import com.ixlevio.core.callback.ResultCallback2
import com.ixlevio.core.store.article.ArticleRepository
import com.ixlevio.fuel.widget.model.Article
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

/**
 * Loads the fuel articles from the server and stores them, so FuelWidgetCache can serve them for
 * a day.
 */
class ArticleApiService @Inject constructor(
    private val httpApiService: IxlevioApiService,
    private val articleRepository: ArticleRepository
) {

    fun fetchArticles(taskCompletionCallback: ResultCallback2<List<Article>>) {
        httpApiService.getFuelArticles().enqueue(object : ApiCallback<List<Article>>() {
            override fun handleSuccess(call: Call<List<Article>>, response: Response<List<Article>>) {
                // A null body is treated as an empty list, so the callback never receives null.
                val articles = response.body() ?: emptyList()
                // An empty reply skips saveArticles and leaves the repository as it was, but the
                // caller still gets the empty list.
                if (articles.isNotEmpty()) {
                    articleRepository.saveArticles(articles)
                }
                taskCompletionCallback.onSuccess(articles)
            }

            override fun handleFailure(call: Call<List<Article>>, t: Throwable) {
                taskCompletionCallback.onFailure(t)
            }
        })
    }
}
