package com.ixlevio.alerts.list.view

/**
 * Controller of the alert list view.
 */
class AlertListController
