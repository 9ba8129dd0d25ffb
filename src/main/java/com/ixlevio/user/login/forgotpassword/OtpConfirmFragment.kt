/*
 * Shows the phone number of an account found during password recovery and lets the user request an
 * OTP for it. When the view is inflated, the fragment binds its views and reads a
 * UserExistResponse from the host activity's intent. The send button calls LoginHttpService and
 * shows the progress indicator. The reply arrives later as a LoginEvent on the EventBus, which
 * either opens OTP sign-in or shows an error toast. The fragment listens on the bus only between
 * onStart and onStop, and that same interval is measured for the exit analytics event.
 */
package com.ixlevio.user.login.forgotpassword

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.ixlevio.common.animation.indicators.LoadingIndicatorView
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.analytics3.ScreenTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.ToastUtils
import com.ixlevio.user.login.LoginEvent
import com.ixlevio.user.login.LoginHttpService
import com.ixlevio.user.login.model.UserExistResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class OtpConfirmFragment : BaseFragment(), View.OnClickListener {
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var loginHttpApiService: LoginHttpService

    lateinit var progressBar: LoadingIndicatorView

    private lateinit var userPhoneTv: AppCompatTextView
    private lateinit var sendButtonOtp: LocoButton

    /**
     * Set in onStart and read in onStop, so the logged time covers one start-to-stop span; for
     * example, a start at 10,000 ms and a stop at 25,000 ms logs 15,000.
     */
    private var startTimeMillis: Long = 0

    private var callValueTv: TextView? = null
    private var emailValueTv: TextView? = null

    /**
     * Assigned only in onFragmentViewInflated, and only when the intent extra is a
     * UserExistResponse; onClick and the success branch of onOtpRequestResponse read it.
     */
    private lateinit var userExistResponse: UserExistResponse

    companion object {
        fun create(): OtpConfirmFragment {
            return OtpConfirmFragment()
        }
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Logs how long the screen was shown, then records it as the last screen.
    private fun trackOtpScreenExit() {
        EventLogger.trackWithPropertiesAndScreen(
            AnalyticsKeys.screenExitEvent, ScreenTracker.lastScreenName,
            EventProperties().apply {
                put(
                    AnalyticsKeys.timeSpentKey,
                    System.currentTimeMillis() - startTimeMillis
                )
            }
        )
        ScreenTracker.lastScreenName = "Forgot Password(Send OTP)"
    }

    override fun setViewId(): Int {
        return R.layout.fragment_confirm_phone
    }

    override fun onFragmentViewInflated() {
        bindViews()
        sendButtonOtp.setOnClickListener(this)
        // The type check means that a missing extra, or an extra of another type, leaves
        // userExistResponse unassigned and the phone text unchanged.
        if (activity!!.intent!!.getParcelableExtra<Parcelable>("USER_EXIST_SUCCESS") is UserExistResponse) {
            userExistResponse =
                activity!!.intent.getParcelableExtra("USER_EXIST_SUCCESS")
            userPhoneTv.text = userExistResponse.phoneNumber
        }
    }

    private fun bindViews() {
        userPhoneTv = view!!.findViewById(R.id.masked_number)
        sendButtonOtp = view!!.findViewById(R.id.button_send_otp)
        progressBar = view!!.findViewById(R.id.progress_bar)
        callValueTv = view!!.findViewById(R.id.action_call_value)
        emailValueTv = view!!.findViewById(R.id.action_email_value)
        setupContactClicks()
    }

    private fun setupContactClicks() {
        // Both contact values come from the non-deleting prefs, and the string resources are used
        // when a key is absent.
        emailValueTv?.text = SharedPrefs.getNonDeleting().getString2(
            "email_id",
            getString(R.string.ixlevio_email)
        )
        callValueTv?.text = SharedPrefs.getNonDeleting().getString2(
            "phone_number",
            getString(R.string.ixlevio_phone_number)
        )
        // Each handler reads the view's text at click time, so it dials or emails exactly what is
        // displayed.
        callValueTv?.setOnClickListener { activityNavigator.callNumber(context, callValueTv?.text.toString()) }
        emailValueTv?.setOnClickListener { activityNavigator.sendEmail(context, emailValueTv?.text.toString()) }
    }

    override fun setupComponents() {
        // Fills the two @Inject fields from the login component.
        ComponentFactory.getInstance()
            .getLoginComponent()
            .inject(this)
    }

    override fun bindButterKnife(view: View) {
        ButterKnife.bind(this, view)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.button_send_otp) {
            // The indicator stays visible until onOtpRequestResponse receives any LoginEvent while
            // isSafe() holds.
            progressBar.visibility = View.VISIBLE
            loginHttpApiService.requestOtp(userExistResponse.phoneId)
            AnalyticsTracker.trackEvent("Forgot_password_send_otp")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtpRequestResponse(event: LoginEvent) {
        if (isSafe()) {
            // The indicator is hidden before the message is matched, so re-send events and unknown
            // messages hide it too.
            progressBar.visibility = View.GONE
            // Messages other than these two cause no navigation and no toast.
            when (event.message) {
                "otp_request_sent_success" ->
                    activityNavigator.openOtpSignIn(
                        activity, userExistResponse.phoneNumber,
                        userExistResponse.phoneId, "forgot_sign_in"
                    )

                "otp_request_sent_failure" ->
                    Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                        .show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means replies that arrive while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this)
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        trackOtpScreenExit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        when (events.message) {
            "otp_request_re_sent_success" -> {
                ToastUtils.showShortToast(events.`object` as String)
            }
            "otp_request_re_sent_failure" -> {
                ToastUtils.showShortToast(events.`object` as String)
            }
        }
    }
}
