/*
 * Creates a view model by calling the model class's constructor that takes a Vehicle. The vehicle
 * passed in is the one VehicleManager returns for vehicleId. A class without that constructor
 * makes getConstructor throw NoSuchMethodException.
 */
package com.ixlevio.vehicle.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class VehicleViewModelFactory constructor(private val vehicleId: Long) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(Vehicle::class.java).newInstance(
            VehicleManager.getInstance().getItemFromId(
                vehicleId))
    }

}
