/*
 * Single-choice adapter. A click on a card's CardView moves selectedPosition and redraws the old
 * and new cards, and onBindViewHolder colours each card by comparing its position with
 * selectedPosition. Callers read the choice through selectedType and selectedVehicles and reset it
 * with clearSelection.
 */
package com.ixlevio.requestform

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R

/**
 * Grid of vehicle types on the request form, of which one can be chosen; selectedType is -1 until
 * a card is tapped.
 */
class VehicleCardAdapter(
    private val items: ArrayList<VehicleTypeItem>,
    private val context: Context
) : RecyclerView.Adapter<VehicleCardAdapter.VehicleCardViewHolder>() {

    /**
     * Tracks a position in items, not an item, with NO_POSITION (-1) while nothing is chosen.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Maps the chosen position to that item's num; for example, a chosen card whose num is 3 gives
     * 3.
     */
    val selectedType: Int
        get() = if (selectedPosition == RecyclerView.NO_POSITION) -1 else items[selectedPosition].num

    /**
     * Name of the chosen vehicle type for analytics; empty when nothing is chosen.
     */
    val selectedVehicles: String
        get() = if (selectedPosition == RecyclerView.NO_POSITION) "" else items[selectedPosition].name

    /**
     * Notifies nothing, so a card drawn as selected keeps its colours until it is next bound.
     */
    fun clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION
    }

    inner class VehicleCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! make a missing view id fail when the holder is created.
         */
        val textView: TextView = itemView.findViewById<TextView>(R.id.tv_vehicle_name)!!
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_vehicle)!!
        val cardView: CardView = itemView.findViewById<CardView>(R.id.cv_vehicle)!!

        init {
            cardView.setOnClickListener {
                // Read at click time; NO_POSITION during a layout change makes the click do
                // nothing.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val previousPosition = selectedPosition
                selectedPosition = position
                // Only the old and new cards are redrawn. Tapping the card that is already chosen
                // redraws just that card.
                if (previousPosition != RecyclerView.NO_POSITION) notifyItemChanged(previousPosition)
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleCardViewHolder =
        VehicleCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fleet_type, parent, false))

    override fun onBindViewHolder(holder: VehicleCardViewHolder, position: Int) {
        val item = items[position]
        val selected = position == selectedPosition
        holder.textView.text = item.name
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, item.iconRes))
        // Both branches set colours explicitly because holders are recycled between positions.
        holder.cardView.setCardBackgroundColor(
            ContextCompat.getColor(context, if (selected) R.color.topheader_blue else R.color.white)
        )
        holder.textView.setTextColor(
            ContextCompat.getColor(context, if (selected) R.color.white else R.color.listprimary_black)
        )
    }

    override fun getItemCount(): Int = items.size
}
