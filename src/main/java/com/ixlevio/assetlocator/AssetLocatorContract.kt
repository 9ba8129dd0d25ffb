/*
 * Mixes display calls (address, location, vehicles, route, polyline) with actions (place selected,
 * fetch nearby), so one implementation both renders results and starts lookups from a LatLng.
 */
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
    fun showVehicles(vehicleLocations: List<VehicleLocation>)
    fun showVehicleRoute(vehicleLocations: List<VehicleLocation>)
    fun showPolyline(latLngList: List<LatLng>)
    fun fetchNearbyVehicles(from: LatLng)
}
