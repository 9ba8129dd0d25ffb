/*
 * Shows countries as single-choice rows labelled "name (calling_code)" and keeps the chosen row in
 * selectedPosition. A click moves selectedPosition to the clicked row and rebinds both the old and
 * new row, so only the new one shows as selected; it then reports the country to the listener. A
 * null country list gives zero rows.
 */
package com.ixlevio.countryselect

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bharattrackingais.R
import com.ixlevio.R.id
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.core.selection.listeners.CountrySelectionListener

internal class CountryCodeAdapter(
    selectedCountryCode: CountryCodesModel?,
    val countries: List<CountryCodesModel>?,
    val listener: CountrySelectionListener
) : RecyclerView.Adapter<CountryCodeAdapter.ViewHolder>() {

    /**
     * indexOf gives -1 when the preselected country is null or absent, so no row starts selected;
     * a null list gives 0.
     */
    var selectedPosition: Int = countries?.indexOf(selectedCountryCode) ?: 0

    internal inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The int-only setTextAppearance exists from API 23; older versions need the overload
            // taking a Context.
            if (Build.VERSION.SDK_INT >= 23) {
                itemView.findViewById<TextView>(id.tv_option).setTextAppearance(R.style.Heading)
            } else {
                itemView.findViewById<TextView>(id.tv_option).setTextAppearance(itemView.context, R.style.Heading)
            }
            itemView.findViewById<CardView>(id.cv_item).setOnClickListener {
                val previousPosition = selectedPosition
                // adapterPosition is read at click time, so the listener set once per holder
                // follows whichever row the holder is bound to.
                val position = adapterPosition
                selectedPosition = position
                notifyItemChanged(previousPosition)
                notifyItemChanged(position)
                listener.onCountrySelected(countries?.get(position))
            }
        }

        fun bindCountry(countryCodesModel: CountryCodesModel?) {
            countryCodesModel?.let {
                itemView.findViewById<TextView>(id.tv_option).text = "${it.name} (${it.calling_code})"
            }
        }

        fun setSelectedState(state: Boolean) {
            itemView.findViewById<TextView>(id.tv_select).isSelected = state
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindCountry(countries?.get(position))
        // Selection is recomputed on every bind, so a recycled view does not keep the selected
        // state of its previous row.
        holder.setSelectedState(selectedPosition == position)
    }

    override fun getItemCount(): Int = countries?.size ?: 0
}
