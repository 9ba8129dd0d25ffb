/*
 * Shows an arbitrary URL in a WebView, with a progress bar and back navigation through the page
 * history. onCreate first registers an observer on the WebViewViewModel's URL and configures the
 * WebView. isAppInitialised then reads the title and url extras and passes the url to the view
 * model, and the observer loads whatever value the view model publishes. The toolbar title falls
 * back to the app name when no title extra is given.
 */
package com.ixlevio.webview.generalWebView

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.core.ui.ViewUtils
import com.ixlevio.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_web_general.*

class GeneralWebViewActivity : BaseActivity() {


    private var url: String? = null
    private var title: String? = ""

    private val viewModel: WebViewViewModel by viewModels()

    // Back steps through the page history first and closes the activity only when there is no page
    // left to go back to.
    private fun clearAppReference() {
        if (general_web_view.canGoBack()) {
            general_web_view.goBack()
        } else {
            finish()
        }
    }

    private fun isAppInitialised() {
        title = intent?.getStringExtra("title")
        url = intent?.getStringExtra("url")
        viewModel.setUrl(url)

    }

    private fun setupTitle(){
        val toolbarTitle = if (this.title == null) {
            getString(R.string.app_name)
        } else {
            this.title
        }
        setupToolbar(toolbarTitle!!,true)
    }

    override fun initViews(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_general)

        // A null or blank URL shows a toast and finishes the activity.
        viewModel.urlLiveData.observe(this) {
            if (it == null || it.isBlank()) {
                ToastUtils.showShortToast("Invalid URL")
                finish()
            }
            // After recreation the retained view model redelivers the same URL; loading only on a
            // fresh start avoids loading it a second time.
            if (savedInstanceState == null) {
                general_web_view.loadUrl(it)
            }
        }

        general_web_view.settings.apply {
            javaScriptEnabled = true
        }

        general_web_view.webChromeClient = ProgressChromeClient()

        general_web_view.webViewClient = GeneralWebViewClient()
        // Runs after the observer is registered, so the URL set here reaches that observer.
        isAppInitialised()
        setupTitle()
    }


    // Back key presses are consumed and routed to clearAppReference; all other keys go to the base
    // handler.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    clearAppReference()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            // The bar stays visible for any progress below 100.
            if (newProgress == 100) {
                ViewUtils.hide(general_web_progress_bar)
            } else {
                ViewUtils.show(general_web_progress_bar)
            }
        }
    }
}
