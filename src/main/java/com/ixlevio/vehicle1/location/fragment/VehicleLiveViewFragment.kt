/*
 * Shows one vehicle live on a Google map and fills a bottom sheet with detail sections for it.
 * Data flows from LiveData on LocationFragment1ViewModel, through observers registered in
 * onActivityCreated, into a vehicle marker, an accuracy circle and sheet sections: today's report,
 * driver/consigner, vehicle control, sensors, call to action and passbook. Position updates under
 * 5 units of mapUtils.distance glide by tween, and larger ones jump. The camera follows the
 * vehicle until the user moves it, which shows a recenter button. The view model must be
 * initialised, in onActivityCreated or onValueChanged, before any view setup or observer runs. The
 * map arrives asynchronously, so the marker is created by whichever comes first with a known
 * location: the map callback or the location observer.
 */
package com.ixlevio.vehicle1.location.fragment

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bharattrackingais.R
import com.crashlytics.android.Crashlytics
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.appconfig.FeatureGatingManager
import com.ixlevio.appconfig.InAppNotificationManager
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.common.base.BaseFragment3
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.utils.LatLngInterpolator
import com.ixlevio.utils.MapUtils
import com.ixlevio.utils.AppUtils.dpToPx
import com.ixlevio.utils.DensityUtils.dpToPxInt
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.show
import com.ixlevio.vehicle.factory.VehicleViewModelFactory
import com.ixlevio.issues.analytics.IssueAnalytics as IssueSubmitAnalytics
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.ixlevio.vehicle1.TodayReportView
import com.ixlevio.vehicle1.analytics.EventTracker
import com.ixlevio.vehicle1.controllers.DriverConsignerController
import com.ixlevio.vehicle1.controllers.VehicleControlController
import com.ixlevio.vehicle1.passbook.error.PassbookException
import com.ixlevio.vehicle1.getMotionStatusName
import com.ixlevio.vehicle1.icon.factory.IconFactory
import com.ixlevio.vehicle1.passbook.NewVehiclePassbookController
import com.ixlevio.vehicle1.passbook.VehiclePassbookController
import kotlinx.android.synthetic.main.location_fragment1_fragment.*
import kotlinx.android.synthetic.main.location_fragment1_fragment.view.*
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Fragment that owns the live map and bottom sheet. It relies on the field injection in its init
 * block, and its state is shared between LiveData observers and map callbacks: vehicleMarker,
 * accuracyCircle, googleMap, markerAnimator and isFollowingPaused.
 */
class VehicleLiveViewFragment : BaseFragment3(), MapProvider {

    @Inject
    lateinit var iconFactory: IconFactory
    /**
     * Currently attached today-report view, kept so the next report can remove it before adding a
     * fresh one.
     */
    private var reportView: View? = null
    /**
     * Current call-to-action view in collapsable_view, removed and replaced on each vehicleCTA
     * emission.
     */
    var ctaView: View? = null
    /**
     * True while the map fills the screen; toggled by the fullscreen button and sent with its
     * analytics events.
     */
    var isFullscreen = false

    /**
     * Idle events are skipped when the zoom equals mapUtils.getZoom(), the level the code itself
     * moves the camera to. An idle at any other zoom counts as user movement; a pan that keeps
     * that zoom is skipped as well.
     */
    val cameraIdleListener = GoogleMap.OnCameraIdleListener {
        // condition to check whether the camera move event is triggered by us
        if (googleMap?.cameraPosition?.zoom == mapUtils.getZoom()) return@OnCameraIdleListener

        // pause the following if the user moves the camera
        if (!isFollowingPaused) {
            // showRecenterButton sets isFollowingPaused, so later idle events do nothing until a
            // recenter finishes and clears the flag.
            showRecenterButton()
        }
    }

    /**
     * Injection runs at construction, so iconFactory, mapUtils and activityNavigator are set
     * before any lifecycle callback uses them.
     */
    init {
        ComponentFactory.getInstance().appComponent.inject(this)
    }

    companion object {
        fun newInstance() = VehicleLiveViewFragment()
    }

    /**
     * Left unset when initViewModel fails; callers check isInitialized before they touch it.
     */
    private lateinit var viewModel: LocationFragment1ViewModel

    /**
     * Adapter built lazily for motion status 6 and reused on later refreshes.
     */
    private var infoWindowAdapter: GoogleMap.InfoWindowAdapter? = null

    /**
     * Picks the info window adapter from the current motion status, and also sets the map's
     * info-window click listener. Status 6 with the "vehicle_report_an_issue" feature on gets the
     * cached custom adapter, and a click opens the issue screen for this vehicle. Status 3 returns
     * null, so the map's default window shows the marker title. Every other status, and status 6
     * with the feature off, returns null.
     */
    private fun getInfoWindowAdapter(): GoogleMap.InfoWindowAdapter? {

        val motionStatus = viewModel.motionStatusLiveData.value

        return when (motionStatus) {
            6 -> {
                if (FeatureGatingManager.getInstance().isFeatureEnabled("vehicle_report_an_issue")) {
                    googleMap?.setOnInfoWindowClickListener {
                        IssueSubmitAnalytics.track(
                            EventProperties().also {
                                it.put(
                                    AnalyticsEvents.statusKey,
                                    AnalyticsEvents.reportIssueValue
                                )
                            }
                        )
                        // Tracks the report-issue analytics event before navigating, so the event
                        // is recorded even if the new screen fails to open.
                        activityNavigator.openIssue(context, viewModel.vehicleId)
                    }
                    // The adapter is created once per fragment with the current activity and then
                    // reused.
                    if (infoWindowAdapter == null) {
                        infoWindowAdapter = mapUtils.createInfoWindowAdapter(requireActivity())
                    }
                    infoWindowAdapter
                } else null
            }
            // The default info window shows the speed as the marker title. For example, a speed of
            // 42.7 becomes 42 through toInt, followed by the R.string.kmph text. A null speed is
            // written by the template as the text null.
            3 -> {
                googleMap?.setOnInfoWindowClickListener(null)
                vehicleMarker?.setInfoWindowAnchor(.5f, .5f)
                vehicleMarker?.title =
                    "${viewModel.speedLiveData.value?.toInt()} ${getString(R.string.kmph)}"
                null
            }
            else -> {
                // Clearing the listener stops clicks on a window left over from status 6 from
                // opening the issue screen.
                googleMap?.setOnInfoWindowClickListener(null)
                null
            }
        }
    }

    /**
     * Passbook controller created on the first setupPassbook call and registered as a lifecycle
     * observer.
     */
    private var passbookController: NewVehiclePassbookController? = null
    private var driverConsignerView: View? = null
    private var driverConsignerController: DriverConsignerController? = null
    private var vehicleControlView: View? = null
    private var vehicleControlController: VehicleControlController? = null
    private var sensorsView: View? = null

    /**
     * Set by onValueChanged. The detail-progress observer uses it to look up the cached vehicle in
     * VehicleManager.
     */
    var vehicleId: Long? = null

    /**
     * Created by setupVehicleMarker. The location, orientation and progress observers move, rotate
     * or reposition it, and all of them do nothing while it is null.
     */
    var vehicleMarker: Marker? = null
    override var googleMap: GoogleMap? = null
    /**
     * Created with the marker and moved with it. Its fill comes from rippleColor, and mapUtils
     * drives its stroke width.
     */
    var accuracyCircle: Circle? = null

    /**
     * True only between the sheet reaching STATE_EXPANDED and reaching STATE_COLLAPSED.
     */
    private var timerRunning = false

    /**
     * Time in milliseconds when the sheet last expanded; stopTimer measures from it.
     */
    private var timerStart = 0L

    @Inject
    lateinit var mapUtils: MapUtils

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    lateinit var supportMapFragment: TouchSupportMapFragment

    /**
     * Child fragment added once the map is ready. closeFab is called on map touches, sheet clicks,
     * root clicks and back presses.
     */
    val backHandler = MapConfigFragment.newInstance()
    /**
     * Running position tween. It is ended before a new location is applied, when detail loading
     * changes, and in onDestroyView.
     */
    var markerAnimator: ValueAnimator? = null
    /**
     * True once the user has moved the camera. While set, tweens and position jumps leave the
     * camera where it is. It is cleared when a recenter finishes and on every detail-progress
     * change.
     */
    var isFollowingPaused = false

    override fun getScreenName(): String {
        return "Live View"
    }

    /**
     * Gives collapsable_view 16 dp side margins. The cast requires its parent to be a
     * RelativeLayout, or it throws ClassCastException.
     */
    private fun setupLayoutMargins() {
        val parentLayout = bottom_sheet_cardview.collapsable_view
        val params: RelativeLayout.LayoutParams =
            parentLayout.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(dpToPx(16f, context).toInt(), 0, dpToPx(16f, context).toInt(), 0)
    }

    /**
     * Order matters: the view model must exist before setupViews and the observers, because both
     * read viewModel.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        setupLayoutMargins()

        initViewModel()

        // initViewModel swallows its failure. In that case no views or observers are set up here,
        // and onValueChanged tries again later.
        if (!::viewModel.isInitialized) return

        setupViews()

        observeSpeed()

        viewModel.currentLocationText.observe(viewLifecycleOwner, Observer { text ->

            tv_currentLocation.text = text
        })

        viewModel.lastUpdatedAt.observe(viewLifecycleOwner, Observer {
            tv_last_updated.text = it
        })

        viewModel.motionStatusText.observe(viewLifecycleOwner, Observer {
            tv_motion_status.text = it
        })

        viewModel.motionStatusTextColor.observe(viewLifecycleOwner, Observer {
            tv_motion_status.setTextColor(it)
        })

        viewModel.rippleColor.observe(viewLifecycleOwner, Observer {
            accuracyCircle?.fillColor = it
        })

        // The first non-null location creates the marker. Each later one either tweens or jumps
        // the marker and the circle.
        viewModel.currentLatLng.observe(viewLifecycleOwner, Observer {

            if (it == null) return@Observer

            when (vehicleMarker) {
                // Draw initial marker on map automatically
                null -> setupVehicleMarker()
                else -> {

                    // Ending the tween jumps it to its final position first, so the next move
                    // starts from the previous target and not from a midway point.
                    markerAnimator?.end()

                    // The !! uses below need both the map and the circle, and either may still be
                    // missing while the map loads.
                    if (googleMap == null || accuracyCircle == null) return@Observer

                    val oldPosition = vehicleMarker!!.position

                    // For example, a move of 3 is tweened over 27.5 seconds, while a move of 50
                    // snaps at once and recentres the camera at mapUtils.getZoom().
                    if (mapUtils.distance(oldPosition, it) < 5) {

                        markerAnimator = animateMarker(
                            it,
                            vehicleMarker!!,
                            accuracyCircle!!,
                            googleMap!!
                        )

                    } else {

                        vehicleMarker!!.position = it
                        accuracyCircle!!.center = it

                        if (!isFollowingPaused) mapUtils.moveCamera(
                            it,
                            googleMap,
                            mapUtils.getZoom()
                        )
                    }
                }
            }
        })

        // Headings that arrive before the marker exists are dropped, because the marker is checked
        // for null.
        viewModel.orientation.observe(viewLifecycleOwner, Observer {
            vehicleMarker?.let { marker -> mapUtils.rotateMarker(it, marker) }
        })


        // True means vehicle details are loading: the marker snaps to the location cached in
        // VehicleManager and the progress bar shows. False means loading finished: the info window
        // is rebuilt and the progress bar hides.
        viewModel.isVehicleDetailInProgress.observe(viewLifecycleOwner, Observer {

            markerAnimator?.end()

            // Each detail load turns following back on, so the camera tracks the newly loaded
            // vehicle.
            isFollowingPaused = false

            if (it) {

                updateMarkerInfo()

                progress_bar.show()

                // Uses the fragment's vehicleId field, set by onValueChanged, not the view model's
                // id.
                val vehicle =
                    VehicleManager.getInstance().getItemFromId(vehicleId)

                val currentLatLng = vehicle?.location?.latLng

                if (currentLatLng != null && vehicleMarker != null) {

                    vehicleMarker?.position = currentLatLng
                    accuracyCircle?.center = currentLatLng
                    mapUtils.moveCamera(currentLatLng, googleMap, mapUtils.getZoom())
                }

            } else {

                // Hiding first makes the map redraw the window with the refreshed adapter when it
                // is shown again.
                vehicleMarker?.hideInfoWindow()

                refreshInfoWindowAdapter()

                // Show the info window unless the motion status is 1 or 2
                val motionStatusLiveData = viewModel.motionStatusLiveData.value
                if (motionStatusLiveData != 1 && motionStatusLiveData != 2) {
                    vehicleMarker?.showInfoWindow()
                }

                progress_bar.hide()

            }
        })

        // Shows the value from singleVehicleCallThrowable as a long toast.
        viewModel.singleVehicleCallThrowable.observe(viewLifecycleOwner, Observer {

            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })

        // Each non-null report rebuilds three sections in collapsable_view. Each helper removes
        // its previous view first, so repeated emissions replace sections instead of stacking
        // them.
        viewModel.todayReport.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                renderTodayReport(it)
                addDriverConsignerView()
                addVehicleControlView()
            }
        })

        // The previous sensor section is removed from vehicle_sensors before a new
        // VehicleSensorsSection builds its view with vehicle_sensors passed as the container.
        viewModel.vehicleSensors.observe(viewLifecycleOwner, Observer {
            if (it != null) {

                sensorsView?.let {
                    vehicle_sensors.removeView(it)
                }

                val vehicleSensorsSection = VehicleSensorsSection(it)
                sensorsView = vehicleSensorsSection.createView(
                    layoutInflater, vehicle_sensors
                )
            }
        })

        // The old CTA view is removed even when no activity is attached. In that case no
        // replacement is added.
        viewModel.vehicleCTA.observe(viewLifecycleOwner, Observer {

            ctaView?.let {
                collapsable_view.removeView(it)
            }

            activity?.let { notNullActivity ->

                val vehicleCtaBuilder = VehicleCtaBuilder(it)
                ctaView = vehicleCtaBuilder.createView(notNullActivity)
                // Index 0 keeps the call-to-action at the top of collapsable_view, above the
                // sections added by the report observer.
                collapsable_view.addView(ctaView, 0)
            }
        })

        // Any motion status change re-evaluates the info window adapter and whether the window
        // stays open.
        viewModel.motionStatusLiveData.observe(viewLifecycleOwner, Observer {
            updateMarkerInfo()
        })
    }

    /**
     * Creates the driver/consigner controller once and registers it on the fragment lifecycle.
     * Each call binds the current vehicle and swaps the section's view at the end of
     * collapsable_view.
     */
    private fun addDriverConsignerView() {

        if (driverConsignerController == null) {
          val driverConsignerController=  DriverConsignerController(layoutInflater)
            driverConsignerController.also { driverConsignerController ->
                this@VehicleLiveViewFragment.driverConsignerController = driverConsignerController
                lifecycle.addObserver(driverConsignerController)
            }

        }

        // Rebinding on every call lets a vehicle switch refresh the section without creating a new
        // controller.
        driverConsignerController?.bindVehicle(viewModel.vehicleId)

        driverConsignerView?.let {
            collapsable_view.removeView(it)
        }

        driverConsignerView = driverConsignerController?.getContentView()

        collapsable_view.addView(driverConsignerView)
    }

    /**
     * The old control view is always removed. A new one is added only when the cached vehicle has
     * isUsesImmobilization set, so switching to a vehicle without it leaves the section out.
     */
    private fun addVehicleControlView() {

        vehicleControlView?.let {
            collapsable_view.removeView(it)
        }

        val vehicle = VehicleManager.getInstance()?.getItemFromId(viewModel.vehicleId)

        if (vehicle != null && vehicle.isUsesImmobilization) {

            // The controller and its banner listener are created once and reused for later
            // vehicles through setVehicleId.
            if (vehicleControlController == null) {

                VehicleControlController(
                    layoutInflater,
                    object : VehicleControlController.MobilityBannerListener {
                        override fun onBannerUpdate(colorAndTextPair: Pair<Int, Int>) {

                            // The pair carries a colour resource and a string resource. A first
                            // value of -1 means hide the banner; any other value is resolved with
                            // ContextCompat.getColor and used as the background behind the second
                            // value's text.
                            if (colorAndTextPair.first == -1) {
                                hideBanner()
                            } else {
                                showBanner()
                                val tvMsgBanner = tv_msg_banner
                                ContextCompat.getColor(tvMsgBanner.context, colorAndTextPair.first)
                                    .let { color ->
                                        tvMsgBanner.setBackgroundColor(color)
                                        tvMsgBanner.text = getString(colorAndTextPair.second)
                                    }
                            }
                        }
                    }).also { vehicleControlController ->
                    this@VehicleLiveViewFragment.vehicleControlController = vehicleControlController
                    lifecycle.addObserver(vehicleControlController)
                }
            }

            vehicleControlController?.setVehicleId(viewModel.vehicleId)

            vehicleControlView = vehicleControlController?.getView()

            collapsable_view.addView(vehicleControlView)
        }
    }

    /**
     * Turns on the options menu and hands inflation of location_fragment1_fragment to setupUI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setHasOptionsMenu(true)

        return setupUI(
            inflater, container, R.layout.location_fragment1_fragment
        )
    }

    override fun onDestroyView() {

        super.onDestroyView()

        // Ending the tween and the pulse stops them from touching map objects after the view is
        // gone.
        markerAnimator?.end()
        // Pairs with the addUpdateListener call in drawAccuracyCircle.
        mapUtils.removeUpdateListeners()
    }

    private fun hideBanner() {
        tv_msg_banner.hide()
    }

    private fun showBanner() {
        tv_msg_banner.show()
    }

    override fun initSearch(view: SearchView?) {}

    /**
     * Returns the same "Live View" key as getScreenName.
     */
    override val messageKey: String get() {
        return "Live View"
    }

    /**
     * Builds the view model from the parent vehicle's uniqueId. A null at any step throws through
     * !!, and a non-numeric id throws from toLong; either way the failure is only logged and
     * viewModel stays unset. ViewModelProvider returns the existing instance on later calls, so
     * switching vehicles goes through changeVehicleId instead.
     */
    private fun initViewModel() {

        try {
            getVehicleViewModel()!!.vehicle!!.uniqueId!!.toLong().let { vehicleId ->
                viewModel = ViewModelProvider(
                    this,
                    VehicleViewModelFactory(vehicleId)
                ).get(LocationFragment1ViewModel::class.java)
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    /**
     * Each speed change refreshes the info window, so the status-3 title shows the latest speed.
     */
    private fun observeSpeed() {
        viewModel.speedLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            updateMarkerInfo()
        })
    }

    /**
     * Adds the marker at the current location, makes the marker click refresh the info window,
     * centres the camera and draws the accuracy circle. It also wires the recenter button, even
     * when the location is still null.
     */
    private fun setupVehicleMarker() {

        viewModel.currentLatLng.value?.let { latLng ->

            vehicleMarker =
                mapUtils.addMarker(latLng, iconFactory.selectedIcon.iconRes, googleMap)

            googleMap?.setOnMarkerClickListener { marker ->

                EventTracker.trackEventWithProperties(AnalyticsEvents.markerEvent, "Live View",
                    EventProperties().apply { put(AnalyticsEvents.statusKey, viewModel.vehicle.getMotionStatusName()) })

                updateMarkerInfo()

                // Returning false keeps the map's default marker-click behaviour, which opens the
                // info window and moves the camera to the marker.
                return@setOnMarkerClickListener false
            }

            mapUtils.centerCamera(latLng, googleMap, mapUtils.getZoom())
            drawAccuracyCircle(latLng)
        }

        recenter_fab.setOnClickListener {
            // Detaching the idle listener stops the programmatic animation from being taken as a
            // user move and showing the button again.
            googleMap?.setOnCameraIdleListener(null)
            mapUtils.animateCamera(
                vehicleMarker!!.position,
                mapUtils.getZoom(),
                googleMap!!,
                object : DashboardCallback {
                    // Runs when the recenter animation ends: following resumes, zoom controls and
                    // the button hide, and idle detection is attached again.
                    override fun onDone() {
                        isFollowingPaused = false
                        googleMap?.uiSettings?.isZoomControlsEnabled = false
                        recenter_fab.hide()
                        googleMap?.setOnCameraIdleListener(cameraIdleListener)
                    }
                }
            )
            EventTracker.trackEventWithProperties(AnalyticsEvents.recenterEvent, "Live View",
                EventProperties().apply { put(AnalyticsEvents.fullscreenKey, isFullscreen) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the in-app notification for id 4 in inAppNotifContainer when the manager allows
        // it; otherwise clears any finished one.
        if (InAppNotificationManager.shouldShowNotification(4)) {
            showInAppNotif(R.id.inAppNotifContainer, "Live View")
        } else {
            dismissInAppIfFinished()
        }
    }

    private fun setupPassbook() {

        // Built once with zero start and end times; later vehicle selections reuse it through
        // switchPassbook.
        if (passbookController == null) {
            NewVehiclePassbookController(
                viewModel.vehicleId,
                rl_passbook,
                0L,
                0L,
                "vehicle_detail_live"
            ).also {
                this@VehicleLiveViewFragment.passbookController = it
                lifecycle.addObserver(it)
            }
        }

        // Each call points the shared controller at the current vehicle in LIVE_DATA mode.
        passbookController?.switchPassbook(
            vehicleId = viewModel.vehicleId.toLong(),
            passbookType = VehiclePassbookController.PassbookMode.LIVE_DATA
        )
    }

    /**
     * Only restarts the start time while a timing is already running. The sheet callback starts
     * timing itself.
     */
    fun startTimer() {
        if (timerRunning) {
            timerStart = System.currentTimeMillis()
        }
    }

    /**
     * Logs how long the sheet stayed expanded. For example, expanding at 10,000 ms and collapsing
     * at 14,500 ms logs 4,500. It leaves timerRunning for the caller to clear.
     */
    fun stopTimer() {
        if (timerRunning) {
            val timerStop = System.currentTimeMillis() - timerStart
            EventTracker.trackEventWithProperties(AnalyticsEvents.stopEvent, "Live View",
                EventProperties().apply { put(AnalyticsEvents.durationKey, timerStop) })
        }
    }

    fun getMap(): GoogleMap? {
        return googleMap
    }

    /**
     * Called when the selected vehicle changes. It hides the banner until the control section
     * reports again, stores the id, creates the view model if earlier attempts failed, then
     * switches the view model and the passbook to the new vehicle.
     */
    override fun onValueChanged(vehicleId: Long, refresh: Boolean) {
        hideBanner()
        this.vehicleId = vehicleId
        if (!::viewModel.isInitialized) {
            initViewModel()
        }
        // If initialisation still failed, neither the view model nor the passbook is touched.
        if (!::viewModel.isInitialized) return
        viewModel.changeVehicleId(vehicleId, resources)
        setupPassbook()
    }

    /**
     * Sets up the map, the bottom sheet and the fullscreen toggle. A tap on the root view closes
     * the config FAB.
     */
    private fun setupViews() {

        addMapSetup()

        setupBottomSheet()

        setupFullscreenButton()

        root_location_fragment.setOnClickListener {
            backHandler.closeFab()
        }
    }

    private fun setupFullscreenButton() {

        fullscreen_fab.setOnClickListener {

            if (isFullscreen) {
                applyNormalLayout()
            } else {
                applyFullscreenLayout()
            }
            // The layout is switched before tracking, so the logged value is the new fullscreen
            // state.
            EventTracker.trackEventWithProperties(AnalyticsEvents.fullscreenEvent, "Live View",
                EventProperties().apply { put(AnalyticsEvents.fullscreenKey, isFullscreen) })
        }
    }

    /**
     * Hides the sheet and drops the map's bottom margin to 0. It then posts tagged
     * PassbookException events on the default EventBus to hide the bottom navigation and the
     * action bar, and swaps the button to its collapse icon.
     */
    private fun applyFullscreenLayout() {

        AnalyticsTracker.trackEvent("Veh_Detail_Map_Max")

        bottom_sheet_cardview.hide()

        val mapParams = map_container.layoutParams as ConstraintLayout.LayoutParams

        mapParams.bottomMargin = 0

        EventBus.getDefault().post(PassbookException("hide_bottom_navigation_view"))

        EventBus.getDefault().post(PassbookException("hide_action_bar"))

        fullscreen_fab.setImageResource(R.drawable.ic_collapse_map_black)

        isFullscreen = true
    }

    /**
     * Undoes applyFullscreenLayout: the sheet shows again, the map gets a 125 dp bottom margin,
     * and show events are posted for the navigation view and the action bar.
     */
    private fun applyNormalLayout() {

        AnalyticsTracker.trackEvent("Veh_Detail_Map_Min")

        bottom_sheet_cardview.show()

        val mapParams = map_container.layoutParams as ConstraintLayout.LayoutParams

        mapParams.bottomMargin = dpToPxInt(125f)

        fullscreen_fab.setImageResource(R.drawable.ic_expand_map_black)

        EventBus.getDefault().post(PassbookException("show_bottom_navigation_view"))

        EventBus.getDefault().post(PassbookException("show_action_bar"))

        isFullscreen = false
    }

    /**
     * Pauses following and turns on zoom controls while the user explores the map.
     */
    private fun showRecenterButton() {
        recenter_fab.show()
        googleMap?.uiSettings?.isZoomControlsEnabled = true
        isFollowingPaused = true
    }

    /**
     * Wires the sheet callbacks for analytics timing, passbook refresh and corner morphing, then
     * installs the back-key handling that collapses the sheet.
     */
    private fun setupBottomSheet() {

        // setup bottom sheet behaviour
        val bottomSheetBehavior = BottomSheetBehavior.from(
            bottom_sheet_cardview
        )

        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {


                // Only the expanded and collapsed states produce an event. Dragging and settling
                // map to null and log nothing.
                val eventName = when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Entering the expanded state again without collapsing first restarts the
                        // start time.
                        timerRunning = true
                        timerStart = System.currentTimeMillis()
                        passbookController?.refreshPassbook(reset = true)
                        AnalyticsEvents.expandEvent
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // stopTimer runs before the flag is cleared, because it only logs while
                        // timerRunning is true.
                        stopTimer()
                        timerRunning = false
                        passbookController?.refreshPassbook(reset = false)
                        AnalyticsEvents.collapseEvent
                    }
                    else -> null
                }

                eventName?.let {
                    EventTracker.trackEventWithProperties(eventName, "Live View", EventProperties().apply {
                        put(AnalyticsEvents.statusKey, viewModel.vehicle.getMotionStatusName()) }) }}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                // slideOffset goes from 0 when collapsed to 1 when expanded. For example, at 0.25
                // the small view's alpha is 0.75, the line's alpha is 0.25, and every rounded
                // corner is 20 dp × 0.75, or 15 dp in pixels. When fully expanded the corners are
                // square.
                val topCardViewOffset = 1 - slideOffset

                view_small.alpha = topCardViewOffset

                line.alpha = slideOffset

                val bottomSheetBackground =
                    bottom_sheet_cardview.background as GradientDrawable

                // The sheet rounds its top corners, while the top card and the sensor section
                // round their bottom corners. Each background must be a GradientDrawable for these
                // casts to succeed.
                applyCornerRadii(
                    bottomSheetBackground,
                    dpToPxInt(20f) * topCardViewOffset,
                    dpToPxInt(20f) * topCardViewOffset,
                    0f, 0f
                )

                val topCardViewBackground =
                    constraintLayout.background as GradientDrawable

                applyCornerRadii(
                    topCardViewBackground,
                    0f, 0f,
                    dpToPxInt(20f) * topCardViewOffset,
                    dpToPxInt(20f) * topCardViewOffset
                )
                val sensorViewBackground =
                    vehicle_sensors.background as GradientDrawable

                applyCornerRadii(
                    sensorViewBackground,
                    0f, 0f,
                    dpToPxInt(20f) * topCardViewOffset,
                    dpToPxInt(20f) * topCardViewOffset
                )

            }
        })

        setBackHandler(bottomSheetBehavior)
    }

    /**
     * Sets per-corner radii in clockwise order, starting at top-left.
     */
    fun applyCornerRadii(
        drawable: GradientDrawable,
        topLeft: Float, topRight: Float,
        bottomRight: Float, bottomLeft: Float
    ) {
        // GradientDrawable takes eight values as x/y pairs per corner; repeating each radius makes
        // every corner circular.
        drawable.cornerRadii = floatArrayOf(
            topLeft, topLeft, topRight, topRight,
            bottomRight, bottomRight, bottomLeft, bottomLeft
        )
    }

    /**
     * Tweens the marker and circle linearly from the marker's current position to the destination
     * over 27,500 ms, using LatLngInterpolator for each frame. The caller keeps the returned
     * animator so it can end it early.
     */
    fun animateMarker(
        destination: LatLng,
        marker: Marker,
        circle: Circle,
        googleMap: GoogleMap
    ): ValueAnimator {

        val startPosition = marker.position
        val endPosition = destination

        val latLngInterpolator = LatLngInterpolator()

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        valueAnimator.duration = 27500

        valueAnimator.interpolator = LinearInterpolator()

        valueAnimator.addUpdateListener {
            // Errors in a frame are logged so one failing frame doesn't crash the app.
            try {

                val v = it.animatedFraction

                val newPosition =
                    latLngInterpolator.interpolate(v, startPosition, endPosition)

                marker.position = newPosition

                circle.center = newPosition

                // Follows at the camera's current zoom, so a zoom level the user chose is kept
                // during the tween.
                if (!isFollowingPaused) {
                    mapUtils.moveCamera(newPosition, googleMap, googleMap.cameraPosition.zoom)
                }

            } catch (e: Exception) {
                Crashlytics.logException(e)
            }
        }

        valueAnimator.start()

        return valueAnimator
    }

    /**
     * Makes the root view focusable and focused so it receives key events. Only ACTION_DOWN is
     * handled, and a null event counts as not down. Back on an expanded sheet collapses it and
     * consumes the press; otherwise closeFab's result decides whether back is consumed. Other keys
     * are never consumed.
     */
    private fun setBackHandler(bottomSheetBehavior: BottomSheetBehavior<LinearLayout>) {
        view?.let {
            it.isFocusableInTouchMode = true
            it.requestFocus()

            it.setOnKeyListener { _, keyCode, keyEvent ->
                if (keyEvent?.action ?: -1 == KeyEvent.ACTION_DOWN) {

                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            if (bottomSheetBehavior.state ==
                                BottomSheetBehavior.STATE_EXPANDED
                            ) {
                                bottomSheetBehavior.state =
                                    BottomSheetBehavior.STATE_COLLAPSED
                                true
                            } else {
                                backHandler.closeFab()
                            }
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
        }
    }

    private fun addMapSetup() {

        // The cast requires the child with id map to be a TouchSupportMapFragment, or it throws.
        supportMapFragment =
            (childFragmentManager.findFragmentById(R.id.map) as TouchSupportMapFragment).also { touchsupportMapFragment ->

                touchsupportMapFragment.getMapAsync { googleMap ->

                    this.googleMap = googleMap

                    // Everything below runs once the map is ready. The marker is created here only
                    // if a location already arrived, because the location observer cannot place it
                    // without a map.
                    googleMap.uiSettings.isCompassEnabled = false

                    if (viewModel.currentLatLng.value != null) {
                        setupVehicleMarker()
                        googleMap.uiSettings.isMyLocationButtonEnabled = false
                    }

                    // The config fragment is added only after the map exists, so closeFab calls
                    // made from map callbacks have a target.
                    childFragmentManager.beginTransaction().apply {

                        add(
                            R.id.map_config_container, backHandler
                        )

                        commit()
                    }

                    bottom_sheet_cardview.setOnClickListener {
                        backHandler.closeFab()
                    }

                    googleMap.uiSettings.isZoomControlsEnabled = false

                    // Idle detection starts only after the initial camera placement above.
                    googleMap.setOnCameraIdleListener(cameraIdleListener)
                }

                touchsupportMapFragment.setTouchListener(object :
                        TouchSupportMapFragment.TouchListener {

                        override fun onMapTouch(event: MotionEvent?): Boolean {

                            // Any touch-down on the map closes the config FAB.
                            if (event?.action == MotionEvent.ACTION_DOWN) {
                                backHandler.closeFab()
                            }

                            return true
                        }
                    })
            }
    }

    /**
     * Passing null restores the map's default info window, which shows the marker title.
     */
    private fun refreshInfoWindowAdapter() {
        googleMap?.setInfoWindowAdapter(getInfoWindowAdapter())
    }

    /**
     * Rebuilds the info window for the current status. The window is reopened only if it was
     * showing and the status is 3 or 6, the two statuses for which getInfoWindowAdapter prepares
     * content.
     */
    private fun updateMarkerInfo() {

        // Avoid showing the info window again, when it is hidden when motion status changes
        val wasInfoWindowShown = vehicleMarker?.isInfoWindowShown

        // Hiding before refreshing forces a shown window to redraw with the new title or adapter.
        vehicleMarker?.hideInfoWindow()

        refreshInfoWindowAdapter()

        if (wasInfoWindowShown == true) {
            val motionStatusLiveData = viewModel.motionStatusLiveData.value
            if (motionStatusLiveData == 3 || motionStatusLiveData == 6) {
                vehicleMarker?.showInfoWindow()
            }
        }
    }

    /**
     * Adds a 100 m circle, radius in metres as CircleOptions uses, around the vehicle.
     */
    private fun drawAccuracyCircle(latLng: LatLng) {

        val circleOptions = CircleOptions()

        circleOptions.center(latLng)

        circleOptions.radius(100.0)

        circleOptions.strokeColor(Color.TRANSPARENT)

        // Both stroke and fill start transparent: the rippleColor observer supplies the fill, and
        // the mapUtils listener below animates the stroke width.
        circleOptions.fillColor(Color.TRANSPARENT)

        googleMap?.let {

            accuracyCircle = it.addCircle(circleOptions)

            // Each animation frame sets the stroke width from the shared animator's Float value.
            mapUtils.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                accuracyCircle!!.strokeWidth = animation.animatedValue as Float
            })
        }
    }

    /**
     * Replaces the previous report view with a new TodayReportView, appended at the end of
     * collapsable_view.
     */
    private fun renderTodayReport(report: TodayReport) {
        reportView?.let {
            collapsable_view.removeView(it)
        }
        val todayReportView = TodayReportView(report)
        reportView = todayReportView.createView(
            layoutInflater, resources
        )
        collapsable_view.addView(reportView)
    }
}
