/*
 * Fills one list row from a DriverModel: name, phone number and a status line that shows the
 * assigned vehicle's number, a no-vehicle text, or an unassigned text in an error style. The card
 * colour is changed only through highlightCard and resetCardColor, never by bind, so a highlight
 * stays on a reused row until reset is called.
 */
package com.ixlevio.drivers.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import butterknife.BindView

import com.bharattrackingais.R
import com.ixlevio.core.adapter.BaseViewHolder
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.landing.vehicle.manager.VehicleManager

class DriverListAdapterViewHolder(itemView: View) :
    BaseViewHolder<DriverModel>(itemView) {

    @BindView(R.id.driver_name)
    lateinit var driverName: TextView

    @BindView(R.id.driver_number)
    lateinit var driverNumber: TextView

    @BindView(R.id.status)
    lateinit var status: TextView

    @BindView(R.id.card_view)
    lateinit var cardView: CardView

    /**
     * Cached from the row view so colour and string lookups need no extra parameter.
     */
    private val context: Context = itemView.context

    fun highlightCard() {
        cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.ice_blue))
    }

    fun resetCardColor() {
        cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    override fun bind(driverModel: DriverModel) {

        driverName.text = driverModel.name
        driverNumber.text = driverModel.phoneNumber


        // Three outcomes: a vehicleId whose vehicle is found shows its vehicleNumber; a vehicleId
        // with no manager instance or no match shows no_vehicle; a null vehicleId falls through to
        // the unassigned text.
        driverModel.vehicleId?.let { vehicleId ->
            VehicleManager.getInstance()?.getItemFromId(vehicleId.toLong())?.let {
                status.text = it.vehicleNumber
                TextViewCompat.setTextAppearance(status, R.style.ListMediumInfoDark)
                // Returning here skips the no-vehicle fallback below.
                return
            }
            status.text = context.getString(R.string.no_vehicle)
            TextViewCompat.setTextAppearance(status, R.style.ListMediumInfoDark)
            return
        }

        TextViewCompat.setTextAppearance(status, R.style.ListErrorMediumInfo)
        status.text = context.getString(R.string.unassigned)
    }

    override fun unbind() {
    }
}
