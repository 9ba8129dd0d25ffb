/*
 * Drives a vehicle lock switch with an expandable panel: setting a vehicle id shows a progress bar
 * and asks MobilizerService for status, and MobilizerEvent messages arriving on the main thread
 * through EventBus update the switch, a banner and toasts. A user toggle either opens a lock
 * confirmation or sends an unlock at once, then disables the switch until an event answers. The
 * single checkedChangeListener is detached whenever code sets the switch, so only user taps send
 * requests. EventBus registration follows the ON_CREATE and ON_DESTROY events of the lifecycle
 * this observer is added to.
 */
package com.ixlevio.vehicle1.controllers

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.widget.dialog.ConfirmationDialog
import com.ixlevio.common.widget.dialog.ConfirmationDialogListener
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.ui.ViewUtils
import com.ixlevio.vehicle1.immoblise.MobilizerEvent
import com.ixlevio.vehicle1.immoblise.MobilizerService
import com.ixlevio.vehicle1.immoblise.model.Data
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Controller for the vehicle control section.
 * Handles: lock/unlock toggle, status display, expand/collapse, EventBus, analytics.
 */
class VehicleControlController(
    private val inflater: LayoutInflater,
    private val mobilityBannerListener: MobilityBannerListener
) : LifecycleObserver {

    /**
     * Receives banner changes as a pair of colour resource and string resource; the pair (-1, -1)
     * means the banner should be cleared.
     */
    interface MobilityBannerListener {
        fun onBannerUpdate(state: Pair<Int, Int>)
    }

    /**
     * Set by the component injection in init, so it is ready before setVehicleId or any toggle
     * uses it.
     */
    lateinit var mobilizerApiService: MobilizerService
    /**
     * Stays null until setVehicleId runs; the toggle paths use !!, so a toggle before that throws.
     */
    private var vehicleId: Long? = null

    /**
     * It is not attached in init; applyStatus attaches it after the first status arrives, so the
     * switch sends nothing before then.
     */
    private val checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Locking waits for the dialog to be confirmed, while unlocking below goes straight to
            // the service.
            if (isChecked) {
                showLockDialog()
            } else {
                mobilizerApiService.mobilize(vehicleId!!)
                // Stays disabled until a failure event or a status with request status 0
                // re-enables it.
                disableSwitch()
            }
        }
    }

    private var rootView: View?

    init {
        ComponentFactory.getInstance().component.inject(this)
        // Inflated with a null parent, so the caller must attach the view returned by getView
        // itself.
        rootView = inflater.inflate(com.bharattrackingais.R.layout.layout_vehicle_control, null)
        setupClickListeners()
    }

    fun setVehicleId(id: Long) {
        vehicleId = id
        // Each new id collapses the panel, shows the progress bar and fetches status again.
        refreshState()
    }

    fun getView(): View? = rootView

    private fun refreshState() {
        if (rootView?.findViewById<LinearLayout>(R.id.ll_immobilise)?.visibility == View.VISIBLE) {
            collapseImmobilise()
        }
        // Despite its name, this hides the switch and shows the progress bar; updateLoadingViews
        // does the reverse.
        restoreLoadingViews()
        requestStatus()
    }

    private fun requestStatus() {
        // The result comes back later as a MobilizerEvent handled by onMobilizerMain.
        mobilizerApiService.fetchStatus(vehicleId)
    }

    // Flips the switch back without triggering the checked listener
    private fun syncSwitch() {
        updateLoadingViews()
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.setOnCheckedChangeListener(null)
        // Inverts whatever state the switch has, for example checked after a cancelled lock
        // becomes unchecked again.
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.isChecked = rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.isChecked != true
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.setOnCheckedChangeListener(checkedChangeListener)
    }

    private fun setupClickListeners() {
        rootView?.findViewById<ImageButton>(R.id.ib_expand_collapse)?.setOnClickListener { onExpandCollapseClicked() }
        rootView?.findViewById<TextView>(R.id.tv_vehicle_control)?.setOnClickListener { onExpandCollapseClicked() }
    }

    private fun onExpandCollapseClicked() {
        val analyticsPlace: String
        // Also treated as collapsed when the panel or root view cannot be found, because null is
        // not VISIBLE.
        val collapsed = rootView?.findViewById<LinearLayout>(R.id.ll_immobilise)?.visibility != View.VISIBLE
        if (collapsed) {
            expandImmobilise()
            analyticsPlace = AnalyticsKeys.AnalyticsEvents.expandAction()
        } else {
            collapseImmobilise()
            analyticsPlace = AnalyticsKeys.AnalyticsEvents.collapseAction()
        }
        val event = EventProperties()
        event.put(AnalyticsKeys.AnalyticsEvents.actionKey(), analyticsPlace)
        event.put(AnalyticsKeys.AnalyticsEvents.screenKey(), "Live View")
        // Records whether the panel was expanded or collapsed, always with the screen value "Live
        // View".
        Analytics.track(AnalyticsKeys.AnalyticsEvents.vehicleControlClickEvent(), event, Analytics.AnalyticsService.MIXPANEL)
    }

    private fun expandImmobilise() {
        rootView?.findViewById<LinearLayout>(R.id.ll_immobilise)?.let { ViewUtils.setExpanded(it, true) }
        rootView?.findViewById<ImageButton>(R.id.ib_expand_collapse)?.let {
            // Turns the arrow half a turn; collapseImmobilise turns it back from 180 to 0.
            ViewUtils.rotate(it, 0f, 180f)
        }
    }

    private fun collapseImmobilise() {
        rootView?.findViewById<LinearLayout>(R.id.ll_immobilise)?.let { ViewUtils.setExpanded(it, false) }
        rootView?.findViewById<ImageButton>(R.id.ib_expand_collapse)?.let {
            ViewUtils.rotate(it, 180f, 0f)
        }
    }

    private fun disableSwitch() {
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.let { it.isEnabled = false }
    }

    private fun enableSwitch() {
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.let { it.isEnabled = true }
    }

    private fun updateLoadingViews() {
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.let { ViewUtils.show(it) }
        rootView?.findViewById<ProgressBar>(R.id.progress_bar)?.let { ViewUtils.hide(it) }
    }

    private fun restoreLoadingViews() {
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.let { ViewUtils.hide(it) }
        rootView?.findViewById<ProgressBar>(R.id.progress_bar)?.let { ViewUtils.show(it) }
    }

    /**
     * Builds the confirmation for a lock; the texts come from the root view's context.
     */
    private fun showLockDialog() {
        ConfirmationDialog(
            rootView?.context,
            rootView?.context?.getString(com.bharattrackingais.R.string.vehicle_lock),
            rootView?.context?.getString(com.bharattrackingais.R.string.veh_lock_warning),
            rootView?.context?.getString(com.bharattrackingais.R.string.ok_text),
            rootView?.context?.getString(com.bharattrackingais.R.string.cancel_text),
            object : ConfirmationDialogListener {
                override fun onCancel() {
                    // The user had checked the switch, so cancelling flips it back to unchecked
                    // without sending a request.
                    syncSwitch()
                }

                override fun onConfirm() {
                    // The switch stays checked and disabled until an immobilise success or failure
                    // event arrives.
                    mobilizerApiService.immobilise(vehicleId!!)
                    disableSwitch()
                }
            }
        )
    }

    private fun clearBanner() {
        mobilityBannerListener.onBannerUpdate(Pair(-1, -1))
    }

    /**
     * A red banner while the vehicle is locked and nothing is pending.
     */
    private fun showLockActive() {
        mobilityBannerListener.onBannerUpdate(
            Pair(com.bharattrackingais.R.color.errortext_red, com.bharattrackingais.R.string.veh_lock_active)
        )
    }

    private fun showLockInProgress() {
        mobilityBannerListener.onBannerUpdate(
            Pair(com.bharattrackingais.R.color.no_network_color, com.bharattrackingais.R.string.veh_lock_in_progress)
        )
    }

    private fun showUnlockInProgress() {
        mobilityBannerListener.onBannerUpdate(
            Pair(com.bharattrackingais.R.color.running_color, com.bharattrackingais.R.string.veh_unlock_in_progress)
        )
    }

    /**
     * Maps server status to the switch and banner; for example mobilized 1 with request status 0
     * gives a checked, enabled switch and the lock-active banner, while mobilized 0 with request
     * status 2 gives an unchecked, disabled switch and the lock-in-progress banner.
     */
    private fun applyStatus(data: Data) {
        updateLoadingViews()
        // Detached so setting isChecked below does not open the dialog or send an unlock.
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.setOnCheckedChangeListener(null)
        // Only an explicit 0 counts as unlocked; a null mobilized value shows the switch as
        // locked.
        if (data.mobilized != null && data.mobilized == 0) {
            rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.isChecked = false
            AnalyticsTracker.logEvent("Veh_Settings_Lock_Off")
        } else {
            rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.isChecked = true
            AnalyticsTracker.logEvent("Veh_Settings_Lock_On")
        }
        // Attaching here is what first makes the switch respond to taps.
        rootView?.findViewById<SwitchCompat>(R.id.switch_on_off)?.setOnCheckedChangeListener(checkedChangeListener)

        // 0: no pending request, 1: unlock pending, 2: lock pending
        when (data.mobilizationRequestStatus) {
            1 -> {
                disableSwitch()
                showUnlockInProgress()
            }
            2 -> {
                disableSwitch()
                showLockInProgress()
            }
            // Any request status other than 0, 1 or 2 matches no branch and leaves the enabled
            // state and banner as they were.
            0 -> {
                enableSwitch()
                // Mirrors the null handling above, so a null mobilized value shows the lock-active
                // banner.
                if (data.mobilized == null || data.mobilized != 0) {
                    showLockActive()
                } else {
                    clearBanner()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMobilizerMain(event: MobilizerEvent) {
        // Messages other than these five are ignored.
        when (event.message) {
            "get_mobilizer_status_success" -> {
                // The event object must be a Data for this message, or the cast throws.
                applyStatus(event.`object` as Data)
            }
            "on_immob_req_success" -> {
                // The switch stays disabled here; the new status re-enables it once the request is
                // no longer pending.
                requestStatus()
                Toast.makeText(
                    LocoApplication.getAppContext(),
                    com.bharattrackingais.R.string.immob_req_sent,
                    Toast.LENGTH_LONG
                ).show()
            }
            "on_immob_req_failure" -> {
                // Reverts the optimistic switch state, then the toast shows the event object as
                // its message.
                syncSwitch()
                enableSwitch()
                Toast.makeText(
                    LocoApplication.getAppContext(),
                    event.`object` as String?,
                    Toast.LENGTH_LONG
                ).show()
            }
            "on_mob_req_success" -> {
                requestStatus()
                Toast.makeText(
                    LocoApplication.getAppContext(),
                    com.bharattrackingais.R.string.mob_req_sent,
                    Toast.LENGTH_LONG
                ).show()
            }
            "on_mob_req_failure" -> {
                syncSwitch()
                enableSwitch()
                Toast.makeText(
                    LocoApplication.getAppContext(),
                    event.`object` as String?,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Called when the observed lifecycle is created; until then no MobilizerEvent reaches this
     * controller.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters on destroy so the default bus no longer delivers events to this controller.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }
}
