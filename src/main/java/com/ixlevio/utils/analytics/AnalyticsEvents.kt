/*
 * Fixed analytics event names and status texts; each is a constant string, whether read as a
 * property or through a getter function.
 */
package com.ixlevio.utils.analytics

/**
 * Names of the live-view analytics events and of the vehicle movement statuses they report.
 */
object AnalyticsEvents {
    val mapMaximised = "map_maximised"
    val showFuelPumps = "show_fuel_pumps"
    val viewReportsClicked = "view_reports_clicked"

    fun getDefaultStatus() = "default"
    fun getInactiveStatus() = "inactive"
    fun getMovingStatus() = "moving"
    fun getNeverCommunicatedStatus() = "never_communicated"
    fun getStoppedStatus() = "stopped"
}
