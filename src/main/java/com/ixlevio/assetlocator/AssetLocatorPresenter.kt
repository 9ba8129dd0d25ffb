/*
 * Connects the asset locator screen to the nearby-vehicle service. Most calls pass straight to the
 * view, while place selection and vehicle results travel over the default EventBus. Construction
 * shows the loading indicator and injects both lateinit fields, and in this class only
 * showPolyline hides the indicator again.
 */
package com.ixlevio.assetlocator

import com.google.android.gms.maps.model.LatLng
import com.ixlevio.assetlocator.model.VehicleLocation
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.MapUtils
import org.greenrobot.eventbus.EventBus

class AssetLocatorPresenter(private val assetLocatorView: AssetLocatorView) : AssetLocatorContract {
    internal lateinit var router: MapUtils
    internal lateinit var nalHttpApiService: NalLocationService

    /**
     * Loading is shown before injection runs, and neither lateinit field may be read until
     * inject(this) has filled it.
     */
    init {
        assetLocatorView.showLoading()
        ComponentFactory.getInstance().assetLocatorComponent().inject(this)
    }

    override fun showAddress(address: CharSequence) {
        assetLocatorView.showAddress(address)
    }


    override fun showLocation(latLng: LatLng) {
        assetLocatorView.showLocation(latLng)
    }

    override fun onPlaceSelected(address: LatLng) {
        // The selected point does not go to the view: it is published as an on_place_selected
        // LocatorEvent for whichever subscriber handles it.
        EventBus.getDefault().post(LocatorEvent("on_place_selected", address))
    }

    override fun showVehicles(vehicleLocations: List<VehicleLocation>) {
        assetLocatorView.showVehicles(vehicleLocations)
    }

    override fun showVehicleRoute(vehicleLocations: List<VehicleLocation>) {
        assetLocatorView.showVehicleRoute(vehicleLocations)
    }

    override fun showPolyline(latLngList: List<LatLng>) {
        assetLocatorView.showPolyline(latLngList)
        // The loading indicator started in init is cleared here, once the route polyline has been
        // drawn.
        assetLocatorView.hideLoading()
    }

    override fun fetchNearbyVehicles(from: LatLng) {
        // The radius is fixed at 5, and nothing is returned here: results arrive later as
        // LocatorEvents posted by NalLocationService.
        nalHttpApiService.fetchNearbyVehicles(from.latitude, from.longitude, 5)
    }
}
