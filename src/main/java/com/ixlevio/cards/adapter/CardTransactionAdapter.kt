/*
 * Binds card transactions to list rows. The value 0 gets a transaction row, and every other value
 * gets a progress row, which receives the card id. A transaction row's icon, label and amount
 * color all depend on whether transactionType is 1, and its time text depends on the timestamp
 * being positive. getItemLayoutId and onCreateViewHolder split values the same way, so each
 * inflated layout gets the holder that reads it.
 */
package com.ixlevio.cards.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R as AppR
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixlevio.R
import com.ixlevio.common.base.BaseListAdapter
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.format.DateFormats
import com.ixlevio.landing.cardfragment.model.CardTransaction
import com.ixlevio.core.viewholder.ProgressViewHolder
import com.ixlevio.utils.CurrencyFormatter
import com.ixlevio.utils.TimeConstants
import java.util.Date
import javax.inject.Inject

class CardTransactionAdapter : BaseListAdapter<CardTransaction>() {
    /**
     * This is passed to every progress row when it is bound. It stays null unless the owner
     * assigns it.
     */
    var cardId: Long? = null

    init {
        ComponentFactory.getInstance().provideComponent().inject(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(position: Int, viewType: View): RecyclerView.ViewHolder {
        // The value passed here is split the same way getItemLayoutId splits its argument: 0 gives
        // a transaction row and anything else a progress row, so the holder matches the inflated
        // layout.
        return when (position) {
            0 -> TransactionViewHolder(viewType)
            1 ->  ProgressViewHolder(viewType)
            else ->  ProgressViewHolder(viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Types other than 0 and 1 bind nothing. Each cast relies on onCreateViewHolder having
        // built the matching holder for that type.
        when (getItemViewType(position)) {
            0 -> {
                val transactionViewHolder = holder as TransactionViewHolder
                transactionViewHolder.bindTransaction(getItem(position))
            }
            1 -> {
                val progressViewHolder = holder as ProgressViewHolder
                progressViewHolder.bind(cardId)
            }
        }
    }

    inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These are injected once per holder in init and applied to every icon load.
         */
        @Inject
        lateinit var requestOptions: RequestOptions

        init {
            ComponentFactory.getInstance().provideComponent().inject(this)
        }

        fun bindTransaction(transactionConfig: CardTransaction) {
            // transactionType 1 selects the debit icon, label and color. Every other value,
            // unknown ones included, is shown as credit.
            val img = when {
                transactionConfig.transactionType == 1 -> AppR.drawable.ic_debit_atm_black
                else -> AppR.drawable.ic_add_money_black
            }
            val transactionType =
                    if (transactionConfig.transactionType == 1) itemView.context.getString(AppR.string.debit) else itemView.context.getString(AppR.string.credit)
            val color = if (transactionConfig.transactionType == 1) itemView.context.resources.getColor(AppR.color.errortext_red) else itemView.context.resources.getColor(AppR.color.successtext_green)
            // A timestamp above zero, read as epoch milliseconds, shows the time of day, then a
            // comma, then TimeConstants' formatting of the same value. Zero or less shows the
            // no-transactions text instead.
            val time = if (transactionConfig.transaction_ts > 0) "${DateFormats.timeOnlyFormat().format(Date(transactionConfig.transaction_ts!!))} , ${TimeConstants.formatTimestamp(transactionConfig.transaction_ts)}" else {
                itemView.context.getString(AppR.string.no_transactions)
            }

            Glide.with(itemView.context)
                    .load(img)
                    .apply(requestOptions)
                    .into(itemView.findViewById<ImageView>(R.id.txn_image))
            itemView.findViewById<TextView>(R.id.transaction_type).text = transactionType
            itemView.findViewById<TextView>(R.id.transaction_time).text = time
            // The amount gets the rupee sign and a space as a prefix, then is tinted with the
            // color chosen above.
            itemView.findViewById<TextView>(R.id.amount).text = "₹ ${CurrencyFormatter.format(transactionConfig.amount)}"

            itemView.findViewById<TextView>(R.id.amount).setTextColor(color)
            val textReferenceNumber = itemView.context.getString(AppR.string.refer_num)
            // refer_num is a format pattern, and refrenceId fills its placeholder.
            itemView.findViewById<TextView>(R.id.refrence_number).text = String.format(textReferenceNumber, transactionConfig.refrenceId)
        }

    }

    /**
     * 0 gives the transaction row layout and any other value the progress layout. Keep this in
     * step with onCreateViewHolder.
     */
    override fun getItemLayoutId(position: Int): Int {
        return when (position) {
            0 -> AppR.layout.item_transaction_list_1
            else -> AppR.layout.item_transaction_progress
        }
    }
}
