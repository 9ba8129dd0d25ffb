/*
 * Login screen fragment that binds its views with ButterKnife and builds a LoginPresenter once the
 * view is inflated. A login click sends username and password to the presenter. Results come back
 * as LoginEvents on EventBus, while the fragment is registered between onStart and onStop, and are
 * routed by message string to the presenter. The presenter answers through the LoginView callbacks
 * for loading, errors and dashboard navigation. Time from onStart to onStop is logged as a login
 * analytics event, and the contact email and phone come from non-deleting prefs.
 */
package com.ixlevio.user.login

import android.app.ProgressDialog
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.ConfettiKeys
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.AppUtils
import com.ixlevio.utils.OnboardingNavigator
import com.ixlevio.utils.ToastUtils
import com.ixlevio.language.dialog.LanguageDialogFragment
import com.ixlevio.language.event.LanguageEvent
import com.ixlevio.network.NetworkUtils
import com.ixlevio.user.login.model.LoginData

import kotlinx.android.synthetic.main.activity_login.terms_and_conditions_tv

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginFragment : BaseFragment(), LoginView, View.OnClickListener {

    @BindView(R.id.action_call)
    internal lateinit var actionCall: TextView

    @BindView(R.id.action_email)
    internal lateinit var actionEmail: TextView

    @BindView(R.id.forgot_password)
    internal lateinit var forgotPassword: AppCompatTextView

    @BindView(R.id.img_show_password)
    internal lateinit var imageShowPass: ImageView

    @BindView(R.id.login)
    internal lateinit var login: Button

    @BindView(R.id.open_mobile_number)
    internal lateinit var openMobileLogin: TextView

    @BindView(R.id.password)
    internal lateinit var password: AppCompatEditText

    @BindView(R.id.show_password)
    internal lateinit var showPassword: RelativeLayout

    @BindView(R.id.action_email_value)
    internal lateinit var tvEmailValue: TextView

    @BindView(R.id.action_call_value)
    internal lateinit var tvNumberValue: TextView

    @BindView(R.id.username)
    internal lateinit var username: AppCompatEditText

    /**
     * Not assigned in this class; it must be set before onClick uses it for forgot password,
     * dialer or email, or access throws UninitializedPropertyAccessException.
     */
    internal lateinit var activityNavigator: ActivityNavigator


    /**
     * Set in onStart and subtracted in sendLoginAnalytics: onStart at 10,000 ms and onStop at
     * 25,000 ms logs 15,000.
     */
    private var startTime: Long = 0
    private lateinit var loginPresenter: LoginListener
    /**
     * Created in initDialog during onFragmentViewInflated; showLoading or hideLoading before that
     * throws.
     */
    private lateinit var dialog: ProgressDialog
    /**
     * Never assigned here, so it must be set before a "Language_change_event" arrives, or
     * receivelanguageevent throws.
     */
    lateinit var dialogLanguageFragment: LanguageDialogFragment

    override fun setupComponents() {
        ComponentFactory.getInstance().getComponent().inject(this)
    }

    override fun getScreenName(): String? {
        return null
    }

    private fun sendLoginAnalytics() {
        val event = EventProperties()
        event.put(AnalyticsKeys.AnalyticsEvents.timeSpentKey(), (System.currentTimeMillis() - startTime))
        // The event is logged under the current tracking id. The id is then set to "Login", so
        // later events carry that id.
        EventLogger.trackWithPropertiesAndScreen(AnalyticsKeys.AnalyticsEvents.loginEventName(),
                Analytics.getTrackingId(),
                event)
        Analytics.setTrackingId("Login")
    }

    override fun setViewId(): Int {
        return R.layout.activity_login
    }

    override fun bindButterKnife(view: View) {
        ButterKnife.bind(this, view)
    }

    private fun initDialog() {
        dialog = ProgressDialog(context)
        dialog.setMessage(getString(R.string.signing_in))
        // A back press cannot close it; only hideLoading dismisses it.
        dialog.setCancelable(false)
    }

    private fun setClickListeners() {
        forgotPassword.setOnClickListener(this)
        login.setOnClickListener(this)
        showPassword.setOnClickListener(this)
        tvNumberValue.setOnClickListener(this)
        tvEmailValue.setOnClickListener(this)
        openMobileLogin.setOnClickListener(this)
    }

    private fun setupContactInfo() {
        // The bundled resource strings are passed as the second argument beside the "email_id" and
        // "phone_number" keys.
        tvEmailValue.text = SharedPrefs.getNonDeleting()
                .getString2("email_id",
                        getString(R.string.ixlevio_email))
        tvNumberValue.text = SharedPrefs.getNonDeleting()
                .getString2("phone_number",
                        getString(R.string.ixlevio_phone_number))
        // NoSuchFieldError is swallowed, so a layout without the terms view still shows the
        // contact values set above.
        try {
            AppUtils.setTermsLinks(terms_and_conditions_tv, requireActivity())
        } catch (e: NoSuchFieldError) {
            // ignored when the terms view id is missing
        }
    }

    private fun togglePasswordVisibility() {
        // A null transformation means the password is shown, so this branch masks it again and
        // swaps the icon; otherwise it unmasks.
        if (password.transformationMethod == null) {
            password.transformationMethod = PasswordTransformationMethod()
            imageShowPass.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_show_password_black)
        } else {
            password.transformationMethod = null
            imageShowPass.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_hide_password_black)
        }
        // Keeps the cursor at the end of the text after the swap; throws if the text is null.
        password.setSelection(password.text!!.length)
    }

    override fun hideLoading() {
        dialog.dismiss()
    }

    override fun showLoading() {
        dialog.show()
    }

    override fun showError(error: String) {
        ToastUtils.showLongToast(error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLoginResponse(loginEvent: LoginEvent) {
        // Only these two messages are handled, and others are ignored. Each cast throws
        // ClassCastException if the payload is not the expected type.
        when (loginEvent.message) {
            "on_login_success" -> {
                loginPresenter.onLoginSuccess(loginEvent.`object` as LoginData)
            }
            "on_login_failure" -> {
                loginPresenter.onLoginError(loginEvent.`object` as String)
            }
        }
    }

    override fun navigateToDashboard() {
        // Only when onboarding does not take over does the fragment save state, open the dashboard
        // and finish its activity.
        if (!OnboardingNavigator.navigateOnboarding(requireActivity())) {
            // Stores true under the confetti key built from the current activity request code.
            saveLoginState(false)
            ActivityNavigator.navigateToDashboard(activity)
            activity?.finish()
        }
    }

    companion object {

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.forgot_password -> {
                view.visibility = View.VISIBLE

                activityNavigator.openScreen(activity, "forgot_password")
                AnalyticsTracker.trackEvent("Login_forgot_password")
            }
            R.id.open_mobile_number -> {
                ActivityNavigator.openMobileLogin(requireActivity() as Context)
                AnalyticsTracker.trackEvent("Login_Screen_Proceed_With_Mobile_Number")
                // The hosting activity finishes after mobile login opens, so back does not return
                // to this screen.
                if (activity != null) getAppCompatActivity().finish()
            }
            R.id.login -> {
                // Without a network the click stops here, before analytics or the presenter run.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToastResource(R.string.no_internet)
                    return
                }
                AnalyticsTracker.trackEvent("Login_Screen_Login")
                // The !! throws if either field's text is null.
                loginPresenter.login(username.text!!.toString(), password.text!!.toString())
            }
            R.id.show_password -> {
                togglePasswordVisibility()
            }
            R.id.action_call_value -> {
                activityNavigator.openDialer(requireActivity(), tvNumberValue.text.toString())
            }
            R.id.action_email_value -> {
                activityNavigator.openEmailApp(requireActivity(), tvEmailValue.text.toString())
            }
        }
    }

    override fun onFragmentViewInflated() {
        initDialog()
        // The dialog must exist before the presenter, which may call showLoading. The presenter
        // must exist before listeners are set, because a login click uses it.
        loginPresenter = LoginPresenter(this)
        setClickListeners()
        setupContactInfo()
    }

    private fun saveLoginState(isLastLogin: Boolean) {
        SharedPrefs.getNonDeleting().putBoolean(ConfettiKeys.confettiShownKey(AppUtils.getActivityRequestCode()), true)
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
        // Registered only between onStart and onStop, so login results posted while stopped are
        // not delivered to this fragment.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every onStop, so each start and stop cycle logs its own time spent.
        sendLoginAnalytics()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    fun receivelanguageevent(languageDialogBus: LanguageEvent) {
        // Only this message closes the language dialog; other LanguageEvents are ignored.
        if (languageDialogBus.message == "Language_change_event") {
            dialogLanguageFragment.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
