/*
 * Holds map display settings for a GoogleMap and keeps the map, the LiveData and process-wide
 * flags in step. The companion flags outlive any one view model, so a new instance starts from the
 * last choices. Each lazy LiveData writes its stored flag onto the map on first access, and
 * map-type changes post values asynchronously.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.GoogleMap

class MapConfigViewModel(val googleMap: GoogleMap) : ViewModel() {

    companion object {
        /**
         * Starting values for a fresh process: terrain selected, satellite and traffic off.
         */
        private var TERRAIN_ENABLED: Boolean = true
        private var SATELLITE_ENABLED: Boolean = false
        private var TRAFFIC_ENABLED: Boolean = false

        fun isSatelliteEnabled() = SATELLITE_ENABLED

        fun isTerrainEnabled() = TERRAIN_ENABLED

        fun isTrafficEnabled() = TRAFFIC_ENABLED

    }

    val terrainEnabled: MutableLiveData<Boolean> by lazy {
        if (isTerrainEnabled())
            googleMap.mapType = 1
        MutableLiveData(isTerrainEnabled())
    }

    val satelliteEnabled: MutableLiveData<Boolean> by lazy {
        if (isSatelliteEnabled())
            googleMap.mapType = 4
        MutableLiveData(isSatelliteEnabled())
    }

    val trafficEnabled: MutableLiveData<Boolean> by lazy {
        googleMap.isTrafficEnabled = isTrafficEnabled()
        MutableLiveData(isTrafficEnabled())
    }

    val petrolPumpsEnabled: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    private fun toggleFeature(feature: MutableLiveData<Boolean>) {
        // The !! holds because each LiveData here starts non-null; setValue updates at once and
        // must run on the main thread.
        feature.value = !feature.value!!
    }

    fun funChangeMapView(type: Int) {
        this.googleMap.mapType = type

        // A type other than normal or hybrid leaves both flags false and posts nothing.
        TERRAIN_ENABLED = false
        SATELLITE_ENABLED = false

        when (type) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                terrainEnabled.postValue(true)
                satelliteEnabled.postValue(false)
                TERRAIN_ENABLED = true
            }
            GoogleMap.MAP_TYPE_HYBRID -> {
                satelliteEnabled.postValue(true)
                terrainEnabled.postValue(false)
                SATELLITE_ENABLED = true
            }
        }
    }

    fun toggleTraffic() {
        toggleFeature(trafficEnabled)
        // Reads back the value just set, e.g. false becomes true for both the map and the stored
        // flag.
        googleMap.isTrafficEnabled = trafficEnabled.value!!
        TRAFFIC_ENABLED = trafficEnabled.value!!
    }

    fun togglePetrolPump() {
    }
}
