/*
 * Runs the add-or-edit driver screen: newInstance stores an optional DriverModel in the arguments,
 * and setupController reads it back, picks the title, attaches two PhoneNumberControllers as
 * lifecycle observers and passes them to an EditDriverController. Outcomes of driver operations
 * arrive as DriversEventBus messages on the main thread: failures show a toast, successes finish
 * the activity, and vehicle-selection requests open the selector. onStart and onStop time the
 * visit and log it as an edit or add event, which depends on driver having been set by
 * setupController.
 */
package com.ixlevio.drivers.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView

import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.utils.ToastUtils
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.driver.event.DriversEventBus

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditDriverFragment : BaseFragment2() {

    companion object {
        @JvmStatic
        fun newInstance(driverModel: DriverModel?) = EditDriverFragment().apply {
            arguments = Bundle().apply {
                putParcelable("driver_model", driverModel)
            }
        }
    }

    /**
     * Filled by the injection in onCreateView, so it is null before that and the selector calls
     * below are skipped.
     */
    @Inject
    @JvmField
    var vehicleSelector: ActivityNavigator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered in onCreateView but unregistered only in onDestroy, so a recreated view
        // skips registering when the same instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ComponentFactory.getInstance().getDriverComponent().inject(this)
        return setupUI(inflater, container, R.layout.fragment_edit_drivers)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration made in onCreateView, so the subscriber is removed only once
        // the fragment itself is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(driversEventBus: DriversEventBus) {
        // Messages not listed are ignored. The casts expect a String payload for failures and a
        // Long for the repeat vehicle selection; a non-null payload of another type makes the cast
        // throw.
        when (driversEventBus.message) {
            "update_driver_failure", "change_vehicle_failure",
            "create_driver_failure" -> {
                ToastUtils.showLongToast(driversEventBus.`object` as String?)
            }
            "update_driver_success", "change_vehicle_success",
            "create_driver_success" -> activity?.finish()

            "select_vehicle_for_first_time" -> {
                // No vehicle id is passed because the driver has none selected yet.
                vehicleSelector?.openVehicleSelector(activity, null, true)
            }

            "select_vehicle_not_for_first_time" -> {
                vehicleSelector?.openVehicleSelector(activity, driversEventBus.`object` as Long?, true)
            }
        }
    }

    private var phoneController: PhoneNumberController? = null
    private var guarantorPhoneController: PhoneNumberController? = null

    override fun initSearch(searchView: SearchView) {

    }

    private var driver: DriverModel? = null
    /**
     * Stays 0 until onStart sets the visit start time.
     */
    private var startTime = 0L

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        var pageName: String
        var trackingPageView: String
        // A driver from the arguments means edit mode; null means add mode.
        if (driver != null) {
            pageName = AnalyticsKeys.AnalyticsEvents.editDriverEvent()
            trackingPageView = "Edit Driver"
        } else {
            pageName = AnalyticsKeys.AnalyticsEvents.addDriverEvent()
            trackingPageView = "Add Driver"
        }
        val trackingId = Analytics.getTrackingId()
        val properties = EventProperties()
        // Time spent in milliseconds, for example a visit started at 10000 and stopped at 14200
        // logs 4200.
        properties.put(AnalyticsKeys.AnalyticsEvents.timeSpentKey(), System.currentTimeMillis() - startTime)
        EventLogger.trackWithPropertiesAndScreen(pageName, trackingId, properties)
        Analytics.setTrackingId(trackingPageView)
    }

    override fun setupController(view: View) {
        super.setupController(view)
        driver = arguments?.getParcelable<DriverModel>("driver_model")
        if (driver != null) {
            setTitle(getString(R.string.edit_driver))
        } else {
            setTitle(getString(R.string.add_driver))
        }

        //controller for driver phone number
        val phoneNumber = driver?.phoneNumber
        val countryCode = driver?.driverCountryCode

        val driverPhoneNumber = view.findViewById<View>(com.ixlevio.R.id.cl_driver_phone_no)
        phoneController = PhoneNumberController(
            childFragmentManager,
            phoneNumber, countryCode, R.string.phone_number_title, driverPhoneNumber
        )

        // Registering the controller as an observer lets it follow the fragment's lifecycle; it
        // was just assigned, so the non-null assertion holds.
        lifecycle.addObserver(phoneController!!)

        //controller for driver's guarantor's phone number
        val guarantorPhoneNumber = driver?.guarantorPhoneNumebr
        val guarantorCountryCode = driver?.guarantorCountryCode

        val gurantorPhoneNumber = view.findViewById<View>(com.ixlevio.R.id.cl_gurantor_phone_no)
        guarantorPhoneController = PhoneNumberController(
            childFragmentManager,
            guarantorPhoneNumber, guarantorCountryCode,
            R.string.guarantor_phone_number_optional, gurantorPhoneNumber
        )

        lifecycle.addObserver(guarantorPhoneController!!)

        // The controller is not kept; it is built only to set up the view with the driver and both
        // phone controllers.
        EditDriverController(view, driver, phoneController!!, guarantorPhoneController!!)
    }

    /**
     * No screen name is reported for this fragment.
     */
    override fun getScreenName(): String? {
        return null
    }
}
