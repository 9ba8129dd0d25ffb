/*
 * Shows a pop-up with the fee breakdown for an add-money transaction, built from an
 * AddMoneySuccessResponse, and sends the user on to the payment page. onCreateDialog inflates the
 * layout, fills the fee list through FeeDetailAdapter, writes the amount line and wires the close
 * and add-money buttons. onStart records a start time that onStop reads to log how long the pop-up
 * was visible, so the duration is only meaningful when onStart ran first. Both button taps send a
 * Mixpanel event tagged with the pop-up's screen name before dismissing.
 */
package com.ixlevio.addmoney

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys.AnalyticsEvents
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.common.base.AppDialogFragment

/**
 * With a null response no fee list adapter is attached and the add-money button only dismisses.
 */
class AddMoneyFeeDialog(val response: AddMoneySuccessResponse?) : AppDialogFragment() {

    /**
     * Set in onStart and read in logScreenEvent to compute how long the dialog was on screen.
     */
    private var startTimeMillis: Long = 0

    override fun getScreenName(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity!!.layoutInflater
        val rootView = inflater.inflate(
            R.layout.dialog_convinience_fee, LinearLayout(activity), false
        )
        val context = rootView.context
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Keeping outside taps from closing it leaves the close and add-money buttons, which both
        // log an event first, as the usual way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(rootView)
        val window = dialog.window
        // Full width with height wrapped to content; set after setContentView, once the window
        // holds the inflated view.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        response?.let {
            val feeRecyclerView = rootView.findViewById<RecyclerView>(com.ixlevio.R.id.rec_conv_fee)
            setupFeeList(feeRecyclerView, it.feeDetails)
        }
        setupAmountText(rootView)
        setupButtons(rootView)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logScreenEvent()
    }

    private val onCloseClickListener = View.OnClickListener {
        trackEvent(AnalyticsEvents.closeDialogEvent())
        dismiss()
    }

    private fun setupButtons(rootView: View?) {
        rootView?.let {view ->
            view.findViewById<ImageView>(com.ixlevio.R.id.close_conv_dialog)?.let { img ->
                img.setOnClickListener(onCloseClickListener)
            }
        }
        rootView?.let {view ->
            view.findViewById<AppCompatButton>(com.ixlevio.R.id.txn_add_money)?.let { img ->
                img.setOnClickListener {
                    trackEvent(AnalyticsEvents.addMoneyClickEvent())
                    // The payment page opens only when the response carries a request URL, but the
                    // dialog is dismissed either way.
                    response?.let {
                        it.requestUrl?.let {
                            ActivityNavigator().openPaymentPage(context,it, getString(R.string.payment_txt), response.transactionAmount)
                        }
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * Logs the screen event under the current tracking id with the visible time in milliseconds,
     * e.g. started at 1000 and stopped at 4500 gives 3500, then sets the tracking id to this
     * pop-up's name for later events.
     */
    private fun logScreenEvent() {
        EventLogger.trackWithPropertiesAndScreen(
            AnalyticsEvents.payableAmountScreenEvent(),
            Analytics.getTrackingId(),
            EventProperties().also { properties ->
                properties.put(AnalyticsEvents.durationKey(),
                    (System.currentTimeMillis() - startTimeMillis))
            })
        Analytics.setTrackingId("PG payable amount pop up")
    }



    /**
     * Sends the given event to Mixpanel with this pop-up's screen name as a property; used by both
     * button handlers.
     */
    fun trackEvent(eventName: String) {
        val properties = EventProperties()
        properties.put(AnalyticsEvents.screenNameKey(), "PG payable amount pop up")
        Analytics.track(eventName = eventName, properties = properties, analyticsService = Analytics.AnalyticsService.MIXPANEL)

    }

    /**
     * Lays the fee details out in a vertical list, one row per entry; a null list gives no rows.
     */
    private fun setupFeeList(rView: RecyclerView?, feeDetails: List<AddMoneySuccessResponse.FeeDetail>?) {
        val feeAdapter = FeeDetailAdapter(feeDetails)
        val mLayoutManager = LinearLayoutManager(context!!,LinearLayoutManager.VERTICAL, false)
        rView?.layoutManager = mLayoutManager
        rView?.adapter = feeAdapter
    }

    private fun setupAmountText(rootView: View?) {
        // The text is title, colon, space, rupee string, amount, e.g. title T, symbol S and amount
        // A give "T: SA".
        rootView?.let {view ->
            view.findViewById<TextView>(com.ixlevio.R.id.tv_txn_amt)?.let {th ->
                th.text = String.format("%s%s %s%s",
                    getString(R.string.trans_amt_title_txt),
                    ":",
                    getString(R.string.rupee),response?.transactionAmount?.toString())
            }
        }
    }
}
