/*
 * Every public method goes through api(), which creates the MixpanelAPI on first use and caches
 * it. Before the application instance exists, or while the token is blank, api() returns null and
 * the call does nothing. A blank token is never cached, so each later call looks the token up
 * again. identify sets both the event distinct id and the People profile id, and ignores a null
 * id.
 */
package com.ixlevio.analytics3

import com.bharattrackingais.R
import com.ixlevio.common.application.LocoApplication
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/**
 * Sends analytics to the Mixpanel SDK. The project token comes from the system property
 * `ixlevio.mixpanel.token` or the string resource `mixpanel_token`; with no token nothing is sent.
 */
object MixpanelTracker {

    private var mixpanel: MixpanelAPI? = null

    private fun api(): MixpanelAPI? {
        mixpanel?.let { return it }
        val context = LocoApplication.getInstance() ?: return null
        val token = System.getProperty("ixlevio.mixpanel.token")
                ?: context.getString(R.string.mixpanel_token)
        // Only a non-blank token reaches getInstance; a blank one leaves mixpanel null, so the
        // next call retries.
        if (token.isBlank()) return null
        return MixpanelAPI.getInstance(context, token).also { mixpanel = it }
    }

    fun registerSuperProperties(properties: JSONObject) {
        api()?.registerSuperProperties(properties)
    }

    fun registerSuperPropertiesOnce(properties: JSONObject) {
        api()?.registerSuperPropertiesOnce(properties)
    }

    fun track(eventName: String, properties: JSONObject?) {
        api()?.track(eventName, properties)
    }

    fun setUserProperty(name: String, value: Boolean) {
        api()?.people?.set(name, value)
    }

    fun identify(distinctId: String?) {
        if (distinctId == null) return
        api()?.let {
            it.identify(distinctId)
            it.people.identify(distinctId)
        }
    }

    fun getDistinctId(): String? = api()?.distinctId
}
