/*
 * Subclasses decide through shouldShowToolbar whether the action bar stays.
 */
package com.ixlevio.common.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.core.utils.LocaleHelper as ContextUtils
/**
 * Plain screen in the user's language; screens without a toolbar get the action bar hidden.
 */
abstract class BaseActivity2 : AppCompatActivity() {

    abstract fun shouldShowToolbar(): Boolean

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context is installed before any resources load, so the activity's strings
        // follow it.
        super.attachBaseContext(ContextUtils.wrapContext(newBase))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs after the subclass's onCreate, so an action bar set up there exists to hide;
        // if there is none, nothing happens.
        if (!shouldShowToolbar()) {
            supportActionBar?.hide()
        }
    }
}
