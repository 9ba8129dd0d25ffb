/*
 * Supplies Android and library objects to the app graph from the LocoApplication passed at
 * construction: handlers for the main thread and a background thread, the application context,
 * Glide defaults, Gson and a Geocoder.
 */
package com.ixlevio.component

import android.content.Context
import android.location.Geocoder
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import com.bharattrackingais.R
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.ixlevio.common.application.LocoApplication
import dagger.Module
import dagger.Provides
import java.util.Locale

@Module
class AppModule(private val mLocoApplication: LocoApplication) {

    @Provides
    fun createMainHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    @Provides
    fun getAppContext(): Context {
        return mLocoApplication.applicationContext
    }

    @Provides
    fun createGlideOptions(): RequestOptions {
        // Both calls configure the options before they are handed out.
        val requestOptions = RequestOptions()
        requestOptions.centerCrop()
        requestOptions.placeholder(R.drawable.bg_white)
        return requestOptions
    }

    @Provides
    fun createGson(): Gson {
        return Gson()
    }

    @Provides
    fun createGeocoder(context: Context): Geocoder {
        // The locale is read when the Geocoder is made, so later locale changes don't reach an
        // instance that was already injected.
        return Geocoder(context, Locale.getDefault())
    }

    @Provides
    fun createBackgroundHandler(): Handler {
        // A background priority keeps this work below UI priority.
        val htx = HandlerThread("appBgThread", Process.THREAD_PRIORITY_BACKGROUND)
        // The thread must be started before its looper is read, because getLooper waits for the
        // looper to be ready and yields null on a thread that was never started. Every call
        // creates and starts another thread.
        htx.start()

        return Handler(htx.looper)
    }
}
