/*
 * Helps decide how URLs are handled. isHandledByExternalApp asks the package manager which
 * activities can view a URL and reports whether any of them belongs to a fixed set of apps, and
 * normalizeUrl adds a scheme to bare addresses.
 */
package com.ixlevio.webview.generalWebView

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import com.bharattrackingais.R
import java.util.function.Predicate

object UrlUtils {

    /**
     * Returns false for a null context, for URLs on the app's own deeplink host, and when no
     * resolving activity matches. A match means the activity's process name contains a keyword,
     * e.g. "com.whatsapp" contains "whatsapp".
     */
    fun isHandledByExternalApp(requestUrl: String, context: Context?): Boolean {
        if (context == null) return false
        val keywords = listOf("whatsapp", "facebook", "twitter", "linkedin", "youtube", "instagram", "dialer", "maps")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl))
        if (Uri.parse(requestUrl).host == context.getString(R.string.ixlevio_deeplink_host)) return false
        val activities: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(intent, 0)
        for (app in activities) {
            // Streams need API 24 (N); older devices use the loop in containsAnyKeyword, which
            // gives the same result.
            val matchesKeyword = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                keywords.stream()
                    .anyMatch(ProcessNamePredicate(app))
            } else {
                containsAnyKeyword(keywords, app.activityInfo.processName)
            }
            if (matchesKeyword) return true
        }
        return false
    }

    private class ProcessNamePredicate(private val info: ResolveInfo) : Predicate<String> {
        override fun test(s: String) = info.activityInfo.processName.contains(s)
    }

    private fun containsAnyKeyword(keywords: List<String>, processName: String): Boolean {
        for (keyword in keywords) {
            if (processName.contains(keyword)) return true
        }
        return false
    }

    fun normalizeUrl(url: String): String {
        return if (Uri.parse(url).host == null) {
            "https://$url"
        } else {
            url
        }
    }
}
