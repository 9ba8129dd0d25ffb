/*
 * Decides what a tap in the driver list does. A selection posts a Select_driver event carrying a
 * driver id and closes the hosting activity; editing or adding starts DashboardActivity with
 * EditDriverFragment and its arguments.
 */
package com.ixlevio.drivers.controller

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bharattrackingais.R
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.driver.event.DriversEventBus
import com.ixlevio.drivers.edit.EditDriverFragment
import com.ixlevio.drivers.model.base.DriverModel
import org.greenrobot.eventbus.EventBus

/**
 * What tapping a driver card does: in select mode the driver is chosen for the vehicle the list
 * was opened for (Select_driver, -1 removes the current one) and the list closes; otherwise the
 * driver opens in the edit form.
 */
class DriverCardController(private val context: Context, private val selectMode: Boolean) {

    fun onDriverClicked(driver: DriverModel) {
        if (selectMode) {
            // The id comes from getUniqueId, the id as a string, parsed back to a Long.
            select(driver.getUniqueId().toLong())
        } else {
            openEditor(driver)
        }
    }

    fun onRemoveDriverClicked() {
        select(REMOVE_DRIVER)
    }

    fun onAddDriverClicked() {
        openEditor(null)
    }

    private fun select(driverId: Long) {
        // Posting comes before finish, so a subscriber gets the choice before the list closes; a
        // context that is not an Activity skips the finish.
        EventBus.getDefault().post(DriversEventBus("Select_driver", driverId))
        (context as? Activity)?.finish()
    }

    private fun openEditor(driver: DriverModel?) {
        // A fragment is built only for its arguments; DashboardActivity is given the class and
        // these arguments, not the instance.
        val args: Bundle? = EditDriverFragment.newInstance(driver).arguments
        val title = context.getString(if (driver == null) R.string.add_driver else R.string.edit_driver)
        context.startActivity(DashboardActivity.createIntent(context, EditDriverFragment::class.java, args, title))
    }

    companion object {
        /**
         * Sent instead of a real id when the current driver is taken off the vehicle.
         */
        const val REMOVE_DRIVER = -1L
    }
}
