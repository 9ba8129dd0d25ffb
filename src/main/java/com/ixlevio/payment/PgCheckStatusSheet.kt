package com.ixlevio.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bharattrackingais.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.utils.CurrencyFormatter
import com.ixlevio.utils.TimeConstants
import javax.inject.Inject

/**
 * Shows a payment that is still being confirmed: amount, transaction id and time, with a call to
 * payment support. The passbook dismisses it once the final result arrives.
 */
class PgCheckStatusSheet(private val response: PgCheckStatusResponse) : BottomSheetDialogFragment() {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    init {
        ComponentFactory.getInstance().appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dailog_transaction_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_txn_status_title)!!.setText(R.string.transaction_pending)
        view.findViewById<TextView>(R.id.tv_txn_amount)!!.text =
            response.amount?.toString()?.toDoubleOrNull()?.let { "\u20B9 " + CurrencyFormatter.format(it) } ?: ""
        view.findViewById<TextView>(R.id.tv_txn_id)!!.text = response.txnId?.toString() ?: ""
        // txn_epoch is in seconds
        view.findViewById<TextView>(R.id.tv_txn_time)!!.text =
            response.txnEpoch?.toString()?.toLongOrNull()?.let { TimeConstants.formatTimestamp(it * 1000) } ?: ""
        val supportPhone = response.pgSupportPhone?.toString()
        val callSupport = view.findViewById<View>(R.id.btn_call_support)!!
        if (supportPhone.isNullOrBlank()) {
            callSupport.visibility = View.GONE
        } else {
            callSupport.setOnClickListener { activityNavigator.openDialer(context, supportPhone) }
        }
        view.findViewById<View>(R.id.btn_close_status)!!.setOnClickListener { dismiss() }
    }
}
