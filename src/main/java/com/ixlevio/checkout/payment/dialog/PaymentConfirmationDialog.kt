/*
 * Builds an OK/cancel alert that shows the formatted amount. OK hands the URL, the title and the
 * amount to ActivityNavigator to open the payment page. Create it through newInstance, because the
 * amount and the URL are read back from the arguments.
 */
package com.ixlevio.checkout.payment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.utils.CurrencyFormatter
import javax.inject.Inject

/**
 * Asks the user to confirm a payment of the given amount before the payment page opens.
 */
class PaymentConfirmationDialog : DialogFragment() {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection must happen before the OK listener can run, because activityNavigator is
        // lateinit and would throw if unset.
        ComponentFactory.getInstance().getAppComponent().inject(this)
        // requireArguments throws when the dialog was made without arguments; a missing amount
        // would read as 0.0.
        val amount = requireArguments().getDouble(ARG_AMOUNT)
        val paymentUrl = requireArguments().getString(ARG_PAYMENT_URL)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.payment_txt)
            .setMessage(getString(R.string.confirm_payment, CurrencyFormatter.format(amount)))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activityNavigator.openPaymentPage(context, paymentUrl, getString(R.string.payment_txt), amount)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        private const val ARG_AMOUNT = "amount"
        private const val ARG_PAYMENT_URL = "payment_url"

        @JvmStatic
        fun newInstance(amount: Double, paymentUrl: String): PaymentConfirmationDialog =
            PaymentConfirmationDialog().apply {
                arguments = Bundle().apply {
                    putDouble(ARG_AMOUNT, amount)
                    putString(ARG_PAYMENT_URL, paymentUrl)
                }
            }
    }
}
