/*
 * Collects an email and a phone number and sends them through UserRepository.updateUserInfo as a
 * support ticket. The outcome arrives as a UserEvent on the default EventBus, and the fragment is
 * registered there only between onStart and onStop. onFragmentViewInflated builds the
 * PhoneNumberController, looks up the views and sends clicks to onClick. On success the fragment
 * shows a toast and then finishes the host activity; on failure it shows the returned text. The
 * call and email links open the dialer or email client with the prefs values or the bundled
 * defaults.
 */
package com.ixlevio.user.login.forgotpassword

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.prefs.SharedPrefs
import com.ixlevio.utils.ToastUtils
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.data.model.UserInfo

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * [RaiseTicketFragment] a fragment which deals with operation to reset password.
 */
class RaiseTicketFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var userHttpApiService: UserRepository

    /**
     * Null until onFragmentViewInflated creates it; while it is null, buildUserInfo leaves the
     * phone fields null and the raise-ticket check lets the request through.
     */
    private var phoneNumberController: PhoneNumberController? = null
    private lateinit var raiseTicket: Button
    lateinit var username: AppCompatEditText
    lateinit var back: TextView
    private lateinit var actionCall: TextView
    private lateinit var actionEmail: TextView

    override fun setupComponents() {
        // Injection happens here rather than at construction, so activityNavigator and
        // userHttpApiService stay unset until setupComponents has run.
        ComponentFactory.getInstance().getUserComponent().inject(this)
    }

    private fun buildUserInfo(): UserInfo {
        val userInfo = UserInfo()
        userInfo.email = username.text.toString()
        // Each phone field calls getPhoneNumberDetails(false) again: second supplies country_code
        // and third supplies the contact number. Either field is null if the controller or that
        // value is null.
        userInfo.countryCode = phoneNumberController?.getPhoneNumberDetails(false)?.second?.country_code
        userInfo.contactNumber = phoneNumberController?.getPhoneNumberDetails(false)?.third
        return userInfo
    }

    private fun setClickListeners() {
        raiseTicket.setOnClickListener(this)
        back.setOnClickListener(this)
        actionCall.setOnClickListener(this)
        actionEmail.setOnClickListener(this)
    }

    private fun setContactText() {
        actionEmail.text = SharedPrefs.getNonDeleting().getString2("email_id", getString(R.string.ixlevio_email))
        actionCall.text = SharedPrefs.getNonDeleting().getString2("phone_number", getString(R.string.ixlevio_phone_number))
    }

    override fun bindButterKnife(view: View) {
    }

    override fun getScreenName(): String? {
        return null
    }

    companion object {

        fun newInstance(): RaiseTicketFragment {
            return RaiseTicketFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setViewId(): Int {
        return R.layout.fragment_forgot_pass_raise_ticket
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> {
                ActivityNavigator.finishActivity(context)
            }
            R.id.raise_ticket -> {
                val phoneNumberDetails = phoneNumberController?.getPhoneNumberDetails(false)
                // Sends only when there is no controller or its first flag is true; with a false
                // flag, nothing is sent and no analytics event is logged.
                if (phoneNumberDetails == null || phoneNumberDetails.first) {
                    userHttpApiService.updateUserInfo(buildUserInfo())
                    AnalyticsTracker.logEvent("Forgot_password_raise_ticket")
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
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            requireView().findViewById(R.id.cl_phone_no)
        ).apply {
            // The qualified this is needed because plain this inside apply is the controller;
            // observing the fragment lifecycle lets the controller receive its lifecycle
            // callbacks.
            this@RaiseTicketFragment.lifecycle.addObserver(this)
        }
        // requireView() throws IllegalStateException if the view has not been created yet.
        raiseTicket = requireView().findViewById(R.id.raise_ticket)
        username = requireView().findViewById(R.id.username)
        back = requireView().findViewById(R.id.back)
        actionCall = requireView().findViewById(R.id.action_call_value)
        actionEmail = requireView().findViewById(R.id.action_email_value)
        // Both calls come after the lookups, since they use the lateinit views assigned above.
        setContactText()
        setClickListeners()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles the [UserEvent] on the main thread.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPasswordReset(event: UserEvent) {
        // Nothing happens unless isSafe() returns true; other messages are ignored.
        if (isSafe()) {
            when (event.message) {
                "on_reset_password_failure" -> {
                    // The failure payload must be a String, or this cast throws.
                    ToastUtils.showLongToast(event.`object` as String)
                }
                "on_reset_password_success" -> {
                    ToastUtils.showLongToast(requireContext().getString(R.string.ticket_raised_success))
                    // The toast is shown before the activity finishes; requireContext() throws if
                    // the fragment is no longer attached.
                    ActivityNavigator.finishActivity(requireContext())
                }
            }
        }
    }
}
