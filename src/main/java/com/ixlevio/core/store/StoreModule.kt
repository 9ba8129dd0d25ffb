package com.ixlevio.core.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixlevio.core.store.dao.ResponseDao
import com.ixlevio.core.store.query.ArticleQuery
import dagger.Module
import dagger.Provides

/**
 * Supplies the cache database and its helpers.
 */
@Module
class StoreModule {

    @Provides
    fun provideResponseDao(context: Context): ResponseDao = ResponseDao(context)

    @Provides
    fun provideDatabase(responseDao: ResponseDao): SQLiteDatabase = responseDao.writableDatabase

    @Provides
    fun provideArticleQuery(): ArticleQuery = ArticleQuery()
}
