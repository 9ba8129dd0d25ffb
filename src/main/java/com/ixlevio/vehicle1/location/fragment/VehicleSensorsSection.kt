/*
 * Builds a horizontal list of vehicle sensors inside the given parent. It returns null when there
 * are no sensors, so callers can skip the section.
 */
package com.ixlevio.vehicle1.location.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bharattrackingais.R
import com.ixlevio.landing.vehiclefragment.model.VehicleSensor

class VehicleSensorsSection(private val sensors: List<VehicleSensor>) {

    fun createView(inflater: LayoutInflater, parent: ViewGroup): View? {
        if (sensors.isNotEmpty()) {
            // With a non-null parent, inflate attaches the layout to the parent and returns the
            // parent itself.
            val view = inflater.inflate(R.layout.view_vehicle_sensor, parent)
            val rvSensors = view.findViewById<RecyclerView>(R.id.rv_sensors)
            val adapter = VehicleSensorAdapter()
            adapter.setItems(sensors)
            val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            rvSensors.layoutManager = layoutManager
            rvSensors.adapter = adapter
            // Searches from the parent for the sensors container and returns it.
            return view.findViewById<View>(R.id.view_sensors)
        }
        return null
    }
}
