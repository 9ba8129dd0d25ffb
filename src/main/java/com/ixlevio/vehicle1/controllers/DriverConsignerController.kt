/*
 * Builds a collapsible panel for one vehicle that shows its driver and its active duty, wires the
 * panel's buttons, and keeps both rows current. bindVehicle reads the vehicle, driver and duty
 * from in-memory managers. bindDriverPermission and onDutyRefresh then pick, based on permission
 * flags, whether each row shows an assign prompt, an active row or nothing. Button taps open the
 * driver list or dialer, or call the presenter, and results return as EventBus messages handled on
 * the main thread. Subscriptions run from the ON_CREATE to the ON_DESTROY lifecycle callbacks, so
 * the controller must observe a lifecycle before any events arrive.
 */
package com.ixlevio.vehicle1.controllers

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixlevio.R
import com.ixlevio.cards.service.CardService
import com.ixlevio.common.manager.data.AccessConfigManager
import com.ixlevio.common.manager.data.DriverDataManager
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.utils.ToastUtils
import com.ixlevio.core.ui.ViewUtils
import com.ixlevio.driver.event.DriversEventBus
import com.ixlevio.driver.service.DriversHttpApiService
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.ChangeDriverRequest
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.initlializer.notify.DriverManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.vehicle1.analytics.EventTracker
import com.ixlevio.vehicle1.consigner.DriverConsignerPresenter
import com.ixlevio.vehicle1.duty.callback.CompanyListener
import com.ixlevio.vehicle1.duty.model.Company
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * [DriverConsignerController] is a controller that bind data to show drivers
 * and consigners layout.
 */
class DriverConsignerController(private val inflater: LayoutInflater) : LifecycleObserver {

    /**
     * Set by bindVehicle and used as the vehicle for a change-driver request when no driver model
     * is loaded.
     */
    private var vehicleId: Long? = null
    /**
     * Passed to the driver list as the current driver; it becomes 0, not null, after a removal.
     */
    private var driverId: Long? = null
    /**
     * Cached driver model whose vehicleId and uniqueId feed the change and remove requests, and
     * whose phone number is dialled.
     */
    private var driver: DriverModel? = null
    /**
     * Active duty; a non-blank name is what makes the duty row show as active.
     */
    private var company: Company? = null
    /**
     * Inflated once in init without a parent; the host attaches it through getContentView.
     */
    private var rootView: View? = null

    @Inject
    lateinit var driversHttpApiService: DriversHttpApiService

    @Inject
    lateinit var cardsService: CardService

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Computed only in bindVehicle; the event handlers rebind the rows directly and leave this
     * flag unchanged.
     */
    private var driverAssigned: Boolean = false

    private var consignerPresenter: DriverConsignerPresenter? = null

    init {
        // Injection runs first so the lateinit services exist before any click listener can reach
        // them.
        ComponentFactory.getInstance().getAppComponent().inject(this)
        rootView = inflater.inflate(com.bharattrackingais.R.layout.layout_driver_consigners, null)
        // The presenter reports duty changes through this listener, which stores the company,
        // rebinds the duty row and expands the section.
        consignerPresenter = DriverConsignerPresenter(rootView?.context, object : CompanyListener {
            override fun onCompanyUpdated(company: Company?) {
                setCompany(company)
                onDutyRefresh()
                rootView?.findViewById<ConstraintLayout>(R.id.cl_driver_consigner_layout)?.let {
                    ViewUtils.animateVisibility(it, true)
                }
            }
        })
        // Set up after inflation; every lookup is null-safe, so a missing view is simply skipped.
        setupClickListeners()
    }

    /**
     * EventBus related code.
     * For invoking method on [DriverModel] model change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriversEvent(event: DriverManagerNotifier) {
        // Only these two messages are handled and any other message is ignored; a fetch failure
        // hides both driver views.
        when (event.message) {
            "notify_single_driver_updated_success" -> {
                // A null object leaves driver null and nothing is rebound; an object of another
                // type would throw ClassCastException.
                driver = event.`object` as DriverModel?
                driver?.also {
                    // Converted to Long so it matches the id type that is passed to the driver
                    // list.
                    driverId = it.uniqueId.toLong()
                    bindDriverActive()
                    rootView?.findViewById<ConstraintLayout>(R.id.cl_driver_consigner_layout)?.let {
                        ViewUtils.animateVisibility(it, true)
                    }
                }
            }
            "notify_single_driver_updated_failure" -> hideDriverAssign()
        }
    }

    /**
     * EventBus related code.
     * For invoking method on [DriverModel] model change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetDriverModel(driversEventBus: DriversEventBus) {
        // Handles vehicle-change results, picks from the driver list, and the outcomes of a
        // removal.
        when (driversEventBus.message) {
            "change_vehicle_success" -> {
                // After a change the driver is fetched again, and the fetched model arrives as a
                // DriverManagerNotifier in onDriversEvent.
                driverId = driversEventBus.`object` as Long?
                driversHttpApiService.fetchDriver(driverId)
            }
            "Select_driver" -> {
                // A selected id of -1 means the current driver is removed rather than replaced.
                if (driversEventBus.`object` as Long? != -1L) {
                    AnalyticsTracker.trackEvent("Veh_Passbook_Change_Driver")
                    // The loaded driver's vehicleId is used first; with no driver model, the
                    // vehicleId from bindVehicle is used.
                    driver?.also {
                        driversHttpApiService.changeDriver(
                            it.vehicleId,
                            ChangeDriverRequest(driversEventBus.`object` as Long?)
                        )
                    } ?: driversHttpApiService.changeDriver(
                        vehicleId,
                        ChangeDriverRequest(driversEventBus.`object` as Long?)
                    )
                } else {
                    // Removal uses the cached driver's vehicle and id, so both arguments are null
                    // when no driver is loaded.
                    driversHttpApiService.removeDriver(
                        driver?.vehicleId,
                        ChangeDriverRequest(driver?.uniqueId?.toLong())
                    )
                }
            }
            "remove_driver_success" -> {
                // The field is set to 0 rather than null, so the driver list then receives 0 as
                // the current id.
                driverId = 0
                showDriverAssignPrompt()
                rootView?.findViewById<ConstraintLayout>(R.id.cl_driver_consigner_layout)?.let {
                    ViewUtils.animateVisibility(it, true)
                }
            }

            "remove_driver_failure" -> {
                // The object is cast to String for the toast; an object of another type throws.
                ToastUtils.showShortToast(driversEventBus.`object` as String)
            }
        }
    }

    /**
     * Lifecycle method for registering eventBus.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerEventBus() {
        // The presenter registers together with this controller, so both receive bus events over
        // the same window.
        EventBus.getDefault().register(this)
        consignerPresenter?.registerEventBus()
    }

    /**
     * Lifecycle method for un-registering eventBus.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
        consignerPresenter?.unregisterEventBus()
    }

    /**
     * The content layout's visibility is the only expanded state. The tracked action starts as
     * collapse and changes to expand only in the expand branch; for example, a visible layout is
     * collapsed and logged as collapse.
     */
    private fun toggleExpand() {
        var analyticsAction = AnalyticsKeys.AnalyticsEvents.collapse
        if (rootView?.findViewById<ConstraintLayout>(R.id.cl_driver_consigner_layout)?.visibility == View.VISIBLE) {
            collapseSection()
        } else {
            expandSection()
            analyticsAction = AnalyticsKeys.AnalyticsEvents.expand
        }
        // Logged after the toggle, with the screen fixed to Live View.
        Analytics.track(AnalyticsKeys.AnalyticsEvents.driverConsignerToggle,
                EventProperties().apply {
                    put(AnalyticsKeys.AnalyticsEvents.action, analyticsAction)
                    put(AnalyticsKeys.AnalyticsEvents.screen, "Live View")
                }, Analytics.AnalyticsService.MIXPANEL)
    }

    /**
     * The arrow turns from 0 to 180 degrees here and back in collapseSection, so its direction
     * follows the state.
     */
    private fun expandSection() {
        rootView?.findViewById<ConstraintLayout>(R.id.cl_driver_consigner_layout)?.let {
            ViewUtils.animateVisibility(it, true)
        }
        rootView?.findViewById<ImageButton>(R.id.ib_expand_collapse)?.let {
            ViewUtils.rotate(it, 0f, 180f)
        }
    }

    private fun assignDriver() {
        // Passes false to hide the change-driver controls, unlike changeDriver, which passes true.
        openDriverList(false)
        EventTracker.trackEvent(AnalyticsKeys.AnalyticsEvents.assignDriver, "Live View")
    }

    private fun assignDuty() {
        // The presenter handles the assignment, and the new company comes back through the
        // CompanyListener set in init.
        consignerPresenter?.assignDuty()
        EventTracker.trackEvent(AnalyticsKeys.AnalyticsEvents.assignDuty, "Live View")
    }

    /**
     * setting click listeners to the layout views.
     */
    private fun setupClickListeners() {
        // The arrow button and the header text both toggle the section.
        rootView?.findViewById<ImageButton>(R.id.ib_expand_collapse)?.apply {
            setOnClickListener {
                toggleExpand()
            }
        }
        rootView?.findViewById<TextView>(R.id.tv_drive_consigner)?.apply {
            setOnClickListener {
                toggleExpand()
            }
        }
        rootView?.findViewById<ImageButton>(R.id.ib_call_driver)?.apply {
            setOnClickListener {
                callDriver()
            }
        }
        rootView?.findViewById<ImageButton>(R.id.ib_change_driver)?.apply {
            setOnClickListener {
                changeDriver()
            }
        }
        rootView?.findViewById<ImageButton>(R.id.ib_end_duty)?.apply {
            setOnClickListener {
                endDuty()
            }
        }
        rootView?.findViewById<TextView>(R.id.tv_assign_driver_inactive)?.apply {
            setOnClickListener {
                assignDriver()
            }
        }
        rootView?.findViewById<TextView>(R.id.tv_assign_duty_inactive)?.apply {
            setOnClickListener {
                assignDuty()
            }
        }
    }

    /**
     * The prompt and the active row are exclusive: one is shown and the other hidden.
     */
    private fun showDriverAssignPrompt() {
        rootView?.findViewById<TextView>(R.id.tv_assign_driver_inactive)?.apply {
            ViewUtils.show(this)
        }
        rootView?.findViewById<RelativeLayout>(R.id.rl_assign_driver_active)?.apply {
            ViewUtils.hide(this)
        }
    }

    private fun showDutyAssignPrompt() {
        rootView?.findViewById<TextView>(R.id.tv_assign_duty_inactive)?.apply {
            ViewUtils.show(this)
        }
        rootView?.findViewById<RelativeLayout>(R.id.rl_assign_duty_active)?.apply {
            ViewUtils.hide(this)
        }
    }

    /**
     * Used when the driver-read permission is missing or a driver fetch fails, so neither driver
     * view shows.
     */
    private fun hideDriverAssign() {
        rootView?.findViewById<TextView>(R.id.tv_assign_driver_inactive)?.apply {
            ViewUtils.hide(this)
        }
        rootView?.findViewById<RelativeLayout>(R.id.rl_assign_driver_active)?.apply {
            ViewUtils.hide(this)
        }
    }

    private fun hideDutyAssign() {
        rootView?.findViewById<TextView>(R.id.tv_assign_duty_inactive)?.apply {
            ViewUtils.hide(this)
        }
        rootView?.findViewById<RelativeLayout>(R.id.rl_assign_duty_active)?.apply {
            ViewUtils.hide(this)
        }
    }

    /**
     * Reads the name from the driver field, so driver must be set before this is called.
     */
    private fun bindDriverActive() {
        rootView?.findViewById<TextView>(R.id.tv_assign_driver_inactive)?.apply {
            ViewUtils.hide(this)
        }
        rootView?.findViewById<RelativeLayout>(R.id.rl_assign_driver_active)?.apply {
            ViewUtils.show(this)
        }
        rootView?.findViewById<TextView>(R.id.tv_driver_name)?.apply {
            text = driver?.name
        }
    }

    private fun bindCompanyName() {
        rootView?.findViewById<TextView>(R.id.tv_company_name)?.apply {
            text = company?.name
        }
    }

    private fun bindDutyActive() {
        rootView?.findViewById<TextView>(R.id.tv_assign_duty_inactive)?.apply {
            ViewUtils.hide(this)
        }
        rootView?.findViewById<RelativeLayout>(R.id.rl_assign_duty_active)?.apply {
            ViewUtils.show(this)
        }
        bindCompanyName()
        // The end-duty button is shown only when vehDutyWrite is true; a null config counts as no
        // permission.
        if (AccessConfigManager.getInstance()?.getPermissionsConfig()?.vehDutyWrite == true) {
            rootView?.findViewById<ImageButton>(R.id.ib_end_duty)?.apply {
                ViewUtils.show(this)
            }
        } else {
            rootView?.findViewById<ImageButton>(R.id.ib_end_duty)?.apply {
                ViewUtils.hide(this)
            }
        }
    }

    private fun endDuty() {
        consignerPresenter?.endDuty()
        EventTracker.trackEvent(AnalyticsKeys.AnalyticsEvents.endDuty, "Live View")
    }

    private fun callDriver() {
        // With no driver loaded, the dialer receives a null number.
        activityNavigator.openDialer(rootView?.context, driver?.phoneNumber)
        EventTracker.trackEvent(AnalyticsKeys.AnalyticsEvents.callDriver, "Live View")
    }

    private fun changeDriver() {
        EventTracker.trackEvent(AnalyticsKeys.AnalyticsEvents.changeDriver, "Live View")
        // The event is tracked before the permission check, so denied taps are logged too and only
        // show a toast.
        if (AccessConfigManager.getInstance()?.getPermissionsConfig()?.driverWrite == true) {
            openDriverList(true)
        } else {
            ToastUtils.showShortToast(
                rootView?.context?.resources?.getString(com.bharattrackingais.R.string.you_do_not_have_permission)
            )
        }
    }

    /**
     * driverId may be null or 0 when the vehicle has no driver.
     */
    private fun openDriverList(showChangeDriverControls: Boolean) {
        activityNavigator.openDriverList(
            rootView?.context,
            showChangeDriverControls,
            driverId
        )
    }

    private fun collapseSection() {
        rootView?.findViewById<ConstraintLayout>(R.id.cl_driver_consigner_layout)?.let {
            ViewUtils.animateVisibility(it, false)
        }
        rootView?.findViewById<ImageButton>(R.id.ib_expand_collapse)?.let {
            ViewUtils.rotate(it, 180f, 0f)
        }
    }

    fun getContentView(): View? {
        return rootView
    }

    fun bindVehicle(vehicleId: Long) {
        // Driver and duty come from cached vehicle data here, not from a network call.
        val vehicle: Vehicle = VehicleManager.getInstance().getItemFromId(vehicleId)
        this.vehicleId = vehicleId
        driverId = vehicle.driver
        company = vehicle.activeDuty
        // The driver model is looked up in the driver cache by the vehicle's driver id.
        driver = DriverDataManager.getInstance().getItemFromId(driverId)
        consignerPresenter?.bindVehicle(vehicleId)
        // Both values are needed; for example, a driverId of 5 with no cached model counts as
        // unassigned, so the assign prompt shows.
        driverAssigned = driverId != null && driver != null

        // An open section is collapsed, so each newly bound vehicle starts collapsed.
        rootView?.findViewById<ConstraintLayout>(R.id.cl_driver_consigner_layout)?.also {
            if (it.visibility == View.VISIBLE) {
                collapseSection()
            }
        }

        // Both binds run after the fields above are set, because they read driverAssigned and
        // company.
        bindDriverPermission()
        onDutyRefresh()
    }

    private fun bindDriverPermission() {
        // Without driverRead the driver row is hidden whatever driverAssigned says.
        if (AccessConfigManager.getInstance()?.getPermissionsConfig()?.driverRead == true) {
            if (driverAssigned) {
                bindDriverActive()
            } else {
                showDriverAssignPrompt()
            }
        } else {
            hideDriverAssign()
        }
    }

    private fun onDutyRefresh() {
        // A null or blank name, such as "  ", counts as no duty, and vehDutyWrite then chooses
        // between the prompt and hiding.
        if (!company?.name.isNullOrBlank()) {
            bindDutyActive()
        } else {
            if (AccessConfigManager.getInstance()?.getPermissionsConfig()?.vehDutyWrite == true) {
                showDutyAssignPrompt()
            } else {
                hideDutyAssign()
            }
        }
    }

    /**
     * Only stores the value; callers must call onDutyRefresh to update the views, as the
     * CompanyListener in init does.
     */
    fun setCompany(company: Company?) {
        this.company = company
    }
}
