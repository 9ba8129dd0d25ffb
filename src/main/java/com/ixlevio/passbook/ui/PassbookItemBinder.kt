/*
 * Fills a passbook row's views from one NewPassbookData. The transaction type picks the icon, the
 * amount colour and the credit or debit label, and then the value texts, the formatted amount and
 * the date-time are set. The timestamp chooses among three time texts: missing, positive, or zero
 * and below. The context comes from ctx().
 */
package com.ixlevio.passbook.ui

import androidx.core.content.ContextCompat
import com.bharattrackingais.R
import com.ixlevio.core.format.DateFormats
import com.ixlevio.utils.CurrencyFormatter
import com.ixlevio.utils.TimeConstants
import com.ixlevio.wallet.model.NewPassbookData
import com.ixlevio.wallet.viewholder.PassbookViewHolder
import java.util.Date

class PassbookItemBinder : BasePassbookBinder<NewPassbookData>() {

    override fun bindViewHolder(
            holder: PassbookViewHolder,
            passbookData: NewPassbookData
    ) {
        // The grey colour and the credit label are defaults that stay in place for any type other
        // than 0, 1 or 2, and for such types no icon is set here.
        var priceColorResourceId: Int = ContextCompat.getColor(ctx(), R.color.greybg)
        var stringResource: String = ctx().getString(R.string.credit_amount)
        // Types 0 and 2 are shown as credit, type 1 as debit
        when (passbookData.type) {
            0 -> {
                holder.typeIcon.setImageResource(R.drawable.ic_credit_grey)
                priceColorResourceId = ContextCompat.getColor(ctx(), R.color.successtextgreen)
            }
            1 -> {
                holder.typeIcon.setImageResource(R.drawable.ic_debit_grey)
                priceColorResourceId = ContextCompat.getColor(ctx(), R.color.errortext_red)
                stringResource = ctx().getString(R.string.debit_amount)
            }

            2 -> {
                holder.typeIcon.setImageResource(R.drawable.ic_credit_grey)
                priceColorResourceId = ContextCompat.getColor(ctx(), R.color.successtextgreen)
            }
        }
        if (passbookData.valuePoint2 != null)
            holder.valuePoint2Text.text = passbookData.valuePoint2
        else holder.valuePoint2Text.setText("")
        holder.valuePoint1Text.text = passbookData.valuePoint1
        holder.valuePoint3Text.text = passbookData.valuePoint3
        // A null transactionAmount skips CurrencyFormatter and passes null as the format argument.
        holder.amountText.text =
                String.format(stringResource, passbookData.transactionAmount?.let { CurrencyFormatter.format(it.toDouble()) })
        holder.amountText.setTextColor(priceColorResourceId)
        val transactionDateTimestamp: Long? = passbookData.transactionTs?.toLong()
        // For example, a null timestamp shows the no-time text and a value of 0 shows the
        // no-transactions text.
        if (transactionDateTimestamp == null) {
            holder.timeText.text = ctx().getString(R.string.no_time)
        } else if (transactionDateTimestamp > 0) {
            // The date part comes from TimeConstants.formatDate on the raw value and the time part
            // from the time-only format on the same instant, joined by ", ".
            var formattedText = TimeConstants.formatDate(passbookData.transactionTs) + ", "
            val timeFormat = DateFormats.timeOnlyFormat()
            formattedText += timeFormat.format(Date(transactionDateTimestamp.toLong()))
            holder.timeText.text = formattedText
        } else {
            holder.timeText.text = ctx().getString(R.string.no_transactions)
        }
    }
}
