/*
 * Renders payment methods as rows showing a title, an optional subtitle and a fee, with a circle
 * marking the row at selectedPosition. The adapter hands the view holder each method, its
 * position, the current selection and the adapter-wide enabled flag. The holder fills the row and,
 * only when enabled, forwards taps to the ItemSelectListener with the row position.
 */
package com.ixlevio.dashboard.moneyrequest.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.dashboard.moneyrequest.fragment.ItemSelectListener
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse
import kotlinx.android.synthetic.main.item_payment_mode.view.*

class PaymentModeAdapter(val conFeeData: List<ConvenienceFeeResponse.PaymentMethods.Enabled.Method>, val itemClickListener: ItemSelectListener, val isEnabled: Boolean) : RecyclerView.Adapter<PaymentModeAdapter.PaymentModeViewHolder>() {
    // Index of the marked row. The value -1 matches no position, so every row starts with the
    // empty circle. A change only shows on rows that are bound again.
    var selectedPosition = -1

    override fun getItemCount() = conFeeData.size

    override fun onBindViewHolder(holder: PaymentModeViewHolder, position: Int) {
        holder.setData(conFeeData.get(position), position, selectedPosition, isEnabled)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentModeViewHolder {
        return PaymentModeViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_payment_mode,
                        parent,
                        false
                ), itemClickListener
        )
    }

    // A holder is reused as rows recycle, so each bind sets the text, colour, subtitle visibility,
    // circle and alpha afresh.
    class PaymentModeViewHolder(itemView: View, val listener: ItemSelectListener) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context!!

        fun setCheckImage(imageView: ImageView, check: Int) {
            // Loads the drawable through the application context, not the row's own context.
            imageView.setImageDrawable(ContextCompat.getDrawable(LocoApplication.getAppContext(), check))
        }

        fun setData(data: ConvenienceFeeResponse.PaymentMethods.Enabled.Method, position: Int, selectedPosition: Int, enabled: Boolean) {
            itemView.pgModetv.text = data.paymentMethodTitle
            itemView.txnFeeValueTv.text = data.feeAmount?.toString()
            val fontColor: Int
            // An exact zero fee shows the nil string in green. Any other value, such as 12.5, is
            // put into the rupee string in the default colour.
            if (data.feeAmount == 0.0) {
                fontColor = R.color.successtextgreen
                itemView.txnFeeValueTv.text = context.getString(R.string.nil)
            } else {
                fontColor = R.color.listprimary_black
                itemView.txnFeeValueTv.text = itemView.context.getString(R.string.rupee_with_data, data.feeAmount.toString())
            }
            itemView.txnFeeValueTv.setTextColor(ContextCompat.getColor(context, fontColor))
            // With no non-blank subtitle, the subtitle view is removed from the layout entirely.
            if (data.paymentMethodSubTitle.isNullOrBlank()) itemView.subtitleTv.visibility = View.GONE else {
                itemView.subtitleTv.visibility = View.VISIBLE
                itemView.subtitleTv.text = data.paymentMethodSubTitle
            }
            // Disabled rows get no click listener, always show the empty circle and are dimmed to
            // 30% opacity, whatever selectedPosition says.
            if (enabled) {
                itemView.setOnClickListener {
                    // The position is captured at bind time, so the listener gets the index from
                    // the last bind.
                    listener.onItemClick(data, position)
                }
                if (position == selectedPosition) {
                    setCheckImage(itemView.pgSelectionIv, R.drawable.blue_circle_grey_border)
                } else {
                    setCheckImage(itemView.pgSelectionIv, R.drawable.white_circle_grey_border)
                }
                itemView.paymentModeCv.alpha = 1.toFloat()
            } else {
                setCheckImage(itemView.pgSelectionIv, R.drawable.white_circle_grey_border)
                itemView.paymentModeCv.alpha = 0.3.toFloat()
            }
        }
    }

}
