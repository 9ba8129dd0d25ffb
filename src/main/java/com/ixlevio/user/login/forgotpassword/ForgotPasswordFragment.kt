/*
 * Lets a user enter an account email, asks LoginHttpService whether that account exists, and
 * reacts to the answer that arrives later as a LoginEvent on the default EventBus.
 * onFragmentViewInflated looks up the views and sends every click to the single onClick. There,
 * submit shows the progress bar, and the event handler hides it again. The fragment is on the bus
 * only between onStart and onStop, and that same pair times the visit: onStart records startTime
 * and onStop reports the elapsed milliseconds.
 */
package com.ixlevio.user.login.forgotpassword

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText

import butterknife.ButterKnife

import com.bharattrackingais.R
import com.ixlevio.common.animation.indicators.LoadingIndicatorView
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.ToastUtils
import com.ixlevio.user.login.LoginEvent
import com.ixlevio.user.login.LoginHttpService
import com.ixlevio.user.login.model.UserExistResponse

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * [ForgotPasswordFragment] a fragment which deals with operation to reset password.
 */
class ForgotPasswordFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var activityNavigator: ActivityNavigator
    @Inject
    lateinit var loginHttpApiService: LoginHttpService
    private lateinit var userEmailEt: AppCompatEditText
    lateinit var submitButton: LocoButton
    lateinit var progressBar: LoadingIndicatorView
    private lateinit var actionCall: TextView
    private lateinit var actionEmail: TextView
    /**
     * Wall-clock milliseconds taken in onStart; logTimeSpent subtracts this from the time at
     * onStop.
     */
    private var startTime: Long = 0

    init {
        // Runs during construction, so both @Inject fields are filled before any lifecycle
        // callback or click can read them.
        ComponentFactory.getInstance().getUserComponent().inject(this)
    }

    private fun logTimeSpent() {
        // Reports the time spent as now minus startTime, tagged with the current tracking id; for
        // example, a start at 1,000 ms and a stop at 6,500 ms gives 5,500.
        EventLogger.trackWithPropertiesAndScreen(AnalyticsKeys.visitedEvent(), Analytics.trackingId,
            EventProperties().apply {
                put(
                    AnalyticsKeys.timeSpentKey(),
                    System.currentTimeMillis() - startTime
                )
            })
        // Set only after the event is sent, so this visit's event carries the previous tracking id
        // and later events carry this one.
        Analytics.setTrackingId("Forgot Password(Enter ID)")
    }

    override fun setupComponents() {

    }

    private fun setClickListeners() {
        submitButton.setOnClickListener(this)
        actionCall.setOnClickListener(this)
        actionEmail.setOnClickListener(this)
    }

    private fun initViews() {
        // view!! throws if the fragment has no view yet, so this must run only after the layout is
        // inflated.
        userEmailEt = view!!.findViewById(R.id.et_email)
        submitButton = view!!.findViewById(R.id.button_submit)
        progressBar = view!!.findViewById(R.id.progress_bar)
        actionCall = view!!.findViewById(R.id.action_call_value)
        actionEmail = view!!.findViewById(R.id.action_email_value)
        // Must follow the lookups above, since it writes to actionEmail and actionCall, which
        // throw until they are assigned.
        setContactText()
    }

    private fun setContactText() {
        // Reads the stored contact values from the non-deleting prefs and passes the bundled
        // resource strings as the defaults.
        actionEmail.text = SharedPrefs.getNonDeleting().getString2("email_id", getString(R.string.ixlevio_email))
        actionCall.text = SharedPrefs.getNonDeleting().getString2("phone_number", getString(R.string.ixlevio_phone_number))
    }

    override fun bindButterKnife(view: View) {
        ButterKnife.bind(this, view)
    }

    override fun getScreenName(): String? {
        return null
    }

    companion object {

        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setViewId(): Int {
        return R.layout.fragment_forgot_password
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_submit -> {
                val email = userEmailEt.text.toString()
                // Only emptiness is checked here; any non-empty text, even spaces, is sent as it
                // is.
                if (!TextUtils.isEmpty(email)) {
                    // The spinner stays visible until onUserExistResponse handles the reply.
                    progressBar.visibility = View.VISIBLE
                    loginHttpApiService.checkUserExists(email)
                } else {
                    ToastUtils.showToastResource(R.string.enter_valid_email)
                }
            }
            R.id.action_call_value -> {
                activityNavigator.openDialer(
                    context,
                    actionCall.text.toString()
                )
            }
            R.id.action_email_value -> {
                activityNavigator.openEmailClient(
                    context,
                    actionEmail.text.toString()
                )
            }
        }
    }

    override fun onFragmentViewInflated() {
        initViews()
        // Listeners are set after initViews because setClickListeners reads the lateinit views
        // that initViews assigns.
        setClickListeners()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Runs after unregistering and pairs this stop with the startTime of the matching onStart.
        logTimeSpent()
    }

    /**
     * Handles the [LoginEvent] on the main thread.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserExistResponse(event: LoginEvent) {
        // Nothing happens, not even hiding the progress bar, unless isSafe() returns true;
        // messages other than the two below are ignored.
        if (isSafe()) {
            progressBar.visibility = View.GONE
            when (event.message) {
                "USER_EXIST_FAILURE" -> {

                    AnalyticsTracker.logEvent("Forgot_password_id_submit_failure")

                    // The match ignores case: a payload of "user doesn't exist" opens the dialog,
                    // while any other text is shown as a long toast.
                    if (event.`object`.toString().equals("User doesn't exist",
                            true)) {
                        UserNotFoundDialog.create().show(childFragmentManager,
                            "user_not_found_dialog")
                    } else {
                        Toast.makeText(
                            context,
                            event.`object`.toString(), Toast.LENGTH_LONG
                        ).show()
                    }
                }
                "USER_EXIST_SUCCESS" -> {
                    // The success payload must be a UserExistResponse, otherwise this cast throws
                    // ClassCastException.
                    val userExistResponse = (event.`object`) as UserExistResponse
                    activityNavigator.openPasswordReset(context, userExistResponse)
                    AnalyticsTracker.logEvent("Forgot_password_id_submit_success")
                }
            }
        }
    }
}
