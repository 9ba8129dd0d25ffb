/*
 * Actions the fleet-size layout binding calls on its host.
 */
package com.ixlevio.listeners

interface FleetSizeCallbacks {
    fun onFleetSizeSelected(fleetSize: Int)
    fun onBackPressed()
}
