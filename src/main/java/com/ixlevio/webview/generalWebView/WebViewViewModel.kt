/*
 * Holds the URL for the web view screen. setUrl passes null or empty values through unchanged so
 * the observer can reject them, and normalizes all other values first.
 */
package com.ixlevio.webview.generalWebView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WebViewViewModel : ViewModel() {
    val urlLiveData = MutableLiveData<String>()


    fun setUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            urlLiveData.value = url
            return
        }

        urlLiveData.value = UrlUtils.normalizeUrl(url)
    }
}
