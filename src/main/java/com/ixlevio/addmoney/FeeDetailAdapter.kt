/*
 * Adapts a nullable list of fee details to a RecyclerView, one row per fee. getItemCount reports
 * zero for a null list, so onBindViewHolder is only asked for positions inside the list. Each
 * holder fills its row's title, fee, optional subtitle and rupee-prefixed total from one fee
 * detail.
 */
package com.ixlevio.addmoney

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse

class FeeDetailAdapter(private val feeDetails: List<AddMoneySuccessResponse.FeeDetail> ?) :
    RecyclerView.Adapter<FeeDetailAdapter.FeeDetailViewHolder>() {


    override fun onBindViewHolder(holder: FeeDetailViewHolder, position: Int) {
        feeDetails?.let { holder.bindFeeDetail(it[position]) }

    }

    override fun getItemCount() = feeDetails?.size?:0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeeDetailViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_txn_conv_fee, parent, false)
        return FeeDetailViewHolder(v)
    }

    class FeeDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Taken from the item view and used to resolve the rupee string while binding.
         */
        private val context: Context

        init {
            this.context = itemView.context
        }
        @SuppressLint("SetTextI18n")
        fun bindFeeDetail(addMoneyFeeDetail: AddMoneySuccessResponse.FeeDetail) {

            // Title and fee are written only when present, so a null value leaves whatever text
            // the row already showed.
            addMoneyFeeDetail.paymentMethodTitle?.let {
                itemView.findViewById<TextView>(com.ixlevio.R.id.tv_txn_method_title).text = it
            }
            addMoneyFeeDetail.convenienceFee?.let {
                itemView.findViewById<TextView>(com.ixlevio.R.id.tv_txn_conv_fee).text = it
            }
            // An empty subtitle counts as missing and removes the view from layout with GONE.
            if(addMoneyFeeDetail.paymentMethodSubTitle.isNullOrEmpty()){
                itemView.findViewById<TextView>(com.ixlevio.R.id.tv_txn_method_sub_title).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(com.ixlevio.R.id.tv_txn_method_sub_title).text = addMoneyFeeDetail.paymentMethodSubTitle
            }

            // Symbol and total are joined with no space, e.g. symbol S and total 120 give "S120".
            itemView.findViewById<TextView>(com.ixlevio.R.id.total_amt).text = String.format("%s%s", context.getString(
                R.string.rupee
            ),addMoneyFeeDetail.totalAmount?.toString())

        }
    }


}
