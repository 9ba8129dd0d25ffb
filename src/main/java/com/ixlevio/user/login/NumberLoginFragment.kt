/*
 * Runs the phone-number sign-in screen. It fills in the contact details, wires the buttons, and
 * hands the typed number to PhoneNumberController for checks before asking LoginHttpService to
 * validate it. The reply does not come back from that call. It arrives later as a LoginEvent on
 * the EventBus, which this fragment listens to only between onStart and onStop. The
 * requestInProgress flag is set after the request and cleared by either reply event or by the next
 * onStart, so a second tap cannot send a duplicate request. Time spent on screen between each
 * start and stop is logged as an analytics event.
 */
package com.ixlevio.user.login

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import butterknife.BindView
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.Analytics as AnalyticsSession
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.AppUtils
import com.ixlevio.core.utils.LocaleHelper
import com.ixlevio.utils.ToastUtils
import com.ixlevio.databinding.SignInBinding
import com.ixlevio.language.dialog.LanguageDialogFragment
import com.ixlevio.language.event.LanguageEvent
import com.ixlevio.network.NetworkUtils
import com.ixlevio.user.data.model.ValidateNumberResponse
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_number_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NumberLoginFragment : BaseFragment() {

    /**
     * Read by setupClickListeners to attach the language dialog opener, so ButterKnife must have
     * bound it before that runs.
     */
    @BindView(R.id.language_layout)
    lateinit var languageLayout: LinearLayout

    /**
     * True from the moment a validation request is sent until a success or failure LoginEvent
     * arrives, or until the next onStart.
     */
    var requestInProgress = false
    lateinit var binding: SignInBinding

    @Inject
    lateinit var httpService: LoginHttpService

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var dialogLanguageFragment: LanguageDialogFragment

    init {
        ComponentFactory.getInstance().appComponent().inject(this)
    }

    /**
     * Set on every onStart and read by sendSignUpTiming in onStop, so each logged time covers one
     * visible stretch only.
     */
    private var startTime: Long = 0

    /**
     * Logs the time since the last onStart under the current tracking id, then sets the id to
     * "Sign-Up" for later events. For example, a start at 10,000 ms and a stop at 25,000 ms logs
     * 15,000.
     */
    private fun sendSignUpTiming() {
        EventLogger.trackWithPropertiesAndScreen(
            AnalyticsEvents.screenTimeEvent(),
            AnalyticsSession.getTrackingId(),
            EventProperties().apply {
                put(
                    AnalyticsEvents.timeSpentProperty(),
                    System.currentTimeMillis() - startTime
                )
            }
        )
        AnalyticsSession.setTrackingId("Sign-Up")
    }

    private fun setupClickListeners() {
        binding.goButton.setOnClickListener {
            AnalyticsTracker.logEvent("Sign_Up_Screen_Next")
            // Taps while a number validation is pending are ignored; the flag is cleared by the
            // success or failure event below, or on the next start after a stop.
            if (requestInProgress) return@setOnClickListener

            // allValidations yields a status, the chosen country model and the number. Nothing
            // happens while the controller is not yet created, and a failed check returns before
            // any network call.
            val (status, countryModel, number) = phoneNumberController?.allValidations(false)
                ?: return@setOnClickListener
            if (!status) return@setOnClickListener
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToastResource(R.string.no_internet)
                return@setOnClickListener
            }
            // The reply reaches verifyEvents through the EventBus, not as a return value. A null
            // country model sends an empty country code rather than skipping the request.
            binding.progressBar.visibility = View.VISIBLE
            httpService.validateNumber(countryModel?.country_code ?: "", number)
            requestInProgress = true
        }

        // Both contact links use whatever text populateContactInfo put in the views, so they
        // follow the stored prefs value when there is one.
        binding.actionCallValue.setOnClickListener {
            activityNavigator.callNumber(context, binding.actionCallValue.text.toString())
        }

        binding.actionEmailValue.setOnClickListener {
            activityNavigator.sendEmail(context, binding.actionEmailValue.text.toString())
        }
        binding.haveAccountTv.setOnClickListener {
            ActivityNavigator.openUsernameLogin(activity)
            AnalyticsTracker.logEvent("Sign_Up_Screen_Proceed_With_Login_Id")
        }
        languageLayout.setOnClickListener {
            dialogLanguageFragment.show(childFragmentManager, "language_dialog")
        }
    }

    /**
     * Values stored under "email_id" and "phone_number" in the non-deleting prefs are read, with
     * the string resources passed as defaults.
     */
    private fun populateContactInfo() {
        binding.actionEmailValue.text =
            SharedPrefs.getNonDeleting().getString2("email_id", getString(R.string.ixlevio_email))
        binding.actionCallValue.text = SharedPrefs.getNonDeleting()
            .getString2("phone_number", getString(R.string.ixlevio_phone_number))
        // A NoSuchFieldError from setting the terms links is caught, so onFragmentViewInflated
        // still goes on to set up the click listeners and the phone controller.
        try {
            AppUtils.setTermsLinks(
                terms_and_conditions_tv,
                requireContext()
            )
        } catch (e: NoSuchFieldError) {
        }
    }

    /**
     * The controller is added as a lifecycle observer so it follows this fragment's lifecycle. It
     * is stored in phoneNumberController, which the go button reads at tap time rather than at
     * setup.
     */
    private fun setupPhoneNumberController() {
        val parentView = cl_phone_no
        val controller = PhoneNumberController(
            supportFragmentManager = childFragmentManager,
            hintTextView = null,
            phoneNumberInput = null,
            hintText = R.string.enter_phone_number,
            parentView = parentView
        )
        lifecycle.addObserver(controller)
        phoneNumberController = controller
    }

    private var phoneNumberController: PhoneNumberController? = null

    override fun setupComponents() {}

    override fun bindButterKnife(view: View) {
        binding = DataBindingUtil.bind(requireView())!!
        ButterKnife.bind(this, requireView())
    }

    override fun setViewId(): Int = R.layout.fragment_number_login

    /**
     * binding must already be set here, since both populateContactInfo and setupClickListeners
     * read it.
     */
    override fun onFragmentViewInflated() {
        populateContactInfo()
        setupClickListeners()
        setupPhoneNumberController()
    }

    companion object {
        fun newInstance(): NumberLoginFragment = NumberLoginFragment()
    }

    override fun getScreenName(): String? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.updateLocale(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    /**
     * Registering here and unregistering in onStop keeps the two calls paired, since EventBus
     * throws if the same subscriber registers twice.
     */
    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
        EventBus.getDefault().register(this)
        if (requestInProgress) {
            // A result for a request pending across a stop may have been missed; allow a retry.
            binding.progressBar.visibility = View.GONE
            requestInProgress = false
        }
    }

    override fun onStop() {
        super.onStop()
        sendSignUpTiming()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Closes the language dialog only for the "Language_change_event" message; other LanguageEvent
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLanguagEevent(LanguageDialogBus: LanguageEvent) {
        if (LanguageDialogBus.message == "Language_change_event") {
            dialogLanguageFragment.dismiss()
        }

    }

    /**
     * Handles the reply to validateNumber on the main thread. A success carries a
     * ValidateNumberResponse whose number and phone id open phone verification with "sign_in". A
     * failure carries a String shown as a toast. Either way the spinner is hidden and taps are
     * accepted again, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        if (events.message == "number_received_success") {
            binding.progressBar.visibility = View.GONE
            requestInProgress = false

            val response = events.`object` as ValidateNumberResponse
            ToastUtils.showShortToast(response.message)

            activityNavigator.openPhoneVerification(
                activity,
                response.number,
                response.phoneId,
                "sign_in"
            )
        } else if (events.message == "number_received_failure") {
            ToastUtils.showShortToast(events.`object` as String)
            binding.progressBar.visibility = View.GONE
            requestInProgress = false
        }
    }
}
