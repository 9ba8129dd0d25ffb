/*
 * An event that carries a message and optional data, with message constants for a dashboard
 * campaign being received or declined.
 */
package com.ixlevio.notification

import com.ixlevio.core.event.BaseEvent

class InAppEventBus : BaseEvent {
    constructor(message: String, data: Any?) : super(message, data)

    constructor(message: String) : super(message)

    companion object {
        const val DASHBOARD_CAMPAIGN_RECEIVED = "dashboard_campaign_received"
        const val DASHBOARD_CAMPAIGN_DECLINED = "dashboard_campaign_declined"
    }

}
