package com.ixlevio.deeplink

import android.content.Intent
import android.net.Uri
import org.greenrobot.eventbus.EventBus

/**
 * Turns the Uri an activity was opened with into a DeeplinkEvent. The target is the link's host
 * (app://home_tab?screen=...) or, for web links, its first path segment
 * (https://host/home_tab?screen=...).
 */
class DeeplinkHandler {

    companion object {
        private val TARGETS = setOf("home_tab", "service_dailog", "fastag_list", "service_request")

        @JvmStatic
        fun handleIntent(intent: Intent) {
            val uri = intent.data ?: return
            target(uri)?.let { EventBus.getDefault().post(DeeplinkEvent(it, uri)) }
        }

        @JvmStatic
        fun handle(intent: Intent) {
            handleIntent(intent)
        }

        private fun target(uri: Uri): String? {
            val host = uri.host
            if (host != null && host in TARGETS) {
                return host
            }
            return uri.pathSegments.firstOrNull()?.takeIf { it in TARGETS }
        }
    }
}
