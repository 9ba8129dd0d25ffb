/*
 * Defines the event type and the message keys the asset locator posts and matches: nearby-vehicle
 * responses, and a vehicle or place the user picks.
 */
package com.ixlevio.assetlocator

import com.ixlevio.core.event.BaseEvent

class LocatorEvent(message: String, `object`: Any) : BaseEvent(message, `object`) {

    companion object EventCompanion {
        const val ON_NAL_RESPONSE_FAILURE = "on_nal_response_failure"
        const val ON_NAL_RESPONSE_SUCCESS = "on_nal_response_success"
        const val ON_VEHICLE_SELECTED = "on_vehicle_selected"
        const val ON_PLACE_SELECTED = "on_place_selected"
    }
}
