/*
 * Dagger hands out the vehicle id and context given to the constructor. Since neither binding has
 * a qualifier, every plain Long or Context requested through this module gets these same values.
 */
package com.ixlevio.vehicle1.injection.vehicle

import android.content.Context
import dagger.Module
import dagger.Provides

/**
 * Supplies the vehicle and context that the vehicle detail classes are injected for.
 */
@Module
class VehicleModule(private val vehicleId: Long, private val context: Context) {

    @Provides
    fun provideVehicleId(): Long = vehicleId

    @Provides
    fun provideContext(): Context = context
}
