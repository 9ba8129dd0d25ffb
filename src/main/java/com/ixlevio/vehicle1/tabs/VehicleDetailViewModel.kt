/*
 * Holds the vehicle detail screen's state: the current tab, the vehicle id being shown and the
 * timing used for per-tab analytics. setVehicleId feeds a LiveData that vehicle, vehicleNumber and
 * the id given to tab fragments are read from. setupTabs registers one fragment factory per tab
 * name with a FragmentController. tabNames maps numeric ids back to those names for resolveTabId.
 * sendScreenAnalytics logs a view event for the tab in selectedTabId with the time since
 * screenStartTime, then restarts that clock.
 */
package com.ixlevio.vehicle1.tabs

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bharattrackingais.R
import com.ixlevio.common.controller.FragmentController
import com.ixlevio.geo.SingleLiveEvent
import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.utils.MapValueLookup
import com.ixlevio.document.fragment.dashboard.VehicleDocumentFragment
import com.ixlevio.fuel.NoGpsFragment
import com.ixlevio.appconfig.InAppNotificationManager
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.notification.InAppNotifEvents
import com.ixlevio.reminder.fragment.ReminderFragment
import com.ixlevio.reports.fragment.ReportFragment
import com.ixlevio.vehicle1.ExpiredFragment
import com.ixlevio.vehicle1.analytics.EventTracker
import com.ixlevio.vehicle1.history.HistoryFragment
import com.ixlevio.vehicle1.location.fragment.VehicleLiveViewFragment

class VehicleDetailViewModel : ViewModel() {
    /**
     * Tab names serve as FragmentController keys, tabFragments keys and analytics screen names, so
     * renaming one changes all three uses.
     */
    private val HISTORY_TAB_NAME = "History"
    private val REPORTS_TAB_NAME = "Reports"
    private val REMINDER_TAB_NAME = "Reminder"
    private val LIVE_VIEW_TAB_NAME = "Live View"
    private val DOCUMENTS_TAB_NAME = "Documents"
    private val NO_GPS_TAB_NAME = "no_gps_fragment"
    private val EXPIRED_TAB_NAME = "expired_fragment"
    /**
     * These numeric ids are only keys of tabNames and are separate from the R.id values held in
     * selectedTabId.
     */
    private val LIVE_VIEW_TAB_ID = 0
    private val HISTORY_TAB_ID = 1
    private val REPORTS_TAB_ID = 2
    private val REMINDER_TAB_ID = 3
    private val DOCUMENTS_TAB_ID = 4
    private val NO_GPS_TAB_ID = 5
    private val EXPIRED_TAB_ID = 6


    /**
     * Holds an R.id value that picks the branch in sendScreenAnalytics; an unmatched id falls to
     * the live view event.
     */
    var selectedTabId: Int = R.id.location
    /**
     * updateCurrentTab maps null to the live view name, so once it has been called this value is
     * not null.
     */
    var currentTab: String? = LIVE_VIEW_TAB_NAME
        private set

    var pageTitle: String = LIVE_VIEW_TAB_NAME

    var analyticsSource: String = LIVE_VIEW_TAB_NAME
    private val vehicleIdLiveData = MutableLiveData<Long>()
    val vehicleIdUpdates: LiveData<Long>
        get() = vehicleIdLiveData
    val refreshEvent = SingleLiveEvent<Boolean>()
    private val tabNameEvent = SingleLiveEvent<String>()
    val selectedTabName: LiveData<String>
        get() = tabNameEvent
    private val mapValueLookup = MapValueLookup()
    /**
     * Epoch milliseconds at which the current viewing period began; sendScreenAnalytics subtracts
     * it from the current time and then resets it.
     */
    var screenStartTime: Long = 0L

    var tabController: FragmentController? = null
    val tabNames = HashMap<Int, String>()
    /**
     * Looked up by tab name to reach the live view and report fragments; a missing entry or one of
     * another type makes those lookups do nothing.
     */
    val tabFragments = HashMap<String, Fragment>()

    /**
     * Fills the id-to-name map that resolveTabId searches by value.
     */
    init {
        tabNames[LIVE_VIEW_TAB_ID] = LIVE_VIEW_TAB_NAME
        tabNames[HISTORY_TAB_ID] = HISTORY_TAB_NAME
        tabNames[REPORTS_TAB_ID] = REPORTS_TAB_NAME
        tabNames[REMINDER_TAB_ID] = REMINDER_TAB_NAME
        tabNames[DOCUMENTS_TAB_ID] = DOCUMENTS_TAB_NAME
        tabNames[NO_GPS_TAB_ID] = NO_GPS_TAB_NAME
        tabNames[EXPIRED_TAB_ID] = EXPIRED_TAB_NAME
    }

    /**
     * Read on every access rather than cached, so it follows whatever VehicleManager holds for the
     * current id.
     */
    val vehicle: Vehicle?
        get() = VehicleManager.getInstance().getItemFromId(vehicleIdLiveData.value)

    /**
     * Is 0 until setVehicleId runs; this is the id handed to the tab fragments.
     */
    private val vehicleId: Long
        get() = vehicleIdLiveData.value ?: 0

    val vehicleNumber: String
        get() = VehicleManager.getInstance().getItemFromId(vehicleIdLiveData.value)?.vehicleNumber
                ?: ""

    /**
     * Called from the live view branch of sendScreenAnalytics; it calls stopTimer only if a
     * VehicleLiveViewFragment is registered under the live view name.
     */
    private fun refreshLiveFragment() {
        val vehicleLiveViewFragment =
            tabFragments[LIVE_VIEW_TAB_NAME] as? VehicleLiveViewFragment
        vehicleLiveViewFragment?.stopTimer()
    }

    fun refreshLiveView() {
        val vehicleLiveViewFragment =
            tabFragments[LIVE_VIEW_TAB_NAME] as? VehicleLiveViewFragment
        vehicleLiveViewFragment?.startTimer()
    }

    // Falls back to the no-GPS tab when the current tab name is not registered
    fun resolveTabId(): Int {
        // With currentTab set to History, the matching key is 1.
        return mapValueLookup.findKeyByValue(tabNames, currentTab) ?: NO_GPS_TAB_ID
    }

    fun updateCurrentTab(tab: String?) {
        currentTab = tab ?: LIVE_VIEW_TAB_NAME
    }

    fun setVehicleId(id: Long) {
        vehicleIdLiveData.value = id
    }

    fun trackTabEvent(eventName: String) {
        EventTracker.trackEventWithDetail(eventName, "Vehicle Detail", analyticsSource)
    }

    /**
     * postValue allows calls from any thread; observers receive the name later on the main thread.
     */
    fun selectTab(tab: String) {
        tabNameEvent.postValue(tab)
    }

    fun setupTabs(fragmentManager: FragmentManager, intent: Intent) {
        // Each call builds a new controller that starts on currentTab, or on live view if that is
        // null, and registers all seven tab names with the same argument 1.
        tabController = FragmentController(fragmentManager, currentTab ?: LIVE_VIEW_TAB_NAME)
        // Each lambda reads vehicleId when it runs, not when it is registered, so it uses the id
        // in force at that moment.
        tabController?.addFragment(LIVE_VIEW_TAB_NAME, 1) {
            VehicleLiveViewFragment.newInstance()
        }
        tabController?.addFragment(NO_GPS_TAB_NAME, 1) {
            NoGpsFragment.newInstance(
                vehicleId
            )
        }
        tabController?.addFragment(EXPIRED_TAB_NAME, 1) {
            ExpiredFragment.newInstance()
        }
        tabController?.addFragment(REPORTS_TAB_NAME, 1) {
            ReportFragment.newInstance(vehicleId)
        }
        tabController?.addFragment(DOCUMENTS_TAB_NAME, 1) {
            VehicleDocumentFragment.newInstance(
                vehicleId
            )
        }
        tabController?.addFragment(REMINDER_TAB_NAME, 1) {
            ReminderFragment.newInstance(vehicleId)
        }
        tabController?.addFragment(HISTORY_TAB_NAME, 1) {
            HistoryFragment.newInstance(
                vehicleId
            )
        }
    }

    fun sendScreenAnalytics() {
        var eventValue = ""
        // screenName starts as the previously stored tracking id, so the else branch, which sets
        // no screen name, reports under the last tracked screen.
        var screenName = Analytics.getTrackingId()
        var showInAppNotif = false
        val detailModelBuilder = EventProperties()
        // Each matched tab queries InAppNotificationManager with its own code; the else branch
        // skips that check and logs no in-app notification event.
        when (selectedTabId) {
            R.id.location -> {
                eventValue = AnalyticsEvents.liveViewTabViewed
                showInAppNotif = InAppNotificationManager.shouldShowNotification(4)
                screenName = LIVE_VIEW_TAB_NAME
                refreshLiveFragment()
            }
            R.id.history -> {
                eventValue = AnalyticsEvents.historyTabViewed
                showInAppNotif = InAppNotificationManager.shouldShowNotification(6)
                screenName = HISTORY_TAB_NAME
            }
            R.id.reports -> {
                // Uses the report fragment's selected report when there is one, and the default
                // name otherwise.
                var reportType: String? = AnalyticsEvents.defaultReportName
                val fragment = tabFragments[REPORTS_TAB_NAME]
                if (fragment is ReportFragment) {
                    if (fragment.getSelectedReport() != null) reportType = fragment.getSelectedReport()
                }
                detailModelBuilder.put(AnalyticsEvents.reportTypeKey, reportType)
                eventValue = AnalyticsEvents.reportsTabViewed
                showInAppNotif = InAppNotificationManager.shouldShowNotification(5)
                screenName = REPORTS_TAB_NAME
            }
            R.id.reminder -> {
                eventValue = AnalyticsEvents.reminderTabViewed
                showInAppNotif = InAppNotificationManager.shouldShowNotification(7)
                screenName = REMINDER_TAB_NAME
            }
            R.id.documents -> {
                eventValue = AnalyticsEvents.documentsTabViewed
                showInAppNotif = InAppNotificationManager.shouldShowNotification(8)
                screenName = DOCUMENTS_TAB_NAME
            }
            else -> eventValue = AnalyticsEvents.liveViewTabViewed
        }
        // For example, a screenStartTime of 10000 and a current time of 25000 give 15000 ms spent
        // on the tab.
        val viewTimePeriod = System.currentTimeMillis() - screenStartTime
        if (showInAppNotif) {
            val logMessage = "sending time : " + viewTimePeriod + " , screenName : " + screenName
            val inAppNotificationResponse = InAppNotificationManager.notification
            // The notification view event is logged only when the notification exists and has a
            // max-visibility value.
            if (inAppNotificationResponse?.getMaxTimesScreenVisiblity() != null) {
                InAppNotifEvents.logInAppNotifViewEvent(
                    System.currentTimeMillis() - screenStartTime,
                    inAppNotificationResponse.getMaxTimesScreenVisiblity(),
                    inAppNotificationResponse.getCampaignName(),
                    screenName
                )
            }
        }
        detailModelBuilder.put(AnalyticsEvents.timeSpentKey, viewTimePeriod)
        detailModelBuilder.put(AnalyticsEvents.vehicleNumberKey, vehicleNumber)
        EventLogger.trackWithPropertiesAndScreen(eventValue, screenName, detailModelBuilder)
        // Storing the screen name makes it the fallback for the next call's unmatched tab.
        Analytics.setTrackingId(screenName)
        screenStartTime = System.currentTimeMillis()
    }
}
