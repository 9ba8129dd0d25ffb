package com.ixlevio.webview.generalWebView

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps web links inside the web view, and hands links meant for other apps (dialer, mail, maps,
 * social apps ...) to those apps.
 */
class GeneralWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleUrl(view, request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrl(view, url)

    private fun handleUrl(view: WebView, url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        val isWebLink = scheme == "http" || scheme == "https"
        if (isWebLink && !UrlUtils.isHandledByExternalApp(url, view.context)) return false
        return try {
            // An intent link opens only what a browser may open: no named component or selector.
            val intent = if (scheme == "intent") Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
            else Intent(Intent.ACTION_VIEW, Uri.parse(url))
            view.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            !isWebLink
        } catch (e: java.net.URISyntaxException) {
            true
        }
    }
}
