/*
 * At start it subscribes to EventBus and asks the repository for the gateway preference, whose
 * answer shows or hides the whole section. Submitting a whole amount calls addMoneyToWallet. The
 * server's reply comes back as a LandingException event and either opens the fee dialog or fills
 * errorText. Every refusal, local or from the server, and every success is also reported through
 * PgEvents.sendLoadMoneyClick with its code. release ends the subscription.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bharattrackingais.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixlevio.addmoney.AddMoneyErrorCode
import com.ixlevio.addmoney.AddMoneyFeeDialog
import com.ixlevio.addmoney.AddMoneyValidator
import com.ixlevio.addmoney.PgStatus
import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.dashboard.moneyrequest.PgEvents
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgAddMoneyNoEntityResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew
import com.ixlevio.landing.util.exception.LandingException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Adding money to the FASTag wallet through the payment gateway: shown while the gateway is
 * enabled; the amount is checked by the server, which answers with the fee of each payment mode
 * (shown in AddMoneyFeeDialog, whose button opens the gateway) or why the amount is refused.
 */
class PgAddMoneyController(private val view: View, private val fragmentManager: FragmentManager) {

    @Inject
    lateinit var dashboardRepository: DashboardRepository

    private val layout: View = view.findViewById<View>(R.id.pg_add_money_layout)!!
    private val amountInput: EditText = view.findViewById<EditText>(R.id.pg_amount)!!
    private val errorText: TextView = view.findViewById<TextView>(R.id.pg_error)!!

    /**
     * The order is inject, register, then load: the repository must be set and the subscriber
     * registered before the preference answer can come back.
     */
    init {
        ComponentFactory.getInstance().getDashboardComponent().inject(this)
        EventBus.getDefault().register(this)
        view.findViewById<View>(R.id.pg_add_money)!!.setOnClickListener { submit() }
        dashboardRepository.loadPgPreferences()
    }

    private fun submit() {
        // Only whole numbers pass. "", "abc" and "10.5" give null and NO_AMOUNT_ENTERED, while "0"
        // or "-5" give AMOUNT_ZERO; both show the same range message.
        val amount = amountInput.text.toString().trim().toLongOrNull()
        when {
            amount == null -> refuse(AddMoneyErrorCode.NO_AMOUNT_ENTERED, view.context.getString(R.string.amount_not_between_1_and_lakh))
            amount <= 0 -> refuse(AddMoneyErrorCode.AMOUNT_ZERO, view.context.getString(R.string.amount_not_between_1_and_lakh))
            else -> {
                // A previous error is hidden before the request goes out.
                errorText.visibility = View.GONE
                dashboardRepository.addMoneyToWallet(amount)
            }
        }
    }

    private fun refuse(code: AddMoneyErrorCode, message: String?) {
        PgEvents.sendLoadMoneyClick(code.enumvalue, "")
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LandingException) {
        when (event.message) {
            "YES_WALLET_PG_PREF_SUCCESS" -> {
                val pgStatus = (event.`object` as PgResponseNew?)?.pgStatus
                // Only PG_ENABLED shows the section; a missing reply object or any other status
                // hides it.
                layout.visibility = if (pgStatus == PgStatus.PG_ENABLED.enumvalue) View.VISIBLE else View.GONE
            }
            "PG_ADD_MONEY_NO_ENTITY" -> {
                // The refusal arrives as JSON text. Malformed text, or an object of another type,
                // yields null, and the general range message is shown instead.
                val refusal = runCatching { Gson().fromJson(event.`object` as String?, PgAddMoneyNoEntityResponse::class.java) }.getOrNull()
                if (refusal != null && AddMoneyValidator.validatePgAddMoneyNoEntity(refusal)) {
                    PgEvents.sendLoadMoneyClick(refusal.errorEnum!!, "")
                    errorText.text = refusal.message
                } else {
                    errorText.setText(R.string.amount_not_between_1_and_lakh)
                }
                errorText.visibility = View.VISIBLE
            }
            "PG_ADD_MONEY_SUCCESS" -> {
                val response = (event.`object` as JsonObject?)?.let { Gson().fromJson(it, AddMoneySuccessResponse::class.java) }
                if (response != null && AddMoneyValidator.validateAddMoney(response)) {
                    PgEvents.sendLoadMoneyClick(AddMoneyErrorCode.ADD_MONEY_SUCCESS.enumvalue,
                        response.feeDetails?.firstOrNull()?.convenienceFee.orEmpty())
                    AddMoneyFeeDialog(response).show(fragmentManager, "add_money_fee_dialog")
                } else {
                    // A success reply that cannot be read or fails validation is shown as the
                    // gateway being unavailable for technical reasons.
                    errorText.setText(R.string.pg_disabled_technical_reasons)
                    errorText.visibility = View.VISIBLE
                }
            }
            "PG_ADD_MONEY_FAILED" -> {
                // The server's failure text is shown as it is; a null object leaves the error view
                // empty.
                errorText.text = event.`object` as String?
                errorText.visibility = View.VISIBLE
            }
        }
    }

    fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
