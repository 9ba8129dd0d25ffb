package com.ixlevio.vehicle1

import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.utils.analytics.AnalyticsEvents

// maps the vehicle's movement status code to its analytics label
fun Vehicle.getMotionStatusName(): String{
   // Codes other than 1, 3, 5 and 6 fall back to the default status.
   return when (this.movementStatus) {
        1 -> AnalyticsEvents.getMovingStatus()
        3 -> AnalyticsEvents.getStoppedStatus()
        5 -> AnalyticsEvents.getInactiveStatus()
        6 -> AnalyticsEvents.getNeverCommunicatedStatus()
     else -> AnalyticsEvents.getDefaultStatus()
    }
}
