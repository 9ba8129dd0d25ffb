/*
 * Declares one injection entry point, which takes an AlertListController instance.
 */
package com.ixlevio.alerts.inject

import com.ixlevio.alerts.list.view.AlertListController

/**
 * Injects the alerts screens.
 */
interface AlertsComponent {
    fun inject(target: AlertListController)
}
