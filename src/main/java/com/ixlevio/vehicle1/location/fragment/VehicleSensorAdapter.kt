/*
 * Lists VehicleSensor entries one row each, showing a name and a value that the item produces from
 * the row's context. Rows are taken by position from the base adapter's mConfigList. Each holder
 * has its two TextViews filled by ButterKnife when it is constructed.
 */
package com.ixlevio.vehicle1.location.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bharattrackingais.R
import com.ixlevio.countryselect.BaseListAdapter
import com.ixlevio.landing.vehiclefragment.model.VehicleSensor

class VehicleSensorAdapter : BaseListAdapter<VehicleSensorAdapter.SensorAdapterViewHolder, VehicleSensor>() {

    override fun onBindViewHolder(holder: SensorAdapterViewHolder, position: Int) {
        holder.bind(mConfigList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensorAdapterViewHolder =
            SensorAdapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_sensor, parent, false))

    class SensorAdapterViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        @BindView(R.id.sensor_name)
        lateinit var sensorName: TextView

        @BindView(R.id.sensor_value)
        lateinit var sensorValue: TextView

        init {
            // Binding in init fills both lateinit fields before bind can run.
            ButterKnife.bind(this, view!!)
        }

        fun bind(vehicleSensor: VehicleSensor) {
            // The separator sits in the name view, so a name such as "Speed" shows as "Speed : "
            // beside the separate value text.
            sensorName.text = "${vehicleSensor.getName(itemView.context)} : "
            sensorValue.text = vehicleSensor.getValue(itemView.context)
        }
    }
}
