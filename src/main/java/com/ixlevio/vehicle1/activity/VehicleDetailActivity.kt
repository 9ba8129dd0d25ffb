/*
 * Startup runs in a fixed order: the view model is created, the vehicle id and starting tab are
 * read from the intent, the tabs are set up, and only then is the first tab shown. After that
 * every tab change goes through the bottom bar's listener into switchTab and showTab. That holds
 * whether the change is tapped or asked for through the view model's selectedTabName. Keeping to
 * that one route keeps currentTab, the shown fragment and the screen-time analytics in step.
 */
package com.ixlevio.vehicle1.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bharattrackingais.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.BaseFragment3
import com.ixlevio.core.events.MessageEvent
import com.ixlevio.vehicle1.tabs.VehicleDetailViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Vehicle detail screen: one tab at a time (live view, history, reports, reminder, documents) for
 * the vehicle in the intent, or the no-GPS / expired page for vehicles without live tracking. The
 * tab fragments share the activity's VehicleDetailViewModel.
 */
class VehicleDetailActivity : BaseActivity() {
    private lateinit var viewModel: VehicleDetailViewModel
    private var tabs: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit and is read all through initViews, so it is assigned before the
        // layout is set up.
        viewModel = ViewModelProvider(this).get(VehicleDetailViewModel::class.java)
        initLayout(R.layout.activity_vehicle_detail, R.id.vehicle_detail_root)
    }

    override fun initViews(view: View) {
        // A missing id comes through as 0.
        val vehicleId = intent.getLongExtra(EXTRA_VEHICLE_ID, 0L)
        viewModel.setVehicleId(vehicleId)
        // The id is set first because defaultTab reads viewModel.vehicle. A tab named in the
        // intent wins over the vehicle's state.
        viewModel.updateCurrentTab(intent.getStringExtra(EXTRA_TAB) ?: defaultTab())
        setupToolbar(viewModel.vehicleNumber, true)
        viewModel.setupTabs(supportFragmentManager, intent)

        tabs = view.findViewById(R.id.vehicle_detail_tabs)
        val fullPage = viewModel.currentTab == NO_GPS_TAB || viewModel.currentTab == EXPIRED_TAB
        // The no-GPS and expired pages fill the screen without the bottom bar.
        tabs?.visibility = if (fullPage) View.GONE else View.VISIBLE
        // The starting item is selected before the listener is attached, so it does not run
        // switchTab; showTab below shows the first tab instead.
        tabs?.selectedItemId = tabIdOf(viewModel.currentTab)
        tabs?.setOnItemSelectedListener { item ->
            switchTab(tabNameOf(item.itemId), item.itemId)
            true
        }
        // Setting selectedItemId from here goes through the item listener, so a tab asked for this
        // way is switched just like a tap. Asking for the tab already shown stops at the check in
        // switchTab.
        viewModel.selectedTabName.observe(this, Observer { name ->
            tabs?.selectedItemId = tabIdOf(name)
        })
        viewModel.selectedTabId = tabIdOf(viewModel.currentTab)
        // A null current tab falls back to live view.
        showTab(viewModel.currentTab ?: LIVE_VIEW_TAB)
    }

    private fun defaultTab(): String {
        val vehicle = viewModel.vehicle ?: return LIVE_VIEW_TAB
        return when {
            // Expiry is checked before GPS, so an expired vehicle without GPS gets the expired
            // page. With no vehicle known, live view is used.
            vehicle.isExpired -> EXPIRED_TAB
            !vehicle.isGpsInstalled -> NO_GPS_TAB
            else -> LIVE_VIEW_TAB
        }
    }

    private fun showTab(name: String) {
        // currentTab is updated before the fragment is shown, so switchTab's same-tab check sees
        // the new tab at once.
        viewModel.updateCurrentTab(name)
        viewModel.tabController?.getEntry(name)?.showInFrame(R.id.vehicle_detail_container, false)
            ?.let {
                // The shown fragment is kept by tab name in the view model; only BaseFragment3
                // tabs wait for layout before they observe.
                viewModel.tabFragments[name] = it
                (it as? BaseFragment3)?.let { tab -> observeOnceLaidOut(tab) }
            }
        // Every tab shown, the first one included, is announced on EventBus with its name.
        EventBus.getDefault().post(MessageEvent(name))
    }

    /**
     * The shown tab follows the vehicle id once its views are laid out: a date picker in it has
     * then posted its first range, which the tab's first request for the vehicle reads.
     */
    private fun observeOnceLaidOut(tab: BaseFragment3) {
        val decor = window.decorView
        decor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The global layout listener fires on every layout pass. Passes before the tab's
                // view is laid out are skipped, and the listener removes itself on the first pass
                // after that.
                if (tab.view?.isLaidOut != true) return
                decor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Posting runs startObserving once the current layout pass has ended, rather than
                // inside it.
                decor.post { tab.startObserving() }
            }
        })
    }

    /**
     * Logs the time spent on the tab being left before the new tab is shown.
     */
    private fun switchTab(name: String, viewId: Int) {
        // Reselecting the current tab does nothing, so screen time is not sent twice.
        if (name == viewModel.currentTab) return
        viewModel.sendScreenAnalytics()
        viewModel.selectedTabId = viewId
        viewModel.trackTabEvent(name)
        showTab(name)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the screen-time clock each time the screen comes back; onPause sends the span
        // before the activity pauses.
        viewModel.screenStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        viewModel.sendScreenAnalytics()
        super.onPause()
    }

    /**
     * The no-GPS and expired names have no item of their own and map to the location item.
     * tabNameOf maps unknown ids back to live view.
     */
    private fun tabIdOf(name: String?): Int = when (name) {
        HISTORY_TAB -> R.id.history
        REPORTS_TAB -> R.id.reports
        REMINDER_TAB -> R.id.reminder
        DOCUMENTS_TAB -> R.id.documents
        else -> R.id.location
    }

    private fun tabNameOf(viewId: Int): String = when (viewId) {
        R.id.history -> HISTORY_TAB
        R.id.reports -> REPORTS_TAB
        R.id.reminder -> REMINDER_TAB
        R.id.documents -> DOCUMENTS_TAB
        else -> LIVE_VIEW_TAB
    }

    companion object {
        const val EXTRA_VEHICLE_ID = "vehicle_id"
        const val EXTRA_TAB = "tab"
        const val LIVE_VIEW_TAB = "Live View"
        const val HISTORY_TAB = "History"
        const val REPORTS_TAB = "Reports"
        const val REMINDER_TAB = "Reminder"
        const val DOCUMENTS_TAB = "Documents"
        const val NO_GPS_TAB = "no_gps_fragment"
        const val EXPIRED_TAB = "expired_fragment"

        /**
         * Opens the detail of a vehicle on the given tab (one of the *_TAB names); with no tab the
         * vehicle's state picks live view, no-GPS or expired.
         */
        @JvmStatic
        fun createIntent(context: Context, vehicleId: Long, tab: String?): Intent =
            Intent(context, VehicleDetailActivity::class.java)
                .putExtra(EXTRA_VEHICLE_ID, vehicleId)
                .putExtra(EXTRA_TAB, tab)
    }
}
