/*
 * Saves the fields of a login or sign-up response into the default preferences store and sends the
 * same identity to Mixpanel through Analytics. saveUserData works in one pass: it writes the
 * preferences, then sets the user property, then registers the full super property set once and
 * registers client id and parent id again. clearSession empties that same default store. The
 * object keeps no state of its own.
 */
package com.ixlevio.user.data

import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.AppUtils
import com.ixlevio.user.data.model.UserDataResponse

/*
Stores the signed-in user's data and registers the matching analytics properties.
 */

object UserDataStore {


    /**
     * If the default store is null, nothing is written or registered. A null data still writes
     * every key except the phone entries: the values are null, vehicles_count is 0 and login is
     * "true".
     */
    fun saveUserData(data: UserDataResponse?, isSignup: Boolean) {
        val sharedPref = SharedPrefs.getDefault()
        sharedPref?.let {
            it.putBoolean("IS_SIGN_UP", isSignup)
            // The phone number, verified flag and phone id are written only when the response has
            // a phone number. Otherwise any earlier values stay in place.
            if (data?.phoneNumber != null) {
                it.putString("user_number", data?.phoneNumber!!.number)
                it.putBoolean("is_phone_no_verified", data?.phoneNumber!!.otpVerified)
                it.putLong("user_phone_id", data?.phoneNumber!!.id)
            }

            var loginId: String? = null
            var name: String? = null
            var alertEmail: String? = null
            var entity: String? = null
            var contactNum: String? = null
            var transporterRole: String? = null
            var transporterType: String? = null
            var clientId: String? = null
            var parentId: String? = null

            loginId = data?.loginId
            entity = data?.entity
            name = data?.name
            alertEmail = data?.alertEmail
            contactNum = data?.contactNumber
            transporterRole = data?.transporterRole
            transporterType = data?.transporterType
            clientId = data?.clientId
            // A missing parent id falls back to the AnalyticsKeys default, so the parent id
            // property always has a value.
            parentId = data?.parentId ?: AnalyticsKeys.defaultParentId()

            it.putString("name", name)
            it.putString("user_email", alertEmail)
            it.putString("username", loginId)
            // The company name key gets the same value as name.
            it.putString("user_company_name", name)

            it.putString("authentication_token", data?.authenticationToken)
            it.putString("entity_type", entity)
            it.putInt("vehicles_count", data?.vehiclesCount ?: 0)
            it.putString("login", "true")
            it.putLong("last_login_time", System.currentTimeMillis())
            it.putString("USER_TIMEZONE", data?.timezone)
            it.putString("USER_REGION_NAME", data?.regionName)

            Analytics.setUserProperty(loginId, isSignup, Analytics.AnalyticsService.MIXPANEL)

            Analytics.registerSuperPropertiesOnce(EventProperties().apply {
                put(AnalyticsKeys.loginIdKey(), loginId)
                put(AnalyticsKeys.emailKey(), alertEmail)
                put(AnalyticsKeys.nameKey(), name)
                put(AnalyticsKeys.contactNumberKey(), contactNum)
                put(AnalyticsKeys.entityKey(), entity)
                put(AnalyticsKeys.transporterRoleKey(), transporterRole)
                put(AnalyticsKeys.transporterTypeKey(), transporterType)
                put(AnalyticsKeys.clientIdKey(), clientId)
                put(AnalyticsKeys.parentIdKey(), parentId)
                put(AnalyticsKeys.deviceIdKey(), AppUtils.getDeviceId())
                put(AnalyticsKeys.distinctIdKey(), Analytics.getDistinctId(Analytics.AnalyticsService.MIXPANEL))
            }, Analytics.AnalyticsService.MIXPANEL)

            // Client id and parent id were already in the once-only set above. They are registered
            // again here through the plain call.
            Analytics.registerSuperProperties(eventProperties = EventProperties().apply {
                put(AnalyticsKeys.clientIdKey(), clientId)
                put(AnalyticsKeys.parentIdKey(), parentId)
            }, analyticsService = Analytics.AnalyticsService.MIXPANEL)

        }
    }

    /**
     * Only the default store is cleared here. Any other preference store is left alone.
     */
    fun clearSession() {
        SharedPrefs.getDefault().clear()

    }

}
