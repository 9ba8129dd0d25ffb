/*
 * Lets a user enter a phone number, request an OTP and hand off to the verification screen. The
 * send button validates the number through PhoneNumberController and compares it with the phone id
 * and number saved in SharedPrefs. It then either registers the number through addNumber or
 * requests an OTP for the saved id. Results arrive as LoginEvents, received only between onStart
 * and onStop. Success opens verification and finishes the activity, and failure shows a toast.
 */
package com.ixlevio.user.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.ToastUtils
import com.ixlevio.core.ui.ViewUtils
import com.ixlevio.user.data.model.AddNumberResponse
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_verify_phone_no.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyPhoneFragment : BaseFragment2() {
    @Inject
    lateinit var httpService: LoginHttpService
    @Inject
    lateinit var activityNavigator: ActivityNavigator
    private var phoneNumberController: PhoneNumberController? = null
    val preferenceStore: SharedPrefs? = SharedPrefs.getDefault()
    init {
        // Injection is requested at construction, before any lifecycle callback reads httpService
        // or activityNavigator.
        val component = ComponentFactory.getInstance().component()
        component.inject(this)
    }
    companion object {
        /**
         * source is reused as the analytics tag for the dialog view and for each Send OTP tap.
         */
        fun newInstance(source: String): VerifyPhoneFragment {
            val args = Bundle()
            args.putString("source", source)
            val fragment = VerifyPhoneFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The controller is set up first because the click handler does nothing while
        // phoneNumberController is null.
        setupPhoneController()
        setupSendOtpButton()
        AnalyticsTracker.track(arguments?.getString("source"), "Ver_Num_Dialog")
    }

    private fun isNumberChanged(phoneNo: String): Boolean {
        // With no preference store, null is compared with the number, so the number counts as
        // changed.
        return preferenceStore?.getString("user_number", "") != phoneNo
    }

    private fun setupSendOtpButton() {
        send_otp.setOnClickListener {
            AnalyticsTracker.track(arguments?.getString("source"), "Send_Otp")
            // 0 means no saved id. With no store the id is null, which is not 0L, but
            // isNumberChanged then returns true and still picks the add path.
            val phoneNumberId = preferenceStore?.getLong("user_phone_id", 0L)
            val phoneNumberInfo = phoneNumberController?.validate(false)
            phoneNumberInfo?.let {
                if (!it.first) {
                    return@setOnClickListener
                }
                // The typed number is rebuilt as + country code + digits; for example, 44 and
                // 7000000000 give +447000000000. A new or changed number is marked unverified and
                // registered, and an unchanged one with a saved id gets a fresh OTP.
                if (phoneNumberId == 0L || isNumberChanged(
                        "+${it.second?.country_code}${it.third}"
                    )
                ) {
                    preferenceStore?.putBoolean("is_phone_no_verified", false)
                    ViewUtils.show(progress_bar)
                    httpService.addNumber(
                        true, phoneNumberInfo.second?.country_code ?: "",
                        phoneNumberInfo.third
                    )
                } else {
                    ViewUtils.show(progress_bar)
                    httpService.requestOtp(phoneNumberId)
                }
            }
        }
    }
    private fun setupPhoneController() {
        val phoneNumberController = PhoneNumberController(
            childFragmentManager, null, null, R.string.enter_phone_number,
            cl_phone_no
        )
        // As a lifecycle observer, the controller follows the fragment's lifecycle.
        lifecycle.addObserver(phoneNumberController)
        this.phoneNumberController = phoneNumberController
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setupUI(inflater, container, R.layout.fragment_verify_phone_no)
    }

    override fun initSearch(view: SearchView) { }

    override fun getScreenName(): String? {
        return null
    }

    override fun onStart() {
        super.onStart()
        // Events posted after onStop are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        // The progress bar is hidden for every LoginEvent, including names not handled below.
        ViewUtils.hide(progress_bar)
        when (events.message) {
            "otp_request_sent_success" -> {
                navigateToNextScreen(events.`object` as AddNumberResponse)
            }
            "number_added_success" -> {
                navigateToNextScreen(events.`object` as AddNumberResponse)
            }
            "otp_request_sent_failure" -> {
                ToastUtils.showShortToast(events.`object` as String)
            }
            "number_added_failure" -> {
                ToastUtils.showShortToast(events.`object` as String)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateToNextScreen(response: AddNumberResponse) {
        activityNavigator.navigateToVerification(
            activity,
            response.number, response.id,
            "verify_phone_num"
        )
        // Finishing the host activity keeps this screen from being returned to from verification.
        requireActivity().finish()
    }
}
