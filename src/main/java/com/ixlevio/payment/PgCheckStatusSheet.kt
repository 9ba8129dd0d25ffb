/*
 * Bottom sheet for a payment whose status is still pending: it sets the title to
 * transaction_pending and builds the message from whichever fields of the PgCheckStatusResponse
 * given at construction can be read, one per line. Each field is read through toString, so it is
 * shown only if its text parses. Injection runs in the constructor, so activityNavigator is set
 * before any view exists.
 */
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
 * Shows a payment that is still being confirmed: amount, transaction id and time, and the payment
 * support number, which a tap on the details dials. The passbook dismisses it once the final
 * result arrives.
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
        view.findViewById<TextView>(R.id.tv_transaction_status)!!.setText(R.string.transaction_pending)
        val details = ArrayList<String>()
        // An amount whose text is not a number is left out rather than shown as 0; a readable
        // amount is prefixed with the rupee sign.
        response.amount?.toString()?.toDoubleOrNull()?.let { details.add("\u20B9 " + CurrencyFormatter.format(it)) }
        response.txnId?.toString()?.let { details.add(it) }
        // txn_epoch is in seconds
        response.txnEpoch?.toString()?.toLongOrNull()?.let { details.add(TimeConstants.formatTimestamp(it * 1000)) }
        val supportPhone = response.pgSupportPhone?.toString()
        // A null or blank number adds no line and, below, no tap handler, so the message is then
        // not clickable.
        if (!supportPhone.isNullOrBlank()) {
            details.add(getString(R.string.pg_call_support) + ": " + supportPhone)
        }
        val message = view.findViewById<TextView>(R.id.tv_transaction_message)!!
        message.text = details.joinToString("\n")
        if (!supportPhone.isNullOrBlank()) {
            message.setOnClickListener { activityNavigator.openDialer(context, supportPhone) }
        }
        view.findViewById<View>(R.id.button_ok)!!.setOnClickListener { dismiss() }
    }
}
