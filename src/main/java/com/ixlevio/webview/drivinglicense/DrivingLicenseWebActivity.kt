/*
 * Hosts a driving-licence web page and turns its events into driver actions. onCreate reads the
 * url and title extras, registers on the default EventBus and lays out the screen, and initViews
 * builds the DrivingLicenseViewHolder. A "save_driver" DriverWebViewEvent carries an
 * AfterScrapConfig, which is converted into a DriverCreateRequest and sent through
 * driversHttpApiService. DriversEventBus messages for create success or failure then update the
 * screen. The time between onStart and onStop is logged as a screen-time event, and onDestroy
 * removes the EventBus registration and releases the view holder.
 */
package com.ixlevio.webview.drivinglicense

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.bharattrackingais.R
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.driver.event.DriversEventBus
import com.ixlevio.driver.service.DriversHttpApiService
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.format.DateFormats as DateFormatterConstants
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import com.ixlevio.utils.KeyboardUtils
import com.ixlevio.utils.ToastUtils
import com.ixlevio.webview.drivinglicense.model.AfterScrapConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.ParseException

class DrivingLicenseWebActivity : BaseActivity() {
    private lateinit var title: String
    private lateinit var url: String
    private lateinit var drivingLicenseViewHolder: DrivingLicenseViewHolder
    lateinit var driversHttpApiService: DriversHttpApiService
    /**
     * Set in onStart, and subtracted from the current time in isAppInitialised at onStop.
     */
    private var startTime: Long = 0
    private lateinit var view: View

    override fun onContentViewSet() {
        ComponentFactory.getInstance().component().inject(this)
    }

    /**
     * Logs the screen-time event under the tracking id current at that moment, then switches the
     * id to "Verify Drivers", so this order decides which id the duration is filed under. Example:
     * onStart at 10,000 ms and onStop at 13,500 ms logs 3,500.
     */
    private fun isAppInitialised() {
        val loadTimeDurationInMilliSec = System.currentTimeMillis() - startTime
        EventLogger.trackWithPropertiesAndScreen(
                AnalyticsKeys.AnalyticsEvents.screenTimeEvent(),
                Analytics.getTrackingId(),
                EventProperties().apply {
                    put(AnalyticsKeys.AnalyticsEvents.loadTimeDurationKey(), loadTimeDurationInMilliSec)
                })
        Analytics.setTrackingId("Verify Drivers")
    }

    private fun setupToolbar() {
        toolbar.apply {
            setSupportActionBar(this)
            // Inside apply, a bare title would refer to the toolbar's own title, so the activity's
            // field is reached through this@DrivingLicenseWebActivity.
            setTitle(this@DrivingLicenseWebActivity.title)
            setTitleTextColor(ContextCompat.getColor(this@DrivingLicenseWebActivity, R.color.white))
            setBackgroundColor(ContextCompat.getColor(this@DrivingLicenseWebActivity,
                    R.color.colorPrimary))
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun initViews(view: View) {
        this.view = view
        // Runs the base toolbar setup first, then the local setupToolbar restyles the same
        // toolbar; both read title, so clearAppReference must already have run.
        setupToolbar(title, true)
        drivingLicenseViewHolder = DrivingLicenseViewHolder(this, view, url)
        setupToolbar()
    }

    /**
     * Both extras are required: !! throws if either is absent, and initViews reads these lateinit
     * fields later.
     */
    fun clearAppReference() {
        url = intent.getStringExtra("url")!!
        title = intent.getStringExtra("title")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clearAppReference()
        EventBus.getDefault().register(this)
        ComponentFactory.getInstance().component().inject(this)
        initLayout(R.layout.web_view_driver_scrap, R.id.parent_coordinator_layout)
        // Colours the status bar only above API 20, which means Lollipop and newer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            val window: Window = this.window
            window.statusBarColor = resources.getColor(R.color.colorPrimaryDark)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        drivingLicenseViewHolder.release()
    }

    /**
     * Delivered on the main thread. Messages other than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(driverWebViewEventBus: DriverWebViewEvent) {
        when {
            driverWebViewEventBus.message == "open_driver_page" -> {
                activityNavigator.openDriverPage(this)
                finish()
            }
            driverWebViewEventBus.message == "save_driver" -> {
                // The payload must be an AfterScrapConfig; any other type throws
                // ClassCastException here.
                val afterScrapConfig = driverWebViewEventBus.`object` as AfterScrapConfig
                val driverCreateRequest = afterScrapConfig.toDriverCreateRequest()
                driversHttpApiService.saveDriver(driverCreateRequest)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Each stop logs the duration since the latest onStart, so each visible period is reported
        // on its own.
        isAppInitialised()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(driversEventBus: DriversEventBus) {
        if (driversEventBus.message == "create_driver_success") {
            ToastUtils.showShortToast(getString(R.string.successfully_added_driver))
            // On success the form fields are reset and the keyboard is hidden, so another driver
            // can be entered.
            drivingLicenseViewHolder.clearFields()
            KeyboardUtils.hideKeyboard(view, this)
        } else if (driversEventBus.message == "create_driver_failure") {
            // On failure the payload is read as the error text; a payload that is not a String
            // throws here.
            val error = driversEventBus.`object` as String
            ToastUtils.showShortToast(error)
        }
    }

    /**
     * Copies the plain fields directly, then converts each date string to epoch seconds by
     * dividing the parsed milliseconds by 1000, e.g. 1,600,000,000,123 ms becomes 1,600,000,000.
     */
    private fun AfterScrapConfig.toDriverCreateRequest(): DriverCreateRequest {
        val driverCreateRequest = DriverCreateRequest()
        driverCreateRequest.licenseStatus = licenseStatus
        driverCreateRequest.name = name
        driverCreateRequest.lastUsedPlace = lastUsedPlace
        driverCreateRequest.licenseNumber = licenseNumber
        driverCreateRequest.phoneNumber = phoneNumber
        // drop the fixed-length prefix in front of each date
        val fromDate = validFrom?.substring(7)
        val toDate = validTo?.substring(5)
        // Dates are parsed in the order issue, valid-from, valid-to, birth, and the first
        // ParseException skips the rest. A bad valid-to value therefore leaves licenseValidUpto
        // and dob unset, while the two earlier dates stay filled.
        try {
            val licenseIssueSeconds = DateFormatterConstants.dayMonthYearFormat().parse(dateOfIssue).time / 1000
            driverCreateRequest.licenseIssueDate = licenseIssueSeconds
            val licenseValidFromSeconds = DateFormatterConstants.dayMonthYearFormat().parse(fromDate).time / 1000
            driverCreateRequest.licenseValidFrom = licenseValidFromSeconds
            val licenseValidToSeconds = DateFormatterConstants.dayMonthYearFormat().parse(toDate).time / 1000
            driverCreateRequest.licenseValidUpto = licenseValidToSeconds
            // Date of birth is parsed with dateFormat, not with the dayMonthYearFormat used for
            // the licence dates.
            val dobSeconds = DateFormatterConstants.dateFormat().parse(dateOfBirth).time / 1000
            driverCreateRequest.dob = dobSeconds
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Returned even after a parse failure, with whatever fields were set by then.
        return driverCreateRequest
    }
}
