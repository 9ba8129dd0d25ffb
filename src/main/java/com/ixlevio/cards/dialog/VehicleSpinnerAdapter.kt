/*
 * Spinner adapter that shows the vehicleNumber of each Vehicle in the list it is given. getView
 * and getDropDownView both go through getItemView, which reuses the recycled view or inflates
 * item_vehicle_spinner. A ViewHolder then writes the number into the vehicle_name text view.
 * Counts, items and ids all come straight from the same list.
 */
package com.ixlevio.cards.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.bharattrackingais.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class VehicleSpinnerAdapter(
    context: Context,
    private val mData: List<Vehicle>,
    private val layoutInflater: LayoutInflater
) : ArrayAdapter<Any>(
    context,
    R.layout.item_vehicle_spinner,
    mData
) {

    private fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val vehicleNumber = mData[position].vehicleNumber
        val view =
            convertView ?: layoutInflater.inflate(R.layout.item_vehicle_spinner, parent, false)
        // The holder is not kept with the view; creating it only sets the text, so findViewById
        // runs again on every bind.
        ViewHolder(view, vehicleNumber)
        return view
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getItemView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getItemView(position, convertView, parent)
    }

    override fun getItem(position: Int): Vehicle? {
        return mData[position]
    }

    /**
     * The id equals the position, so the third vehicle has id 2.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private inner class ViewHolder(view: View, vehicleNumber: String) {

        private val nameView: TextView

        init {
            nameView = view.findViewById(R.id.vehicle_name)
            setVehicleNumber(vehicleNumber)
        }

        private fun setVehicleNumber(vehicleNumber: String) {
            nameView.text = vehicleNumber
        }
    }
}
