/*
 * Shows a vehicle's movements for a date range as a list in a bottom sheet and draws the selected
 * movement's path on a Google map. The view model supplies movements, total distance and movement
 * count as LiveData observed from setupViews; each non-empty movement list is reversed, formatted
 * and shown, and its first entry is selected automatically. Selecting an entry, automatically or
 * through a "mov_selected" MovementEventBus event, updates the list selection, resets the
 * HistoryPlaybackController and fetches the history path, which is stored in movementsData and
 * drawn by updateMapRoute. A DatePickerEvent clears the map, playback, list and selection, then
 * pushes the new range to the view model. Event bus subscriptions last from onStart to onStop.
 */
package com.ixlevio.report.movement

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.bharattrackingais.R
import com.crashlytics.android.Crashlytics
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.ImprovedBottomSheetBehavior
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.reports.movement.adapter.MovementEventBus
import com.ixlevio.reports.movement.adapter.NewMovementRequestAdapter
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.report.movement.inject.MovementViewModel
import com.ixlevio.report.time.TimeHelper
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent
import com.ixlevio.core.callback.DateRangePair
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.data.AppRatingManager
import com.ixlevio.core.map.MarkerType
import com.ixlevio.network.NetworkUtils
import com.ixlevio.utils.AppUtils
import com.ixlevio.utils.DensityUtils
import com.ixlevio.utils.MapUtils
import com.ixlevio.utils.TimeConstants
import com.ixlevio.utils.ToastUtils
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.vehicle1.history.CoordinateInfoDialog
import com.ixlevio.vehicle1.history.HistoryPlaybackController
import com.ixlevio.vehicle1.history.MarkerTag
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import com.ixlevio.vehicle1.passbook.error.PassbookException

import kotlinx.android.synthetic.main.fragment_trip_report.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

class MovementReportFragment : BaseFragment2(), MapProvider {
    /**
     * Read from the "vehicle_id" argument in setupViews and used for the view model, history
     * requests and the vehicle lookup.
     */
    private var vehicleId: Long = 0
    private var movementAdapter: NewMovementRequestAdapter? = null
    override var googleMap: GoogleMap? = null
    /**
     * Assigned in setupBottomSheet, which runs from setupViews, so the click listeners and event
     * handlers that read it must not fire before the view is set up.
     */
    lateinit var bottomSheetBehavior: ImprovedBottomSheetBehavior<CardView>
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set by loadVehicleNumber; stays null when the vehicle is not found, and bindMovementList
     * then shows no header text.
     */
    private var vehicleNumber: String? = null

    @Inject
    lateinit var reportUtil: TimeHelper
    @Inject
    lateinit var movementReportUtil: MovementTimeFormatter
    @Inject
    lateinit var mapUtils: MapUtils

    /**
     * Set in onStart; onStop subtracts it from the current time for both the rating log threshold
     * and the time-spent analytics.
     */
    private var screenStartTime: Long = 0
    private var viewModel: MovementViewModel? = null
    /**
     * -1 means no selection. scrollToMovement moves the old value into previousPosition before
     * storing the new one, so the adapter can clear the old row's highlight.
     */
    private var selectedPosition = -1
    private var previousPosition = -1
    /**
     * Converted from 230dp to pixels once, when the fragment is constructed, and reapplied both in
     * setupBottomSheet and on each showMovementList.
     */
    private val peekHeight = DensityUtils.dpToPxInt(230f)
    private val historyController = HistoryPlaybackController()
    /**
     * Holds the path of the selected movement. loadPathForMovement replaces its contents, and
     * updateMapRoute reads it and hands it to historyController.
     */
    private val movementsData = PolylineList()
    private val coordinatePopupTag = "coordinate_dialog_movement"
    /**
     * Created with the fragment, but only added as a child once the map is ready; its closeFab is
     * also called from the map touch and back-key handlers.
     */
    private val mapConfigFragment = MapConfigFragment.newInstance()
    private var mapFragment: TouchSupportMapFragment? = null


    /**
     * True while the list carries the extra bottom padding added by scrollToMovement; cleared when
     * the sheet expands and the padding is removed.
     */
    private var bottomPaddingApplied = false

    companion object {
        @JvmStatic
        fun create(vehicleId: Long): MovementReportFragment {
            val fragment = MovementReportFragment()
            val bundle = Bundle()
            bundle.putLong("vehicle_id", vehicleId)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * The view model is scoped to this fragment through the application-wide
     * AndroidViewModelFactory. Injection runs before the layout is built, so reportUtil and the
     * other injected fields are ready when onViewCreated uses them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance())
        ).get(MovementViewModel::class.java)
        ComponentFactory.getInstance().component.inject(this)
        return setupUI(inflater, container, R.layout.fragment_trip_report)
    }

    /**
     * Stores the map, then installs a touch listener that closes the map config fab on every
     * press-down. The child config fragment is added, and back-key handling installed, only when
     * it is not already added, so a repeated callback adds neither again.
     */
    private val mapReadyCallback = OnMapReadyCallback { googleMap ->
        this.googleMap = googleMap
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onMapTouch(event: MotionEvent?): Boolean {
                event?.let {
                    if (it.action == MotionEvent.ACTION_DOWN) {
                        mapConfigFragment.closeFab()
                    }
                }
                return true
            }
        })
        if (!mapConfigFragment.isAdded) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.map_config_container, mapConfigFragment)
            fragmentTransaction.commit()
            setupKeyListener()
        }
    }

    /**
     * Reveals the sheet, raises the fab margin and shows the scroll button. It reuses the adapter
     * when one exists and otherwise creates it, resets the peek height, and auto-selects element 0
     * of the list it is given.
     */
    private fun showMovementList(movements: List<MovementRequestResponse>) {
        progress_bar_content?.visibility = View.GONE
        bottom_sheet_cardview?.visibility = View.VISIBLE
        updateFabMargin(true)
        scroll?.show()
        if (movementAdapter != null) {
            movementAdapter?.updateItems(movements)
        } else {
            setupRecyclerView(movements)
        }
        bottomSheetBehavior.peekHeight = peekHeight
        if (movements.isNotEmpty()) {
            selectMovement(movements[0])
        }
    }

    /**
     * Clears the adapter first, so stale rows disappear before the new list is reversed and shown.
     */
    private fun bindMovementList(movements: List<MovementRequestResponse>) {
        clearMovementAdapter()
        vehicle_number?.text = vehicleNumber
        updateListState(movements)
    }

    private fun setupClickListeners() {
        // Position 0 sits at the bottom because the layout manager uses reverseLayout, so this
        // jumps to that end of the list.
        scroll?.setOnClickListener {
            recycler_view?.scrollToPosition(0)
        }

        // Toggles only between collapsed and expanded; taps during dragging, settling or any other
        // state do nothing.
        top_header?.setOnClickListener {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Expects the event object to be a DateRangePair of start and end timestamps. Playback is
     * released and reset, the map cleared, totals hidden and spinners shown before the range goes
     * to the view model. The new movements then arrive through the getMovements observer. The
     * adapter is cleared and both positions reset to -1, so the next auto-selection starts fresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        datePickerBus.`object`?.let {
            val dateRange = it as DateRangePair<Long, Long>
            val start = dateRange.firstParam
            val end = dateRange.secondParam

            historyController.releasePlayback()
            historyController.resetPlayback()

            googleMap?.clear()
            player_card.visibility = View.INVISIBLE
            progress_bar_content.visibility = View.VISIBLE
            progress_bar_map.visibility = View.VISIBLE
            total_movement_distance.visibility = View.INVISIBLE
            movement_count_tv.visibility = View.INVISIBLE
            viewModel?.setDateRange(start, end)

            clearMovementAdapter()
            resetSelection()
        }
    }

    /**
     * Time spent is measured from onStart; for example, a start at 10000 ms and a stop at 25000 ms
     * records 15000. The tracking id is changed only after the event is sent, so the event carries
     * the previous id.
     */
    private fun sendScreenAnalytics() {
        EventLogger.trackWithPropertiesAndScreen(AnalyticsKeys.movementsReportEvent(),
                Analytics.getTrackingId(),
                EventProperties().apply {
                    put(AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - screenStartTime)
                }
        )
        Analytics.setTrackingId("Movements")
    }

    override fun getScreenName(): String {
        return "Reports_Movements_report"
    }

    /**
     * When VehicleManager has no vehicle for the id, the lookup is reported to Crashlytics as a
     * non-fatal exception and vehicleNumber stays unchanged.
     */
    private fun loadVehicleNumber() {
        val vehicle = VehicleManager.getInstance().getItemFromId(vehicleId)
        if (vehicle != null) {
            vehicleNumber = vehicle.vehicleNumber
        } else {
            Crashlytics.logException(RuntimeException("vehicle is not found"))
        }
    }

    private fun setupMapFragment() {
        // The non-null cast throws if R.id.map holds no TouchSupportMapFragment.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as TouchSupportMapFragment
        mapFragment?.getMapAsync(mapReadyCallback)
    }

    /**
     * Forwards each activity result to every child fragment, such as the map config fragment,
     * since children do not get results on their own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentChild = childFragmentManager
        val fragmentChildren = fragmentChild.fragments
        for (fragment in fragmentChildren) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Must run before any code reads bottomSheetBehavior, because setupBottomSheet is what assigns
     * it.
     */
    private fun showLoading() {
        setupBottomSheet()
        progress_bar_content?.visibility = View.VISIBLE
        progress_bar_map?.visibility = View.VISIBLE
        loadVehicleNumber()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoordianteDialogEventRecieved(vehicleDetailEventBus: PassbookException) {
        if (vehicleDetailEventBus.message == "show_coordinate_info_dialog") {
            showCoordinateDialog(vehicleDetailEventBus.`object` as CoordinateInfoDialog?)
        }
    }

    private fun setupBottomSheet() {
        // The sheet starts hidden (GONE), with the small fab margin and no scroll button, until a
        // non-empty list arrives.
        bottomSheetBehavior = ImprovedBottomSheetBehavior.from(bottom_sheet_cardview)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_SETTLING
        bottomSheetBehavior.peekHeight = peekHeight
        bottom_sheet_cardview?.visibility = View.GONE
        updateFabMargin(false)
        scroll?.hide()

        bottomSheetBehavior.setBottomSheetCallback(object : ImprovedBottomSheetBehavior.BottomSheetCallback {
            // The player card shows only in the collapsed state. Expanding removes the scroll
            // padding and clears the flag, so the next selection adds the padding again.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    player_card?.visibility = View.VISIBLE
                } else {
                    player_card?.visibility = View.INVISIBLE
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    recycler_view?.let {
                        it.setPadding(0, 0, 0, 0)
                        bottomPaddingApplied = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }



    private fun clearMovementAdapter() {
        // Does nothing before the adapter is first created.
        movementAdapter?.setItems(ArrayList())
    }

    private fun resetSelection() {
        previousPosition = -1
        selectedPosition = -1
    }

    private fun setupKeyListener() {
        // The root view must be focusable and focused to receive key events.
        view?.let {
            it.isFocusableInTouchMode = true
            it.requestFocus()
            // A back press-down is consumed only when closeFab returns true; in every other case
            // false is returned, so back handling continues as normal.
            it.setOnKeyListener { view, keyCode, event ->
                if (event != null) {
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        val result = mapConfigFragment.closeFab()
                        result
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }

    }

    /**
     * Clears the map on every call, so a previous route disappears even when the new path is empty
     * or the map is not ready. Otherwise it initializes playback, draws the polyline, fits the
     * camera to it and adds markers at the first and last points.
     */
    private fun updateMapRoute() {
        googleMap?.uiSettings?.isZoomControlsEnabled = false
        googleMap?.clear()

        val movements = movementsData.movements

        if (movements.isNullOrEmpty() || googleMap == null) {
            return
        }

        // Playback is initialized only when the seekbar container exists.
        complete_seekbar_relativeLayout?.let {
            historyController.initialize(it, googleMap!!, movementsData, vehicleId)
        }

        val latLngList = historyController.toLatLngList(movementsData.movements!!)

        // When no coordinates result, nothing is drawn and the seekbar container's visibility is
        // left unchanged.
        if (latLngList.isEmpty()) return

        googleMap?.let { map ->
            complete_seekbar_relativeLayout?.visibility = View.VISIBLE

            val polyline = historyController.drawPolyline(latLngList, map)

            historyController.polyline = polyline

            polyline?.let {
                recenter?.show()
                mapUtils.moveCameraWithPadding(map, 0, 0, 0, 300)
                mapUtils.zoomToPolyline(it, map)
                // Replaced each time a route is drawn, so recenter always refits to the latest
                // polyline.
                recenter?.setOnClickListener(RecenterClickListener(it, map, this, latLngList))
            }

            val endMarker =
                mapUtils.addMarker(latLngList.last(), R.drawable.ic_end_trip_icon, map)

            val startMarker =
                mapUtils.addMarker(latLngList.first(), R.drawable.ic_start_trip_icon, map)

            endMarker?.tag = MarkerTag("start_tag", MarkerType.TRIP)
            startMarker?.tag = MarkerTag("end_tag", MarkerType.TRIP)
        }
    }

    /**
     * Holds the polyline and map from the drawing call, and refits through the fragment's mapUtils
     * on each click.
     */
    class RecenterClickListener(
            private val polyline: Polyline,
            private val map: GoogleMap,
            private val fragment: MovementReportFragment,
            private val latlng: List<LatLng>) : View.OnClickListener {

        override fun onClick(view: View?) {
            fragment.mapUtils.zoomToPolyline(polyline, map)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With reverseLayout, adapter position 0 sits at the bottom. Combined with the reversal in
     * updateListState, a view model list [A, B, C] becomes [C, B, A], and the screen shows A, B, C
     * from top to bottom, with C at position 0 and auto-selected.
     */
    private fun setupRecyclerView(movementRequests: List<MovementRequestResponse>) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        movementAdapter = NewMovementRequestAdapter(context, movementRequests)
        recycler_view?.layoutManager = layoutManager
        layoutManager?.reverseLayout = true
        recycler_view?.adapter = movementAdapter
        recycler_view?.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Both branches hide the map and content spinners. The empty branch hides the sheet and player
     * card, lowers the fab and shows a "no movements" toast.
     */
    private fun updateListState(movementRequests: List<MovementRequestResponse>) {
        if (movementRequests.isNotEmpty()) {
            // Reverses a copy of the caller's list before formatting and display. The layout
            // manager also uses reverseLayout, so the order on screen depends on both.
            val orderedRequests = ArrayList(movementRequests)
            Collections.reverse(orderedRequests)
            // Formatting runs on the reversed copy, which is the list the adapter receives.
            movementReportUtil.formatTripTimes(orderedRequests)
            showMovementList(orderedRequests)
            player_card?.visibility = View.VISIBLE
        } else {
            bottom_sheet_cardview?.visibility = View.GONE
            updateFabMargin(false)
            scroll?.visibility = View.VISIBLE
            Toast.makeText(context, context?.getString(R.string.no_mv_found), Toast.LENGTH_SHORT).show()
            player_card?.visibility = View.GONE
        }
        progress_bar_map?.visibility = View.GONE
        progress_bar_content?.visibility = View.GONE
    }

    /**
     * Offline, only a toast is shown. Each call observes the LiveData returned by getHistory,
     * bound to viewLifecycleOwner. A result with null data hides the spinner and shows the "no
     * path" toast.
     */
    private fun loadPathForMovement(movement: MovementRequestResponse) {
        if (NetworkUtils.isConnected()) {
            viewModel?.getHistory(vehicleId, movement.tripStartTs, movement.tripEndTs)
                ?.observe(viewLifecycleOwner, Observer { result ->
                    result.data?.let { historyData ->
                        if (historyData.locationList == null || historyData.locationList.isEmpty()) {
                            Toast.makeText(context, R.string.sorry_no_path_found, Toast.LENGTH_SHORT).show()
                        }

                        // Builds polyLineDataList from the location list, which is read on the
                        // next line.
                        historyData.InvalidateAndSetPolyLineDataList(historyData.locationList)
                        val newMovementData = historyData.polyLineDataList

                        movementsData.apply {
                            success = true
                            movements = newMovementData
                        }
                        updateMapRoute()
                        progress_bar_map?.visibility = View.GONE
                    } ?: run {
                        progress_bar_map?.visibility = View.GONE
                        Toast.makeText(context, R.string.sorry_no_path_found, Toast.LENGTH_SHORT).show()
                    }
                })
        } else {
            ToastUtils.showToastResource(R.string.no_internet)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemSelectedListener(movEventBus: MovementEventBus) {
        if (movEventBus.message == "mov_selected") {
            progress_bar_map?.visibility = View.VISIBLE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            val movement = movEventBus.`object` as MovementRequestResponse
            val pos = movement.position
            scrollToMovement(pos)
            movementAdapter?.updateSelection(previousPosition, selectedPosition)
            historyController.releasePlayback()
            historyController.resetPlayback()
            loadPathForMovement(movement)
        }

    }


    private fun setupViews(view: View) {
        // Requires the "vehicle_id" argument set by create; the assertion throws when arguments
        // are missing.
        vehicleId = arguments?.getLong("vehicle_id")!!
        viewModel?.setVehicleId(vehicleId)
        // Sets up the bottom sheet before the click listeners are installed, so
        // bottomSheetBehavior is assigned first.
        showLoading()
        setupMapFragment()
        setupClickListeners()
        // The default range runs from the start of today to now.
        viewModel?.setDateRange(reportUtil.getTodayStart(), reportUtil.getNowForSummary())
        // The movements observer is attached only when the LiveData has no observers. The distance
        // and count observers below are attached every time.
        viewModel?.getMovements()?.takeIf { !it.hasObservers() }?.observe(viewLifecycleOwner, Observer {
            it.data?.let { movements ->
                bindMovementList(movements)
            }
        })
        viewModel?.getDistance()?.observe(viewLifecycleOwner, Observer { distance ->
            distance?.let {
                total_movement_distance?.visibility = View.VISIBLE
                total_movement_distance?.apply {
                    // Joins the distance with the unit string; for example, 12.5 becomes "12.5 "
                    // followed by the unit text.
                    text = String.format("%s %s", distance,
                            this@MovementReportFragment.context?.getString(R.string.distance_unit))
                }
            }
        })

        viewModel?.getMovementCount()?.observe(viewLifecycleOwner, Observer { count ->
            count?.let {
                movement_count_tv?.visibility = View.VISIBLE
                movement_count_tv?.apply {
                    // "%d" needs an integral count; 3 becomes "3 " followed by the movements
                    // label.
                    text = String.format("%d %s", count,
                            this@MovementReportFragment.context?.getString(R.string.movements_count))
                }
            }
        })
    }

    /**
     * The padding is the list height divided by 1.2; a 600 px list gets 500 px. It is added once
     * and stays until the sheet is expanded. SNAP_TO_START aligns the target item with the start
     * edge of the list.
     */
    private fun scrollToMovement(position: Int) {
        if (!bottomPaddingApplied) {
            // Pad the list so the selected item can scroll up to the top
            val bottomPadding = (recycler_view?.height!! / 1.2f).toInt()
            recycler_view.setPadding(0, 0, 0, bottomPadding)
            bottomPaddingApplied = true
        }
        previousPosition = selectedPosition
        selectedPosition = position

        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)

    }

    /**
     * Uses 280dp while the sheet is visible and 16dp otherwise, converted to pixels.
     */
    private fun updateFabMargin(isSheetVisible: Boolean) {
        val margin = if (isSheetVisible) 280f else 16f
        applyBottomMargin(AppUtils.dpToPx(margin, context), fab_layout)
    }

    /**
     * Only a FrameLayout.LayoutParams parent is adjusted; views with any other layout params are
     * left unchanged.
     */
    private fun applyBottomMargin(marginPx: Float, view: View?) {
        val params = view?.layoutParams
        if (params is FrameLayout.LayoutParams) {
            params.bottomMargin = marginPx.toInt()
            fab_layout?.requestLayout()
        }
    }


    /**
     * Hard-codes position 0, the first element of the list passed from showMovementList, and
     * leaves previousPosition untouched. Unlike event-driven selection, it does not scroll the
     * list.
     */
    private fun selectMovement(movementData: MovementRequestResponse) {
        selectedPosition = 0
        movementAdapter?.updateSelection(previousPosition, selectedPosition)
        loadPathForMovement(movementData)
        progress_bar_map?.visibility = View.VISIBLE
    }

    private fun showCoordinateDialog(dialog: CoordinateInfoDialog?) {
        // Shows the dialog through this fragment's own fragment manager under coordinatePopupTag.
        // Nothing is shown when either the manager or the dialog is null.
        val fm = fragmentManager
        if (fm != null && dialog != null) {
            dialog.show(fm, coordinatePopupTag)
        }
    }

    /**
     * Returns null until mapReadyCallback has run.
     */
    fun getMap(): GoogleMap? {
        return googleMap
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps EventBus from throwing on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        screenStartTime = System.currentTimeMillis()
        historyController.registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        // Logs "VEHICLE_DETAIL" to the rating manager only when the screen stayed visible longer
        // than TimeConstants.screenThreshold.
        if (System.currentTimeMillis() - screenStartTime > TimeConstants.screenThreshold) {
            AppRatingManager.ScreenLogger.logScreen("VEHICLE_DETAIL")
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The controller's own subscriptions and playback are ended here, alongside this
        // fragment's.
        historyController.unregisterEventBus()
        historyController.releasePlayback()
        sendScreenAnalytics()
    }

    override fun initSearch(searchView: SearchView?) {}

}
