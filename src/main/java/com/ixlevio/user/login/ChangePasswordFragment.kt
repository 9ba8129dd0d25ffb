/*
 * A screen for changing the account password. Injection happens in setupComponents, and
 * onFragmentViewInflated then binds the views, fills the support contact links and attaches click
 * listeners. Submit validates the three fields, shows the progress bar and hands a
 * ChangePasswordRequest to loginHttpApiService. The outcome returns as a ChangePasswordEvent over
 * EventBus, which is only received between onStart and onStop. The progress bar's visibility
 * doubles as the in-flight flag: GONE means idle, VISIBLE means a request is pending, and both
 * onStart and the response handler reset it.
 */
package com.ixlevio.user.login

import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.ixlevio.common.animation.indicators.LoadingIndicatorView
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.login.model.ChangePasswordRequest
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.utils.SessionManager
import com.ixlevio.utils.ToastUtils
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class ChangePasswordFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var loginHttpApiService: LoginHttpService

    @Inject
    lateinit var userUtil: SessionManager

    private lateinit var currentPasswordEt: AppCompatEditText
    private lateinit var newPasswordEt: AppCompatEditText
    private lateinit var confirmPasswordEt: AppCompatEditText
    /**
     * Bound in bindViews, but its click listener is attached separately in onFragmentViewInflated,
     * not in setClickListeners.
     */
    lateinit var submitButton: LocoButton
    private lateinit var showNewPassIv: ImageView
    private lateinit var showConformPassIv: ImageView
    private lateinit var showCurrentPassIv: ImageView
    private lateinit var showNewPassRl: RelativeLayout
    private lateinit var showConformPassRl: RelativeLayout
    private lateinit var showCurrentPassRl: RelativeLayout
    private lateinit var actionCall: TextView
    private lateinit var actionEmail : TextView
    /**
     * Its visibility is the only guard against submitting twice, so anything that hides it
     * re-enables submit.
     */
    lateinit var progressBar: LoadingIndicatorView

    companion object {
        fun newInstance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }

    override fun bindButterKnife(view: View) {
        ButterKnife.bind(this, view)
    }

    /**
     * A null transformation method means the field currently shows plain text. Each call flips the
     * field between masked and plain and swaps the icon to match: plain text becomes masked with
     * the show icon, and masked becomes plain with the hide icon.
     */
    private fun togglePasswordVisibility(
        text: AppCompatEditText,
        view: ImageView
    ) {
        if (text.transformationMethod == null) {
            text.transformationMethod = PasswordTransformationMethod()
            // context!! throws if the fragment is no longer attached when a toggle arrives.
            view.background = ContextCompat.getDrawable(
                context!!,
                R.drawable.ic_show_password_black
            )
        } else {
            text.transformationMethod = null
            view.background = ContextCompat.getDrawable(
                context!!,
                R.drawable.ic_hide_password_black
            )
        }
        // Puts the caret after the last character once the transformation changes. If the text is
        // null, the selection is left alone.
        val pos = text.text?.length
        if (pos != null) {
            text.setSelection(pos)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName(): String?  = null

    /**
     * Every listener routes to onClick, which dispatches on view id.
     */
    private fun setClickListeners() {
        showNewPassRl.setOnClickListener(this)
        showConformPassRl.setOnClickListener(this)
        showCurrentPassRl.setOnClickListener(this)
        actionCall.setOnClickListener(this)
        actionEmail.setOnClickListener(this)
    }

    private fun bindViews() {
        // view!! requires the fragment view to exist, which holds because this runs from
        // onFragmentViewInflated.
        currentPasswordEt = view!!.findViewById(R.id.et_current_password)
        newPasswordEt = view!!.findViewById(R.id.et_new_password)
        confirmPasswordEt = view!!.findViewById(R.id.et_confirm_password)
        submitButton = view!!.findViewById(R.id.button_submit)
        showConformPassIv = view!!.findViewById(R.id.img_show_confirm_pass)
        showNewPassIv = view!!.findViewById(R.id.img_show_new_pass)
        showConformPassRl = view!!.findViewById(R.id.rl_show_confirm_pass)
        showNewPassRl = view!!.findViewById(R.id.rl_show_new_pass)
        showCurrentPassRl = view!!.findViewById(R.id.rl_show_current_pass)
        showCurrentPassIv = view!!.findViewById(R.id.img_show_current_pass)
        progressBar = view!!.findViewById(R.id.progress_bar)
        actionCall = view!!.findViewById(R.id.action_call_value)
        actionEmail = view!!.findViewById(R.id.action_email_value)

        // Must follow the findViewById calls because both helpers touch lateinit views that would
        // otherwise throw.
        populateContactInfo()
        setClickListeners()
    }

    private fun populateContactInfo() {
        // Saved values win and the bundled string resources are only fallbacks. The same keys feed
        // the dialer and email actions in onClick.
        actionEmail.text = SharedPrefs.getNonDeleting().getString2("email_id",
            getString(R.string.ixlevio_email))
        actionCall.text = SharedPrefs.getNonDeleting().getString2("phone_number",
            getString(R.string.ixlevio_phone_number))
    }

    /**
     * Rules are checked in order and only the first failure is toasted. For example, empty current
     * plus a short new password reports only the empty field.
     */
    private fun validateInputs(): Boolean {
        val currentPassValue = currentPasswordEt.text.toString()
        val newPassValue = newPasswordEt.text.toString()
        val confirmPassValue = confirmPasswordEt.text.toString()

        var isValid = false
        when {
            TextUtils.isEmpty(currentPassValue) -> ToastUtils.showToastResource(R.string.current_pass_cannot_be_empty)
            TextUtils.isEmpty(newPassValue) -> ToastUtils.showToastResource(R.string.new_pass_cannot_be_empty)
            TextUtils.isEmpty(confirmPassValue) -> ToastUtils.showToastResource(R.string.confirm_pass_cannot_be_empty)
            // The new password needs at least six characters and no spaces. "abc12" (5) fails,
            // while "abc123" passes this rule.
            newPassValue.length <= 5 || newPassValue.contains(" ") -> ToastUtils.showToastResource(
                R.string.pasword_validation_requirement
            )
            // Mismatch is reported before the same-as-current check, so a mistyped confirmation
            // never reaches that rule.
            newPassValue != confirmPassValue -> ToastUtils.showToastResource(R.string.passwords_do_not_match)
            currentPassValue == newPassValue -> ToastUtils.showToastResource(R.string.passwords_same)
            else -> isValid = true
        }
        return isValid
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_show_confirm_pass -> togglePasswordVisibility(
                confirmPasswordEt,
                showConformPassIv
            )
            R.id.rl_show_current_pass -> togglePasswordVisibility(
                currentPasswordEt,
                showCurrentPassIv
            )
            R.id.rl_show_new_pass -> togglePasswordVisibility(
                newPasswordEt,
                showNewPassIv
            )
            R.id.button_submit -> {
                // validateInputs runs first through short-circuiting, so its toasts still appear
                // while a request is pending. Only the network call is suppressed.
                if (validateInputs() && (progressBar.visibility == View.GONE)) {
                    progressBar.visibility = View.VISIBLE
                    AnalyticsTracker.logEvent("Change_password_submit ")
                    val currentPassValue = currentPasswordEt.text.toString()
                    val newPassValue = newPasswordEt.text.toString()
                    val changePasswordRequest = ChangePasswordRequest(
                        currentPassValue,
                        newPassValue
                    )
                    // Nothing is returned here; the reply arrives later in
                    // onChangePasswordResponse.
                    loginHttpApiService.changePassword(changePasswordRequest)
                }
            }

            // Dials whatever number populateContactInfo placed in the view.
            R.id.action_call_value -> activityNavigator.openDialer(
                context,
                actionCall.text.toString()
            )

            R.id.action_email_value -> activityNavigator.openEmailClient(
                context,
                actionEmail.text.toString()
            )
        }
    }


    /**
     * bindViews has to run before submitButton is used, since it is lateinit until then.
     */
    override fun onFragmentViewInflated() {

        bindViews()
        submitButton.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart/onStop, so a response that arrives while the fragment is
        // stopped is missed; the progress bar is hidden so that submit works again.
        EventBus.getDefault().register(this)
        // A stale VISIBLE state from before the stop would otherwise block submit forever.
        progressBar.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Must run before any injected field is touched, including the logout calls in the
     * subscribers.
     */
    override fun setupComponents() {
        val component = ComponentFactory.getInstance()
        component.loginComponent().inject(this)
    }

    override fun setViewId(): Int = R.layout.fragment_change_password

    /**
     * Only the failure message acts, ending the session through userUtil.logout. The success
     * message and any other value are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteFcmId(event: UserEvent) {
        when (event.message) {
            "delete_fcm_id" -> {
                // nothing to do
            }
            "DELETE_FCM_ID_FAILURE" -> userUtil.logout(this.activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePasswordResponse(event: ChangePasswordEvent) {
        // When isSafe is false the event is dropped and the progress bar stays as it was until the
        // next onStart.
        if (isSafe) {
            progressBar.visibility = View.GONE
            // Messages other than the two below only hide the progress bar.
            when (event.message) {
                "CHANGE_PASSWORD_SUCCESS" -> {
                    ToastUtils.showToastResource(R.string.password_change_success_message)
                    AnalyticsTracker.logEvent("CHANGE_PASSWORD_SUCCESS")
                    // A successful change logs the user out of the current session right after the
                    // toast.
                    userUtil.logout(this.activity)
                }
                "CHANGE_PASSWORD_FAILURE" -> {
                    // Shows the event's payload text for a long duration as the failure
                    // explanation.
                    Toast.makeText(
                        context,
                        event.`object`.toString(),
                        Toast.LENGTH_LONG
                    )
                        .show()
                    AnalyticsTracker.logEvent("CHANGE_PASSWORD_FAILURE")
                }
            }
        }
    }

}
