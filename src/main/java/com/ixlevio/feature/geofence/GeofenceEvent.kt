package com.ixlevio.feature.geofence

import com.ixlevio.core.event.BaseEvent

/**
 * Geofence screen events: location fetch results (with the Location), permission and place
 * picker requests.
 */
class GeofenceEvent @JvmOverloads constructor(message: String, payload: Any? = null) : BaseEvent(message, payload)
