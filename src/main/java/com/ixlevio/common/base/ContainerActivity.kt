/*
 * Activity base that wraps its context through ContextUtils, can turn on dark status bar icons,
 * and swaps the fragment shown in its container.
 */
package com.ixlevio.common.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixlevio.core.utils.LocaleHelper as ContextUtils
/**
 * Screen that shows one fragment at a time in the container named by getContainerId.
 */
abstract class ContainerActivity : AppCompatActivity() {

    abstract fun getContainerId(): Int

    open fun isLightTheme(): Boolean = false

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context here means every resource lookup of the activity goes through the
        // wrapped context.
        super.attachBaseContext(ContextUtils.wrapContext(newBase))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isLightTheme()) {
            // Adds the light status bar flag with an OR so that flags already set stay.
            window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun addFragment(fragment: Fragment, addToBackStack: Boolean?, tag: String) {
        // Committing after the state is saved throws, so the request is dropped instead.
        if (supportFragmentManager.isStateSaved) return
        val transaction = supportFragmentManager.beginTransaction()
                .replace(getContainerId(), fragment, tag)
        // Null counts as false.
        if (addToBackStack == true) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }
}
