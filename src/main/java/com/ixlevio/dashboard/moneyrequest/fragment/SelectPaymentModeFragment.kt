/*
 * Shows the payment modes offered for a top-up amount and starts the payment chosen by the user.
 * The amount and UPI address come in through the arguments built by newInstance; onActivityCreated
 * asks the view model for convenience-fee data and observes the result. Each response fills one
 * list of enabled methods and one of disabled methods, sets a warning for the disabled ones and
 * wires the add-money button. The first enabled method starts a UPI payment, whose result returns
 * through onActivityResult; any other method opens the gateway at the response's request URL.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.common.animation.indicators.LoadingIndicatorView
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.dashboard.moneyrequest.adapter.PaymentModeAdapter
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.SelectPaymentModeViewModel
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.addmoney.PaymentErrorCode
import com.ixlevio.network.NetworkUtils
import com.ixlevio.utils.RefIdGenerator
import com.ixlevio.utils.ToastUtils

class SelectPaymentModeFragment : BaseFragment2() {
    /**
     * Bound in onActivityCreated, so no member that reads it may run before that.
     */
    private lateinit var viewModel: SelectPaymentModeViewModel
    /**
     * Overwritten by each populateRecyclerView call, so after a response it holds the adapter of
     * the disabled list when that list exists.
     */
    var paymentModeAdapter: PaymentModeAdapter? = null
    var txnAmount: Long? = 0
    /**
     * Index in the enabled list; -1 means nothing chosen, and the add-money button then does
     * nothing.
     */
    var selectedPosition: Int = -1
    val DISABLE_ALPHA_VALUE = 0.3F
    val ENABLE_ALPHA_VALUE = 1.0F

    /**
     * Shared by both adapters; it always writes the selection into the adapter attached to the
     * enabled list, whichever list raised the click.
     */
    val itemClickListener: ItemSelectListener = object : ItemSelectListener {
        override fun onItemClick(
            convenienceFeeResponse: ConvenienceFeeResponse.PaymentMethods.Enabled.Method,
            position: Int
        ) {
            // The index is kept here because the button handler reads it, not the adapter's copy.
            selectedPosition = position
            // Brightening the button is the only visual sign that a choice now allows payment.
            requireView().findViewById<AppCompatButton>(R.id.addMoneyButton).alpha =
                ENABLE_ALPHA_VALUE
            (requireView().findViewById<RecyclerView>(R.id.paymentModeRv).adapter as PaymentModeAdapter)
                .selectedPosition = position
            (requireView().findViewById<RecyclerView>(R.id.paymentModeRv).adapter as PaymentModeAdapter)
                .notifyDataSetChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SelectPaymentModeViewModel::class.java)
        // Bundle.getLong returns 0 when the key is absent, so this is null only when the fragment
        // has no arguments.
        txnAmount = arguments?.getLong(DATA_AMOUNT)
        // Stored in the companion, so the value is shared by every instance of this fragment.
        payeeAddress = arguments?.getString(KEY_UPI_ADDRESS)
        // The fee request and the amount text both depend on an amount being present.
        txnAmount?.let { amount ->
            viewModel.getConvenienceFeeData(amount)
            requireView().findViewById<TextView>(R.id.txnFeeValueTv).text =
                getString(R.string.amount_txn_fees, amount.toString())
        }
        // Each emission rebuilds both lists and sets the click listener again, replacing the
        // previous one.
        viewModel.convenienceFeeLiveData.observe(viewLifecycleOwner) { response ->
            showMainContent()
            //For enabled payment gateways recycler view
            response.paymentMethods?.enabled?.methods?.let {
                populateRecyclerView(
                    requireView().findViewById(
                        R.id.paymentModeRv
                    ), it, true
                )
            }
            // Used as the number inside the warning texts; when it is null the warning is hidden.
            val amountString = response.paymentMethods?.disabled?.amount?.toString()
            //For disabled payment gateways recycler view
            response.paymentMethods?.disabled?.methods?.let { disabledResponse ->
                if (disabledResponse.isNotEmpty() && !amountString.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.errorMsgTv).visibility = View.VISIBLE
                    // Error codes with no branch here leave the warning visible with its previous
                    // or layout text.
                    when (response.paymentMethods.disabled.errorCode) {
                        PaymentErrorCode.DAILY_LIMIT_WILL_BE_EXCEEDED.enumvalue ->
                            setWarningText(
                                String.format(
                                    getString(R.string.exhausted_daily_transaction_limit),
                                    amountString
                                )
                            )

                        PaymentErrorCode.PER_TXN_LIMIT_WILL_BE_EXCEEDED.enumvalue ->
                            setWarningText(
                                getString(R.string.transaction_cannot_exceed, amountString)
                            )

                        PaymentErrorCode.OWN_ACCOUNT_HAVING_LESS_BALANCE.enumvalue ->
                            setWarningText(
                                getString(R.string.pg_disabled_technical_reasons)
                            )

                        PaymentErrorCode.ALREADY_EXCEEDED_TODAYS_LIMIT.enumvalue ->
                            setWarningText(
                                String.format(
                                    getString(R.string.daily_limit_exhausted),
                                    amountString
                                )
                            )

                        PaymentErrorCode.LAST_TXN_IN_PROGRESS.enumvalue ->
                            setWarningText(
                                getString(R.string.transaction_pending, amountString)
                            )
                    }
                } else {
                    // The disabled list is still filled below even when the warning is hidden.
                    requireView().findViewById<TextView>(R.id.errorMsgTv).visibility = View.GONE
                }
                populateRecyclerView(
                    requireView().findViewById(
                        R.id.disabledPaymentModeRv
                    ), disabledResponse, false
                )
            }
            requireView().findViewById<AppCompatButton>(R.id.addMoneyButton)?.setOnClickListener {
                // Taps before any selection are ignored silently, matching the dimmed alpha.
                if (selectedPosition != -1) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        txnAmount?.let { amount ->
                            // The first payment mode is UPI
                            if (selectedPosition == 0) {
                                if (!payeeAddress.isNullOrBlank()) {
                                    ActivityNavigator().launchUpiPayment(
                                        activity,
                                        txnAmount.toString(),
                                        payeeAddress,
                                        payeeName,
                                        transactionNote
                                    )
                                } else {
                                    // A blank address stops the UPI launch; the user sees a toast
                                    // instead.
                                    ToastUtils.showToastResource(R.string.invalid_upi)
                                }
                            } else {
                                // The gateway URL is read from the response captured by this
                                // listener, that is, the latest emission.
                                ActivityNavigator().launchPaymentGateway(
                                    context,
                                    response.requestUrl,
                                    getString(R.string.payment_txt),
                                    amount.toDouble()
                                )
                            }
                        } ?: ToastUtils.showShortToast(
                            getString(R.string.amount_not_between_1_and_lakh)
                        )
                    } else {
                        ToastUtils.showToastResource(R.string.no_internet)
                    }
                }
            }
        }
        setTitle(getString(R.string.select_payment_mode))
        // Runs once after the observer is registered, so the button starts dimmed until a list
        // item is clicked.
        requireView().findViewById<AppCompatButton>(R.id.addMoneyButton).alpha = DISABLE_ALPHA_VALUE
    }

    /**
     * Creates a new adapter for the given list and attaches a vertical layout manager; enabled is
     * passed to the adapter to tell the two lists apart.
     */
    private fun populateRecyclerView(
        paymentModeRv: RecyclerView?,
        methods: List<ConvenienceFeeResponse.PaymentMethods.Enabled.Method>,
        enabled: Boolean
    ) {
        paymentModeAdapter =
            PaymentModeAdapter(methods, itemClickListener, enabled)

        val layoutManager = LinearLayoutManager(
            context ?: throw NullPointerException(), LinearLayoutManager.VERTICAL, false
        )
        paymentModeRv?.layoutManager = layoutManager
        paymentModeRv?.let {
            it.adapter = paymentModeAdapter
        }
    }

    /**
     * Swaps the loader for the main layout on the first response.
     */
    private fun showMainContent() {
        requireView().findViewById<ConstraintLayout>(R.id.mainCl).visibility = View.VISIBLE
        requireView().findViewById<LoadingIndicatorView>(R.id.progressLoader).visibility =
            View.GONE
    }

    private fun setWarningText(text: String) {
        requireView().findViewById<TextView>(R.id.errorMsgTv).text =
            text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.select_payment_mode_fragment, container, false)
    }

    override fun getScreenName(): String {
        return SelectPaymentModeFragment::class.java.name
    }

    override fun initSearch(view: SearchView?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Parses the returned response extra as ampersand-separated key=value pairs; a FAILURE status
     * shows a toast, otherwise a successful UPI result opens the result screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val intentResponse =
            data?.getStringExtra(RESPONSE) ?: ""
        val intentResponseMap = mutableMapOf<String, String>()
        if (intentResponse.isNotEmpty()) {
            intentResponse.split("&")?.forEach {
                // For example "Status=SUCCESS&ApprovalRefNo=12" yields Status to SUCCESS and
                // ApprovalRefNo to 12; "a=b=c" keeps only a to b, and pairs without "=" are
                // dropped.
                val parts = it.split("=")
                if (parts.size >= 2) {
                    val (key, value) = parts
                    intentResponseMap[key] = value
                }
            }
        }
        // The status check ignores case and applies to every request code, not only the UPI one.
        if (intentResponseMap.containsKey(STATUS) &&
            intentResponseMap[STATUS].equals("FAILURE", true)
        ) {
            ToastUtils.showShortToast(
                getString(R.string.payment_failed)
            )
        } else {
            // With no failure status, the result screen opens only for the UPI request code with
            // RESULT_OK and an amount other than -1.
            if ((txnAmount == -1L).not()) {
                if (requestCode == UPI_REQUESTCODE && resultCode == Activity.RESULT_OK) {
                    var refId = intentResponseMap[KEY_APPROVAL_REF_ID]
                    // When the reply has no approval reference, a generated one is used so the
                    // result screen always gets an id.
                    if (refId.isNullOrEmpty()) {
                        refId = RefIdGenerator.generate()
                    }
                    // The amount is narrowed to Int here, so values beyond Int range wrap.
                    ActivityNavigator().launchPaymentResult(context, refId, txnAmount?.toInt(), intentResponse)
                }
            }
        }
        val logMessage =
            "onActivityResult: resultCode: $resultCode , requestCode $requestCode + intentResponse $intentResponse"
    }

    companion object {
        const val DATA_AMOUNT: String = "data_amount"
        const val KEY_UPI_ADDRESS: String = "KEY_UPI_ADDRESS"
        /**
         * Must equal the request code used when the UPI app is started for onActivityResult to
         * accept its result.
         */
        const val UPI_REQUESTCODE = 67
        const val KEY_APPROVAL_REF_ID = "ApprovalRefNo"
        /**
         * Written by onActivityCreated and read by the button handler.
         */
        var payeeAddress: String? = ""
        val payeeName = "Yes Bank Fastag"
        val transactionNote = "Fastag recharge"
        val RESPONSE = "response"
        val STATUS = "Status"

        /**
         * Stores the amount and UPI address under the keys that onActivityCreated reads back.
         */
        fun newInstance(amount: Long, upiAddress: String): SelectPaymentModeFragment {
            val selectPaymentModeFragment = SelectPaymentModeFragment()
            val bundle = Bundle()
            bundle.putLong(DATA_AMOUNT, amount)
            bundle.putString(KEY_UPI_ADDRESS, upiAddress)
            selectPaymentModeFragment.arguments = bundle
            return selectPaymentModeFragment
        }
    }
}
