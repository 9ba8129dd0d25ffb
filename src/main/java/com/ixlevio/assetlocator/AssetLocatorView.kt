/*
 * Display operations the asset locator presenter calls: address, map position, vehicle markers and
 * routes, a polyline and the loading indicator.
 */
package com.ixlevio.assetlocator

import com.google.android.gms.maps.model.LatLng
import com.ixlevio.assetlocator.model.VehicleLocation

interface AssetLocatorView {
    fun showAddress(address: CharSequence?)
    fun showLocation(latLng: LatLng)
    fun showVehicles(vehicleLocations: List<VehicleLocation>)
    fun showVehicleRoute(vehicleLocations: List<VehicleLocation>)
    fun showPolyline(latLngList: List<LatLng>)
    fun showLoading()
    fun hideLoading()
}
