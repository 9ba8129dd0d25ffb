/*
 * Help desk screen that builds a phone number picker and the support form controller, places a
 * call when a makeCall event arrives, and logs time spent on screen. It registers on the EventBus
 * in setupController and unregisters in onDestroyView, so makeCall events are handled only while
 * its view exists. Both controllers are created in onActivityCreated, after the layout is
 * inflated, and the support controller is released in onDestroyView. Visible time is measured from
 * onStart to onStop and logged on every stop.
 */
package com.ixlevio.support.sub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.support.SupportFragmentController
import com.ixlevio.support.event.SupportEvent
import kotlinx.android.synthetic.main.fragment_support.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class SupportFragment : BaseFragment2() {

    private var startTimeMillis = 0L

    private lateinit var supportFragmentController: SupportFragmentController
    private lateinit var phoneNumberController: PhoneNumberController

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    override fun getScreenName() = "Profile_HelpDesk"

    override fun setupController(view: View) {
        // Registered here so makeCall events reach this fragment; unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        setupComponent()
        setTitle(getString(R.string.helpdesk_title))
    }

    override fun setupComponent() {
        ComponentFactory.getInstance().getSupportComponent().inject(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(supportEventBUs: SupportEvent) {
        // Only makeCall is handled here, and other SupportEvent messages such as querySuccessful
        // are ignored.
        when (supportEventBUs.message) {
            SupportEvent.makeCall -> {
                val number = context!!.getString(R.string.ixlevio_phone_number)
                activityNavigator.makePhoneCall(activity, number)

            }
        }
    }

    companion object {

        fun newInstance(): SupportFragment {
            return SupportFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setupUI(inflater, container, R.layout.fragment_support)
    }

    override fun initSearch(searchView: SearchView) {

    }

    override fun onMenuItemActionCollapse() {

    }

    override fun onMenuItemActionExpand() {

    }

    override fun onPause() {
        // Runs before super.onPause, while the fragment is still resumed.
        supportFragmentController.hideKeyboard()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Reset on every start so that each visit is timed separately.
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackTimeSpent()
    }

    private fun trackTimeSpent() {
        // Logs the milliseconds since the last onStart: a start at 10000 and a stop at 25000 give
        // 15000.
        EventLogger
            .trackWithPropertiesAndScreen(
                AnalyticsEvents.screenTimeEvent(),
                Analytics.getTrackingId(),
                EventProperties().apply {
                    put(
                        AnalyticsEvents.timeSpentProperty(),
                        System.currentTimeMillis() - startTimeMillis
                    )
                }
            )
        // The tracking id is read for the event above before being overwritten here, so that event
        // carries the previous id and later events use "Helpdesk".
        Analytics.setTrackingId("Helpdesk")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This view comes from the fragment_support layout, so it must run after onCreateView has
        // inflated it.
        val phoneNumberSpinnerLayout: View = cl_driver_phone_no
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            phoneNumberSpinnerLayout
        )
        // Registered as an observer so the picker receives this fragment's lifecycle events.
        lifecycle.addObserver(phoneNumberController)

        // Built after the phone number controller because it takes that controller as a
        // dependency. requireView succeeds here because the view already exists.
        supportFragmentController =
            SupportFragmentController(requireView(), phoneNumberController)
        supportFragmentController.createProgressDialog(requireContext())
    }

    override fun onDestroyView() {
        // The controller is released and the fragment unregistered before super.onDestroyView,
        // while the view still exists.
        supportFragmentController.release()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
