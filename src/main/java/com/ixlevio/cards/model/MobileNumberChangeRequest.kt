/*
 * Only country_code and notifying_msisdn reach the JSON, and countryCode may be null.
 * getCurrentSelectedView returns the view given at construction, or null.
 */
package com.ixlevio.cards.model

import android.view.View
import com.google.gson.annotations.SerializedName

/**
 * Body of change_notifying_msisdn. The view that started the change travels with the request so
 * the card screen can mark that action as running; it is never serialised.
 */
class MobileNumberChangeRequest(
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("notifying_msisdn") val notifyingNumber: String,
    @Transient private val currentSelectedView: View?
) {
    fun getCurrentSelectedView(): View? = currentSelectedView
}
