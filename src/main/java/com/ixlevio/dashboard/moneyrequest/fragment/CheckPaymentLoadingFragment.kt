/*
 * Shows a full-screen progress spinner while it polls a payment's status, then opens the returned
 * deep link or closes the activity. newInstance stores either a transaction id or a UPI triple of
 * unique id, amount and intent response in the arguments. onFragmentViewInflated reads them back
 * and sends the first status request through httpService. Replies arrive as LandingException
 * events on the EventBus, which is registered in onStart and released in onDetach. onEvent either
 * schedules another request three seconds later on the main-thread handler or stops, and onStop
 * logs analytics from the shared timing and back-press fields.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bharattrackingais.R
import com.crashlytics.android.Crashlytics
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.addmoney.AddMoneyValidator as PgResponseValidator
import com.ixlevio.landing.util.exception.LandingException
import com.ixlevio.utils.ToastUtils
import kotlinx.android.synthetic.main.pg_checking_status_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class CheckPaymentLoadingFragment : BaseFragment() {
    /**
     * Set when the first status request goes out. Screen time is measured from this point.
     */
    var startTime: Long = 0
    /**
     * Set true by the back-press event and cleared just before the screen closes on a final
     * result. Analytics therefore sees true only if a back press came with no final result after
     * it.
     */
    var isBackPressed: Boolean = false
    var screenTime: Long = 0
    /**
     * Refreshed on each onStart, so session time covers only the latest visible stretch.
     */
    private var resumeTime: Long = 0
    val THREE_SECONDS: Long = 3000

    companion object {
        const val TRANSACTION_ID = "transactionId"
        const val AMOUNT = "PG_AMOUNT"
        const val INTENT_RESPONSE = "INTENT_RESPONSE"
        const val PG_RESPONSE_OBJ = "PG_RESPONSE_OBJ"
        const val UNIQUE_ID = "UNIQUE_ID"

        fun newInstance(transactionId: String?, uniqueId: String?, amount: Int?, intentResponse: String?): CheckPaymentLoadingFragment {
            val bundle = Bundle()
            val checkPaymentLoadingFragment = CheckPaymentLoadingFragment()
            // A non-blank transaction id takes priority. The UPI fields are stored only when there
            // is no such id and all three pass isValidParams. If neither case applies, the bundle
            // stays empty and no request is ever made.
            if (transactionId?.isNotBlank() == true) {
                bundle.putString(TRANSACTION_ID, transactionId)
            } else if (isValidParams(uniqueId, amount, intentResponse)) {
                bundle.putString(UNIQUE_ID, uniqueId)
                bundle.putString(INTENT_RESPONSE, intentResponse)
                bundle.putInt(AMOUNT, amount!!)
            }
            checkPaymentLoadingFragment.arguments = bundle
            return checkPaymentLoadingFragment
        }

        /**
         * All three values must be non-null and the unique id must be non-blank. The amount may be
         * zero and the intent response may be blank.
         */
        private fun isValidParams(uniqueId: String?, amount: Int?, intentResponse: String?): Boolean {
            intentResponse ?: return false
            amount ?: return false
            uniqueId ?: return false
            return uniqueId.isNotBlank()
        }
    }

    @Inject
    lateinit var httpService: DashboardRepository
    var handler: Handler = Handler(Looper.getMainLooper())

    override fun setViewId(): Int = R.layout.pg_checking_status_layout

    override fun setupComponents() {
        ComponentFactory.getInstance().appComponent().inject(this)
    }

    override fun onFragmentViewInflated() {
        val transaction_id = arguments?.getString(TRANSACTION_ID)

        progress_bar.show()
        if (transaction_id.isNullOrBlank()) {
            intentResponse = arguments?.getString(INTENT_RESPONSE)
            // getInt returns 0 for a missing key, so amount is non-null whenever arguments exist.
            amount = arguments?.getInt(AMOUNT)
            uniqueId = arguments?.getString(UNIQUE_ID)
            // If this check fails, no request is sent and the spinner keeps showing.
            if (isValidParams(uniqueId, amount, intentResponse)) {
                httpService.checkPgUpiStatus(uniqueId!!, PgCheckStatusBody(amount!!, intentResponse!!))
            }
        } else {
            httpService.checkPgStatus(transaction_id)
        }
        startTime = System.currentTimeMillis()
    }

    /**
     * Kept as fields so each delayed UPI retry resends the same request body.
     */
    var intentResponse: String? = null
    var amount: Int? = null
    var uniqueId: String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LandingException) {

        when (event.message) {
            "CHECK_PG_STATUS_SUCCESS" -> {
                val checkStatusResponse = event.`object` as PgCheckStatusResponse
                if (PgResponseValidator.validatePgCheckStatus(checkStatusResponse).not())
                    Crashlytics.log(checkStatusResponse.toString())
                // Only an explicit false keeps polling; true or null ends it. A retry also needs
                // the transaction id argument, so without one nothing further happens.
                if (checkStatusResponse.stopHittingApi == false) {
                    arguments?.getString(TRANSACTION_ID)?.let {
                        handler.postDelayed(CheckStatusRunnable(it, this), THREE_SECONDS)
                    }
                } else {
                    // Cleared before leaving so that a final result is not logged as a back press.
                    isBackPressed = false
                    ActivityNavigator().openDeepLink(context, checkStatusResponse.deepLink)
                    activity?.finish()
                }
                checkStatusResponse.toString()
            }
            "CHECK_PG_STATUS_FAILED" -> {
                isBackPressed = false
                val message = (event.`object` as String)
                ToastUtils.showShortToast(message)
                activity?.finish()
            }
            "CHECK_PG_STATUS_BACK_PRESSED" -> isBackPressed = true
            "CHECK_PG_UPI_STATUS_SUCCESS" -> {
                val checkStatusResponse = event.`object` as PgCheckStatusResponse
                if (PgResponseValidator.validatePgCheckStatus(checkStatusResponse).not())
                    Crashlytics.log(checkStatusResponse.toString())
                // As on the transaction path, only false continues polling. The stored fields are
                // checked again before they are unwrapped for the retry.
                if (checkStatusResponse.stopHittingApi == false && isValidParams(uniqueId, amount, intentResponse)) {
                    handler.postDelayed({
                        httpService.checkPgUpiStatus(uniqueId!!, PgCheckStatusBody(amount!!, intentResponse!!))
                    }, THREE_SECONDS)
                } else {
                    isBackPressed = false
                    // This path passes the link to handleDeepLink with false, while the
                    // transaction path uses openDeepLink.
                    ActivityNavigator().handleDeepLink(context, checkStatusResponse.deepLink, false)
                    activity?.finish()
                }
                checkStatusResponse.toString()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        resumeTime = System.currentTimeMillis()

        // EventBus rejects a second registration of the same subscriber. onStart can run again
        // after onStop while unregistering happens only in onDetach, so the guard is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        logScreenEvent()
    }

    private fun logScreenEvent() {
        // Screen time runs from the first request and session time from the last onStart. For
        // example, a start at 1000, a resume at 4000 and a stop at 9000 give 8000 ms and 5000 ms.
        screenTime = System.currentTimeMillis() - startTime
        EventLogger.trackWithProperties(
                AnalyticsKeys.AnalyticsEvents.PG_CHECK_STATUS_SCREEN,
                EventProperties().apply {
                    put(AnalyticsKeys.AnalyticsEvents.BACK_PRESSED, isBackPressed)
                    put(AnalyticsKeys.AnalyticsEvents.SCREEN_TIME, screenTime)
                    put(AnalyticsKeys.AnalyticsEvents.TRACKING_ID, Analytics.trackingId)
                    put(AnalyticsKeys.AnalyticsEvents.SESSION_TIME, (System.currentTimeMillis() - resumeTime))
                }
        )
        // This is set after logging, so the event carries the previous tracking id and later
        // events get this one.
        Analytics.trackingId = "PG Transaction Loader"
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun getScreenName(): String = CheckPaymentLoadingFragment::class.java.simpleName
    override fun bindButterKnife(view: View?) {
        // Hides the status bar and both action bars while the loader shows; no views are bound
        // here.
        appCompatActivity?.window?.decorView?.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        appCompatActivity?.actionBar?.hide()
        appCompatActivity?.supportActionBar?.hide()
    }
}
