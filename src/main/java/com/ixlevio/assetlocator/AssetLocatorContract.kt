package com.ixlevio.assetlocator

import com.google.android.gms.maps.model.LatLng
import com.ixlevio.assetlocator.model.VehicleLocation

/**
 * What the nearest asset locator screen asks of its presenter.
 */
interface AssetLocatorContract {
    fun showAddress(address: CharSequence)
    fun showLocation(latLng: LatLng)
    fun onPlaceSelected(address: LatLng)
    fun showVehicles(vehicleLocations: MutableList<VehicleLocation>)
    fun showVehicleRoute(vehicleLocations: MutableList<VehicleLocation>)
    fun showPolyline(latLngList: MutableList<LatLng>)
    fun fetchNearbyVehicles(from: LatLng)
}
