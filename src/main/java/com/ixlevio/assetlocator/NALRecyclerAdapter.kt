/*
 * Binds VehicleLocation rows from a list the caller owns; the adapter never copies or changes it,
 * so the caller must notify the adapter after editing it. One row at a time is highlighted by
 * selectedPosition, which starts at 0, so the first row shows as selected before any tap.
 * setSelectedPosition changes the index without redrawing; the highlight moves only when rows are
 * next bound.
 */
package com.ixlevio.assetlocator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.assetlocator.model.VehicleLocation
import com.ixlevio.utils.TimeConstants
import org.greenrobot.eventbus.EventBus

/**
 * The nearby vehicles under the locator map, nearest first as the server sends them. A tap selects
 * the row and posts ON_VEHICLE_SELECTED with its position, so the host shows that vehicle's route.
 */
class NALRecyclerAdapter(
    private val context: Context,
    private val items: ArrayList<VehicleLocation>
) : RecyclerView.Adapter<NALRecyclerAdapter.LocationHolder>() {

    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationHolder =
        LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_nearest_vehicle, parent, false))

    override fun onBindViewHolder(holder: LocationHolder, position: Int) {
        val location = items[position]
        holder.vehicleNumber.text = location.vehicleNumber
        // A null distance shows blank; otherwise it shows one decimal and the kms string, e.g.
        // 2.46 becomes "2.5" followed by kms. The format uses the default locale, so the decimal
        // mark may be a comma.
        holder.distance.text = location.distance?.let {
            String.format("%.1f %s", it, context.getString(R.string.kms))
        } ?: ""
        holder.time.text = TimeConstants.formatTime(location.time, context)
        // 0 is fully transparent, which clears a highlight that a recycled view may still carry
        // from a selected row.
        holder.itemView.setBackgroundColor(
            if (position == selectedPosition) ContextCompat.getColor(context, R.color.white_0)
            else 0
        )
        holder.itemView.setOnClickListener {
            // Reads the holder's current position rather than the bound one, because rows can move
            // after binding; NO_POSITION means the row is not in the adapter any more.
            val clicked = holder.adapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = clicked
            // Rebinding both rows moves the highlight; tapping the selected row just rebinds it
            // twice.
            notifyItemChanged(previous)
            notifyItemChanged(clicked)
            // Posts the index into items, not the vehicle itself, so the receiver must read the
            // same list.
            EventBus.getDefault().post(LocatorEvent(LocatorEvent.ON_VEHICLE_SELECTED, clicked))
        }
    }

    override fun getItemCount(): Int = items.size

    class LocationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vehicleNumber: TextView = view.findViewById(R.id.nal_vehicle_number)
        val distance: TextView = view.findViewById(R.id.nal_distance)
        val time: TextView = view.findViewById(R.id.nal_time)
    }
}
