/*
 * Builds a view model by reflection, passing the GoogleMap to the requested class's public
 * one-GoogleMap constructor; a class without one throws NoSuchMethodException.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.GoogleMap

class MapConfigViewModelFactory(private val googleMap: GoogleMap) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(GoogleMap::class.java).newInstance(googleMap)
    }

}
