/*
 * Event posted after a fleet upload; the message tells success from failure, and the payload
 * carries the body or error text.
 */
package com.ixlevio.fleet.upload

import com.ixlevio.core.event.BaseEvent

class FleetUploadEvent(message: String, cardType: Any) : BaseEvent(message, cardType) {
    companion object {
        var successMessage = "FLEET_UPLOAD_SUCCESS"
        var failureMessage = "FLEET_UPLOAD_FAILURE"
    }

}
