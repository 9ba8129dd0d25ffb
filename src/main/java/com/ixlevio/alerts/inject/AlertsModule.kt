package com.ixlevio.alerts.inject

/**
 * Dependencies of the alerts screens, handed to the app component to get an AlertsComponent.
 */
class AlertsModule
