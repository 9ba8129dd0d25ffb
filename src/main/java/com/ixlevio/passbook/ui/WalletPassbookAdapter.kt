/*
 * Keeps passbook rows in one growing list: addItems appends a loaded page and redraws the list,
 * clear or setErrorState(true) empties it, and onBindViewHolder renders each row as a debit or a
 * credit. A row's type picks its icon, amount format and colour together.
 */
package com.ixlevio.passbook.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.utils.CurrencyFormatter
import com.ixlevio.utils.TimeConstants
import com.ixlevio.wallet.model.WalletPassbookData
import com.ixlevio.wallet.viewholder.PassbookViewHolder

/**
 * Rows of a fuel or prepaid wallet passbook; pages are appended as they load.
 */
class WalletPassbookAdapter : RecyclerView.Adapter<PassbookViewHolder>() {

    /**
     * Rows stay in the order their pages arrived and are never deduplicated, so adding the same
     * page twice lists its rows twice.
     */
    private val items = ArrayList<WalletPassbookData>()

    fun addItems(list: List<WalletPassbookData>) {
        items.addAll(list)
        // notifyDataSetChanged redraws every row, not only the appended range.
        notifyDataSetChanged()
    }

    /**
     * A failed load leaves no rows, so the host shows its no-data state.
     */
    fun setErrorState(error: Boolean) {
        // setErrorState(false) changes nothing; rows already shown stay.
        if (error) {
            clear()
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassbookViewHolder =
        PassbookViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_passbook_list, parent, false)
        )

    override fun onBindViewHolder(holder: PassbookViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        // Only type 1 is a debit; 0, 2 or null all take the credit branch in the icon, the format
        // and the colour below.
        val debit = item.type == 1
        holder.typeIcon.setImageResource(if (debit) R.drawable.ic_debit_grey else R.drawable.ic_credit_grey)
        holder.valuePoint1Text.text = item.description
        holder.valuePoint2Text.text = ""
        holder.valuePoint3Text.text = item.referenceNumber
        val format = context.getString(if (debit) R.string.debit_amount else R.string.credit_amount)
        // A missing amount is shown as 0 through the same debit or credit format, never left
        // blank.
        holder.amountText.text = String.format(format, CurrencyFormatter.format(item.amount ?: 0.0))
        holder.amountText.setTextColor(
            ContextCompat.getColor(context, if (debit) R.color.errortext_red else R.color.successtextgreen)
        )
        // ts comes in epoch milliseconds, as on the other passbooks
        holder.timeText.text = item.ts?.let { TimeConstants.formatTimestamp(it) } ?: context.getString(R.string.no_time)
    }

    override fun getItemCount(): Int = items.size
}
