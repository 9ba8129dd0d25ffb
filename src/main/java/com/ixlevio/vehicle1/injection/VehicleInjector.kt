/*
 * Declares one injection method for each vehicle screen or controller class. Each method takes an
 * existing instance instead of returning one, so the object is created elsewhere and passed in to
 * have its dependencies set. The methods do not depend on each other, and no call order is needed.
 */
package com.ixlevio.vehicle1.injection

import com.ixlevio.reminder.fragment.ReminderFragment
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.vehicle1.eta.ETA
import com.ixlevio.vehicle1.history.HistoryController
import com.ixlevio.vehicle1.history.HistoryFragment
import com.ixlevio.vehicle1.history.HistoryPlaybackController
import com.ixlevio.vehicle1.history.HistoryView
import com.ixlevio.vehicle1.passbook.NewVehiclePassbookController
import com.ixlevio.vehicle1.passbook.VehiclePassbookController
import com.ixlevio.vehicle1.performance.PerformanceFragment
import com.ixlevio.vehicle1.setting.VehicleSettingFragment
import com.ixlevio.vehicle1.sharelocation.ShareLocationDialog

interface VehicleInjector {

    fun injectReminderFragment(reminderFragment: ReminderFragment)


    fun injectVehicleDetailActivity(vehicleDetailActivity: VehicleDetailActivity)

    fun injectEta(eta: ETA)

    fun injectHistoryController(historyController: HistoryController)

    fun injectHistoryFragment(historyFragment: HistoryFragment)


    fun injectHistoryView(historyView: HistoryView)

    /**
     * Takes a HistoryPlaybackController even though the method name says presenter, so callers
     * must use this name to reach it.
     */
    fun injectHistoryPresenter(historyPresenter: HistoryPlaybackController)

    /**
     * The new and old passbook controllers are different types, and each has its own method.
     */
    fun injectNewVehiclePassbookController(newVehiclePassbookController: NewVehiclePassbookController)

    fun injectVehiclePassbookController(vehiclePassbookController: VehiclePassbookController)

    fun injectPerformanceFragment(performanceFragment: PerformanceFragment)

    fun injectVehicleSettingFragment(vehicleSettingFragment: VehicleSettingFragment)

    fun injectShareLocationDialog(shareLocationFragmentDialog: ShareLocationDialog)
}
