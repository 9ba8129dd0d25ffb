/*
 * The verify button sends the trimmed code through LoginHttpService and the resend link asks for a
 * new code. Results return as LoginEvents on the default EventBus, received only between onStart
 * and onStop. requestInProgress blocks a second request until a result arrives. After validation,
 * sign-in waits for regions (new sign-ups only) and for feature gating before choosing onboarding
 * or the dashboard. Every other source finishes the activity at once.
 */
package com.ixlevio.user.login

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bharattrackingais.R
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.google.gson.Gson
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.geo.DataWrapper
import com.ixlevio.network.NetworkUtils
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.OnboardingNavigator
import com.ixlevio.utils.ToastUtils
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.user.data.model.AddNumberResponse
import com.ixlevio.user.login.model.SignInOtpResponse
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Takes the OTP sent to a phone and validates it. What follows depends on the source: "sign_in"
 * signs the user in, "forgot_sign_in" signs in and opens the password reset, any other source
 * only marks the number verified.
 */
class EnterOTPFragment : Fragment() {

    @Inject
    lateinit var httpService: LoginHttpService

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var dashboardRepository: DashboardRepository

    private lateinit var otpInput: EditText
    private lateinit var progressBar: View
    private var requestInProgress = false

    /**
     * Injection runs in the constructor, so the services exist before any lifecycle callback.
     */
    init {
        ComponentFactory.getInstance().appComponent().inject(this)
    }

    /**
     * Without arguments the id is 0 and the source matches neither named source, which picks the
     * plain layout and the verified-number branch.
     */
    private val phoneId: Long
        get() = arguments?.getLong(PHONE_ID) ?: 0L

    private val source: String
        get() = arguments?.getString(SOURCE) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val signIn = source == SOURCE_SIGN_IN || source.equals(SOURCE_FORGOT_SIGN_IN, true)
        // Both layouts must hold every id looked up in onViewCreated, since each lookup is
        // asserted non-null.
        return inflater.inflate(if (signIn) R.layout.fragment_enter_otp_signin else R.layout.fragment_enter_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        otpInput = view.findViewById<EditText>(R.id.et_otp)!!
        progressBar = view.findViewById<View>(R.id.progress_bar)!!
        view.findViewById<TextView>(R.id.otp_sub_title)!!.text = arguments?.getString(PHONE_NUMBER)
        view.findViewById<View>(R.id.verify_otp_button)!!.setOnClickListener { verifyOtp() }
        view.findViewById<View>(R.id.resend_otp)!!.setOnClickListener {
            // Resend shares the in-progress guard with verify, so a tap during either request is
            // dropped.
            if (requestInProgress) return@setOnClickListener
            AnalyticsTracker.trackEvent("Otp_resend")
            setInProgress(true)
            httpService.resendOtp(phoneId)
        }
    }

    private fun verifyOtp() {
        // Checks run in order: a pending request, then an empty code after trimming (only spaces
        // counts as empty), then connectivity. Only a code that passes all three shows progress
        // and is sent.
        if (requestInProgress) return
        val otp = otpInput.text.toString().trim()
        if (otp.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.fill_empty_fields))
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastResource(R.string.no_internet)
            return
        }
        AnalyticsTracker.trackEvent("Otp_verify")
        setInProgress(true)
        httpService.validateOtp(phoneId, otp)
    }

    private fun setInProgress(inProgress: Boolean) {
        // The resend and verify guards read this flag, not the bar's visibility.
        requestInProgress = inProgress
        progressBar.visibility = if (inProgress) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Each handled result clears progress before acting. Unlisted messages are ignored and
        // leave progress as it is.
        when (event.message) {
            "otp_validation_success" -> {
                setInProgress(false)
                onOtpValidated(event.`object` as SignInOtpResponse?)
            }
            "otp_validation_failure", "otp_request_re_sent_failure" -> {
                setInProgress(false)
                ToastUtils.showShortToast(event.`object` as String?)
            }
            "otp_request_re_sent_success" -> {
                setInProgress(false)
                ToastUtils.showShortToast((event.`object` as AddNumberResponse?)?.message)
            }
        }
    }

    private fun onOtpValidated(response: SignInOtpResponse?) {
        // A fragment no longer attached to an activity does no navigation.
        val activity = activity ?: return
        when (source) {
            SOURCE_SIGN_IN -> {
                // Progress is shown again because onLoginEvent cleared it. It stays until the
                // gating load in openNextStep finishes.
                setInProgress(true)
                if (response?.isSignUp == true) {
                    // The region step of onboarding offers the regions stored here.
                    userRepository.fetchRegions(object : ResponseCallback<DataWrapper<List<RegionsModel>>> {
                        override fun onResponse(response: DataWrapper<List<RegionsModel>>) {
                            // Regions are stored only when data is present, but the next step
                            // opens either way. Only onResponse is handled.
                            response.data?.let { SharedPrefs.getDefault().putString("KEY_REGIONS", Gson().toJson(it)) }
                            openNextStep(activity)
                        }
                    })
                } else {
                    openNextStep(activity)
                }
            }
            SOURCE_FORGOT_SIGN_IN -> {
                activityNavigator.openScreen(activity, "reset_password")
                activity.finish()
            }
            else -> {
                // The flag is set even without a response; only the toast depends on one.
                SharedPrefs.getDefault().putBoolean("is_phone_no_verified", true)
                response?.message?.let { ToastUtils.showShortToast(it) }
                activity.finish()
            }
        }
    }

    /**
     * As after a password login, the onboarding steps are decided once the user's features are in.
     */
    private fun openNextStep(activity: Activity) {
        dashboardRepository.loadFeatureGating(object : DashboardCallback {
            override fun onLoaded() {
                setInProgress(false)
                // When navigateOnboarding returns true, nothing more is done here. False opens the
                // dashboard and finishes this activity.
                if (!OnboardingNavigator.navigateOnboarding(activity)) {
                    ActivityNavigator.navigateToDashboard(activity)
                    activity.finish()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // onStart follows onViewCreated, so progressBar is set by the time the reset below calls
        // setInProgress.
        EventBus.getDefault().register(this)
        // A result for a request pending across a stop may have been missed; allow a retry.
        if (requestInProgress) setInProgress(false)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val PHONE_NUMBER = "number"
        private const val PHONE_ID = "phone_id"
        private const val SOURCE = "source"
        private const val SOURCE_SIGN_IN = "sign_in"
        private const val SOURCE_FORGOT_SIGN_IN = "forgot_sign_in"

        /**
         * Packs the three arguments read back by phoneId, source and the subtitle lookup. Any
         * source other than the two named ones leads to number verification.
         */
        fun getInstance(phoneNumber: String, phoneId: Long, source: String): Fragment {
            return EnterOTPFragment().apply {
                arguments = Bundle().apply {
                    putString(PHONE_NUMBER, phoneNumber)
                    putLong(PHONE_ID, phoneId)
                    putString(SOURCE, source)
                }
            }
        }
    }
}
