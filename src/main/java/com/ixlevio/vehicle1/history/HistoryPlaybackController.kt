/*
 * Plays back a recorded trace of movement points on a Google map. It moves a truck marker, a seek
 * bar, a speed spinner and a play/pause button together. `initialize` must run first: it injects
 * dependencies, binds the views, places the marker and rewinds the seek bar. The seek bar's
 * progress is used directly as an index into `polylineList.movements`; the
 * `HistoryMarkerAnimator`, created on the first play press, reports back through the
 * `HistoryPlayerInterface` methods. Clicking the truck's info window pauses playback and requests
 * an address; the answer comes back as an EventBus event, so `registerEventBus` must have been
 * called. The flags `playing`, `wasPlaying`, `started` and `trackingEnabled` are shared between
 * these paths.
 */
package com.ixlevio.vehicle1.history

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import com.bharattrackingais.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.ixlevio.cards.service.CardService as CardsHttpApiService
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.format.DateFormats
import com.ixlevio.utils.MapUtils
import com.ixlevio.core.utils.TimeUtils
import com.ixlevio.utils.ToastUtils
import com.ixlevio.vehicle1.passbook.error.PassbookException
import com.ixlevio.vehicle1.history.analytics.HistoryAnalytics
import com.ixlevio.vehicle1.icon.factory.IconFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

/**
 * Plays back a vehicle's history trace on a map: drives the seek bar, the speed
 * spinner, the play/pause button and the moving truck marker.
 */
class HistoryPlaybackController : HistoryPlayerInterface {

    // region Core collaborators
    private val speedOptions = LocoApplication.getInstance().resources.getStringArray(R.array.player_speed_factor)

    // endregion

    // region Mutable state
    private var rootView: View? = null
    /**
     * Source of the movement points; every seek-bar index and animator segment is read from its
     * movements list.
     */
    var polylineList: PolylineList? = null
        private set
    /**
     * Removed from the map by `resetPlayback` when set.
     */
    var polyline: Polyline? = null
    var truckMarker: Marker? = null
        private set
    var map: GoogleMap? = null
        private set
    private var seekBar: SeekBar? = null
    var playPauseButton: ImageButton? = null
        private set
    var speedSpinner: Spinner? = null
        private set
    var dateTimeView: TextView? = null
        private set
    /**
     * Label of the chosen speed option, sent as the analytics value for speed events.
     */
    var selectedFilter: String? = null
    /**
     * Point under the seek bar, saved on each progress change so an address result arriving later
     * can be shown against it.
     */
    var selectedMovement: PolyLineData? = null
    /**
     * Built on the first play press when the list is non-empty; `resetPlayback` clears it so the
     * next press builds a fresh one.
     */
    var playbackController: HistoryMarkerAnimator? = null
        private set
    private var addressHandler: CoordinateInfoDialog? = null

    /**
     * Mirrors the play/pause button state; `pausePlayback` leaves it unchanged, so only
     * `togglePlayback`, `resetPlayback` and `onPlaybackFinished` change it.
     */
    private var playing: Boolean = false
    /**
     * Snapshot of `playing` taken before an address lookup pauses playback, read once by
     * `resumePlayback` and then cleared.
     */
    private var wasPlaying: Boolean = false
    /**
     * Stays false until the user touches the spinner, so the selection made during setup sends no
     * speed event.
     */
    private var trackingEnabled: Boolean = false
    /**
     * Ensures `startTimeMillis` is stamped only on the first play press; later presses measure
     * elapsed time from it.
     */
    private var started: Boolean = false

    private var startTimeMillis: Long? = null

    /**
     * Read by the animator through `getSpeedIndex`; the default of 1 matches the spinner's default
     * position 4.
     */
    private var speedIndex = 1

    @Inject
    lateinit var iconFactory: IconFactory

    @Inject
    lateinit var mapUtils: MapUtils

    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService
    // endregion

    // region Lifecycle
    fun initialize(root: View, googleMap: GoogleMap, data: PolylineList, id: Long) {
        // Injection has to come first, because `addTruckMarker` and `setupSeekBar` use the
        // lateinit `mapUtils` and `iconFactory`. `rootView` and `polylineList` must also be set
        // before `setupSeekBar` reads them.
        loadHistoryData(id, root.context)
        rootView = root
        map = googleMap
        polylineList = data
        addTruckMarker()
        setupSeekBar()
        bindPlayPauseButton(root)
    }

    /**
     * Called after the address dialog closes: it resumes only if playback was running when the
     * lookup began. Otherwise it just shows the play icon again.
     */
    override fun resumePlayback() {
        playbackController?.let {
            if (wasPlaying) {
                it.resume()
                setPlaying(true)
                playPauseButton?.setImageResource(R.drawable.ic_pause)
                wasPlaying = false
            } else {
                pausePlayback()
            }
        }
    }

    override fun pausePlayback() {
        playbackController?.pause()
        playPauseButton?.setImageResource(R.drawable.ic_play)
    }

    /**
     * Re-running `setupSeekBar` rewinds progress to 0, moves the marker back to the first point
     * and resets the spinner to its default. Dropping the animator makes the next play press start
     * over.
     */
    override fun resetPlayback() {
        setupSeekBar()
        setPlaying(false)
        playbackController = null
        playPauseButton?.setImageResource(R.drawable.ic_play)
        polyline?.let { mapUtils.removePolyline(it, map) }
    }

    fun releasePlayback() {
        playbackController?.cancel()
    }

    /**
     * The guard keeps EventBus from throwing on a second registration of the same subscriber.
     */
    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread. The event message picks the outcome, and the payload is cast to the
     * type that goes with that message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressRecievedEvet(vehicleDetailEventBus: PassbookException) {
        when (vehicleDetailEventBus.message) {
            "address_for_coordinate_success" -> {
                val address = vehicleDetailEventBus.`object` as GetCoordinateAddress
                showAddressInfo(address, selectedMovement)
            }
            "address_for_coordinate_failure" -> {
                // On failure the dialog is closed by invoking its own close listener with no view,
                // and then the error text is shown.
                addressHandler?.closeClickListener?.onClick(null)
                val errorMessage = vehicleDetailEventBus.`object` as String
                ToastUtils.showShortToast(errorMessage)
            }
        }
    }

    fun isReady(): Boolean = rootView != null && map != null && polylineList != null

    /**
     * Injects this controller's dependencies.
     */
    private fun loadHistoryData(id: Long, context: Context) {
        ComponentFactory.getInstance().appComponent().historyComponent(id, context).injectHistoryPresenter(this)
    }

    /**
     * The marker starts at 0,0 and is moved to the first movement by `setupSeekBar`. The tag name
     * marks it as the truck so info-window display and clicks can recognise it.
     */
    private fun addTruckMarker() {
        truckMarker = mapUtils.addMarker(LatLng(0.0, 0.0), map)
        truckMarker?.setTag(MarkerTag(" truck tag", null))
        truckMarker?.let {
            val icon = iconFactory.selectedIcon
            mapUtils.setMarkerIcon(it, icon.getIconRes())
        }
    }

    fun drawPolyline(polylineList: List<LatLng>, googleMap: GoogleMap): Polyline? {
        return mapUtils.drawPolyline(polylineList, googleMap)
    }

    // endregion

    // region UI bindings
    private fun setupSeekBar() {
        // Rebinding on every call lets `resetPlayback` reuse this as a full rewind.
        seekBar = rootView?.findViewById(com.ixlevio.R.id.palyback_sekbar)
        setupSpeedSpinner()
        seekBar?.setProgress(0)
        polylineList?.movements?.let { movements ->
            seekBar?.setMax(movements.size - 1)
            val first = movements[0]
            if (first.latitude != null && first.longitude != null) {
                truckMarker?.setPosition(LatLng(first.latitude!!.toDouble(), first.longitude!!.toDouble()))
            }
        }
        attachSeekBarListener()
    }

    private fun attachSeekBarListener() {
        seekBar?.setOnSeekBarChangeListener(
            SeekBarListener()
        )
    }

    private fun setupSpeedSpinner() {
        speedSpinner = rootView?.findViewById(R.id.playback_spinner)
        val adapter = ArrayAdapter(
            LocoApplication.getInstance().applicationContext,
            R.layout.playback_spinnerlist_item,
            speedOptions
        )
        adapter.setDropDownViewResource(R.layout.playback_spinner_list)
        speedSpinner?.setAdapter(adapter)
        // Position 4 is the default speed and corresponds to `speedIndex` 1.
        speedSpinner?.setSelection(4)
        // Returning false lets the spinner still open. The label shown in its first child is
        // logged as the speed at the moment of the touch.
        speedSpinner?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    trackingEnabled = true
                    val text = speedSpinner?.getChildAt(0) as TextView
                    sendTrackingEvent(AnalyticsEvents.playbackSpeedClicked(), text.text.toString())
                }
                return false
            }
        })

        speedSpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                val selectedPosition = speedSpinner?.getSelectedItemPosition()
                setAutoFollow(false)
                dateTimeView?.let {
                    it.setTextColor(LocoApplication.getInstance().applicationContext.resources.getColor(R.color.dark_sky_blue))
                }
                speedSpinner?.let {
                    it.setBackgroundColor(LocoApplication.getInstance().applicationContext.resources.getColor(R.color.white))
                }
                // Maps the spinner position to the animator's `speedIndex`: 0 gives 50, 1 gives
                // 10, 2 gives 5, 3 gives 2 and 4 gives 1.
                when (selectedPosition) {
                    1 -> {
                        speedIndex = 10
                        selectedFilter = speedOptions[1]
                    }
                    2 -> {
                        speedIndex = 5
                        selectedFilter = speedOptions[2]
                    }
                    3 -> {
                        speedIndex = 2
                        selectedFilter = speedOptions[3]
                    }
                    4 -> {
                        speedIndex = 1
                        selectedFilter = speedOptions[4]
                    }
                    0 -> {
                        speedIndex = 50
                        selectedFilter = speedOptions[0]
                    }
                }
                sendTrackingEvent(AnalyticsEvents.playbackSpeedSelected(), selectedFilter)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        })
    }
    // endregion

    // region Playback control
    private fun bindPlayPauseButton(root: View) {
        playPauseButton = root.findViewById<ImageButton>(R.id.play_pause_button)
        playPauseButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                togglePlayback(v as ImageButton, polylineList?.movements)
            }
        })
    }

    /**
     * Handles both play and pause. It builds the animator on demand and, when starting, decides
     * whether to resume, restart or jump to the seek-bar index. It then logs the action with
     * percent progress and elapsed time.
     */
    private fun togglePlayback(button: ImageButton?, movementList: ArrayList<PolyLineData>?) {
        if (!started) {
            startTimeMillis = System.currentTimeMillis()
            started = true
        }
        val progress = getSeekProgress()
        // For example, progress 25 over 100 movements gives 25; a null seek bar leaves this null,
        // which is logged as the text "null".
        val percentage: Int? = progress?.let { computeProgressPercent(it, movementList) }
        movementList?.let {
            if (playbackController == null && it.isNotEmpty()) {
                map?.let {
                    playbackController = HistoryMarkerAnimator(it, movementList, this)
                }
            }
            val eventName: String?
            val elapsedTime: String?
            if (!playing) {
                eventName = AnalyticsEvents.playClicked()
                elapsedTime = getElapsedTimeText()
                button?.setImageResource(R.drawable.ic_pause)
                // If the seek bar is past index 1, playback jumps to that index instead of
                // resuming or starting from the animator's own position. At index 0 or 1 a paused
                // animator resumes and an idle one starts from the beginning.
                playbackController?.let { controller ->
                    if (controller.animatorPaused == true && progress != null && progress > 1) {
                        seekPlayback(progress)
                    } else if (controller.animatorPaused == true) {
                        controller.resume()
                    } else if (controller.animatorRunning == false && progress != null && progress > 1) {
                        seekPlayback(progress)
                    } else if (controller.animatorRunning == false) {
                        controller.start()
                    }
                }
                setPlaying(true)
            } else {
                eventName = AnalyticsEvents.pauseClicked()
                elapsedTime = getElapsedTimeText()
                button?.setImageResource(R.drawable.ic_play)
                playbackController?.pause()
                setPlaying(false)
            }
            eventName?.let { name ->
                val property = EventProperties()
                property.put(AnalyticsEvents.progressPercentProperty(), percentage.toString())
                property.put(AnalyticsEvents.elapsedTimeProperty(), elapsedTime.toString())
                HistoryAnalytics.trackEventWithProperties(name, property)
            }
        }
    }

    override fun getSeekProgress(): Int? {
        return seekBar?.getProgress()
    }

    /**
     * Animates the segment from the chosen index to the next one and starts the animator. At the
     * last index there is no next point, so nothing happens.
     */
    private fun seekPlayback(selectedSeekPoint: Int?) {
        selectedSeekPoint ?: return
        playbackController?.let { controller ->
            val movementList = polylineList?.movements ?: return
            if (movementList.size > selectedSeekPoint + 1) {
                val pair =
                    Pair<PolyLineData, PolyLineData>(movementList[selectedSeekPoint], movementList[selectedSeekPoint + 1])
                controller.animateBetween(pair.first, pair.second, selectedSeekPoint)
                controller.start()
            }
        }
    }

    override fun isPlaying(): Boolean = playing

    private fun setPlaying(value: Boolean) {
        playing = value
    }

    /**
     * Truncating integer percent: position 3 of 7 movements gives (3/7)*100 = 42.8, returned as
     * 42.
     */
    private fun computeProgressPercent(position: Int, movementList: ArrayList<PolyLineData>?): Int {
        if (movementList.isNullOrEmpty()) return 0
        return if (position == 0) 0 else ((position.toDouble() / movementList.size) * 100).toInt()
    }
    // endregion

    // region Analytics helpers
    private fun getElapsedTimeText(): String? {
        // Elapsed time since the first play press, or 0 before any press, is passed to `TimeUtils`
        // as whole seconds.
        val elapsedMillis = startTimeMillis?.let { System.currentTimeMillis() - it } ?: 0L
        val elapsedText = TimeUtils.convertDateTime((elapsedMillis / 1_000).toString(), false, true)
        return elapsedText
    }

    override fun updateInfoWindow(customMarker: View, timeInLong: Long?, speed: Double?) {
        val speedTextView = customMarker.findViewById<TextView>(R.id.tv_info_window_speed)
        val dateTextView = customMarker.findViewById<TextView>(R.id.tv_info_window_date_time)
        timeInLong?.let {
            // The timestamp is in seconds; it is scaled to milliseconds and shown as date and time
            // joined by a comma.
            val millis = it * 1000
            val sdf = "${TimeUtils.formatDate(millis).toString()},${DateFormats.timeOnlyFormat().format(Date(millis))}"
            dateTextView.setText(sdf)
        }
        speed?.let {
            speedTextView.setText("${it} Km/hr")
        }
    }

    fun setAutoFollow(value: Boolean) {
        // Intentionally empty.
    }

    private fun sendTrackingEvent(eventName: String?, property: String?) {
        // Sends nothing until the user has touched the spinner, and nothing for a null event name.
        if (trackingEnabled && eventName != null) {
            HistoryAnalytics.trackEventWithValue(eventName, AnalyticsEvents.speedProperty(), property)
        }
    }
    // endregion

    fun toLatLngList(locationList: List<PolyLineData>): List<LatLng> {
        // Points missing either coordinate are skipped, so the result can be shorter than the
        // input and its indices need not line up with movement indices.
        val polylineList = ArrayList<LatLng>()
        for (location in locationList) {
            val latitudeValue = location.latitudeValue
            val longitudeValue = location.longitudeValue
            if (latitudeValue != null && longitudeValue != null) {
                polylineList.add(LatLng(latitudeValue.toDouble(), longitudeValue.toDouble()))
            }
        }
        return polylineList
    }


    // region Coordinate info dialog
    private fun fetchCoordinateAddress(latitude: String?, longitude: String?) {
        // Records whether playback was on before pausing it, so `resumePlayback` can restore it
        // when the dialog closes.
        wasPlaying = playing
        if (playbackController?.animatorRunning == true) {
            pausePlayback()
        }
        // A new dialog is made for every lookup and posted over EventBus for another subscriber to
        // show; the result event later fills or closes this same instance.
        addressHandler = CoordinateInfoDialog(this)
        EventBus.getDefault().post(PassbookException("show_coordinate_info_dialog", addressHandler))
        val coordinateAddressParams = buildCoordinateParams(latitude, longitude)
        cardsHttpApiService.fetchCoordinateAddress(coordinateAddressParams)
    }

    /**
     * Yields one "lat,lon" entry, or an empty list when either coordinate is null.
     */
    private fun buildCoordinateParams(latitude: String?, longitude: String?): java.util.ArrayList<String> {
        val coordinateAddressParams = java.util.ArrayList<String>()
        if (latitude != null && longitude != null) {
            val coordinateParams = String.format("%s,%s", latitude, longitude)
            coordinateAddressParams.add(coordinateParams)
        }
        return coordinateAddressParams
    }

    private fun showAddressInfo(address: GetCoordinateAddress?, movement: PolyLineData?) {
        if (address == null || movement == null) return
        val movementList = polylineList?.movements
        if (movementList.isNullOrEmpty()) return
        // Also passes the first movement's time along with the selected point and its address.
        addressHandler?.updateInfo(address, movement, movementList[0].time)
    }
    // endregion

    override fun getMarker(): Marker? = truckMarker

    override fun setProgress(position: Int) {
        seekBar?.setProgress(position)
    }

    override fun getSpeedIndex(): Int = speedIndex

    /**
     * Clears the playing flag before the interface's default handling runs.
     */
    override fun onPlaybackFinished() {
        setPlaying(false)
        super.onPlaybackFinished()
    }

    /** Moves the truck marker along the trace as the seek bar is dragged. */
    inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {

        /**
         * Fires both for user drags and for the animator's calls to `setProgress`. Setting the
         * same value again does not call this back a second time. Each call moves the marker to
         * the indexed point, turns it to the point's orientation and refreshes the info window.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val movementBundle = polylineList ?: return
            if (movementBundle.movements == null) return
            val movementList = movementBundle.movements!!
            val selectedObject = movementList[progress]
            setProgress(progress)
            progress.toString()
            // A point without coordinates leaves the marker where it was and does not update
            // `selectedMovement`.
            val lat: String = selectedObject.latitude ?: return
            val lon: String = selectedObject.longitude ?: return
            selectedMovement = selectedObject
            val location = LatLng(lat.toDouble(), lon.toDouble())
            getMarker()?.setPosition(location)
            getMarker()?.setTag(MarkerTag(" truck tag", 0))
            selectedObject.orientation?.toFloat()?.let { orientation -> getMarker()?.rotation = orientation }
            // The camera moves only when the point has left the visible map area.
            if (!mapUtils.isLocationVisible(location, map)) {
                mapUtils.moveCamera(location, map, 50)
            }
            // The info window content is rebuilt for every point, and the adapter is set again so
            // the map shows the new content.
            mapUtils.getInfoWindowAdapter()?.let { customMarker ->
                val customMarkerView = customMarker.getInfoWindow(getMarker())
                updateInfoWindow(customMarkerView, selectedObject.time, selectedObject.speed)
                map?.setInfoWindowAdapter(customMarker)
            }
            if (getMarker()?.tag != null && (getMarker()?.tag as MarkerTag).name == " truck tag") {
                getMarker()?.showInfoWindow()
            }
            // A new click listener replaces the old one on every change, so a click always looks
            // up the point currently shown.
            map?.setOnInfoWindowClickListener(
                InfoWindowClickListener(
                    lon, lat, selectedObject, this, progress
                )
            )
        }

        /**
         * Playback is paused while the user drags, but only once an animator exists.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            seekBar?.progress?.toString()
            playbackController?.let { pausePlayback() }
            getMarker()?.showInfoWindow()
        }

        /**
         * Releasing on the last index resets playback. Progress is then set back to the released
         * position, because the reset rewinds the seek bar to 0. If playback is still marked as
         * playing, it continues from that index.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.progress?.toString()
            seekBar?.progress?.let { progress ->
                val movements = polylineList?.movements!!
                if (movements.size != progress) {
                    val currentSize = polylineList?.movements!!.size
                    if (progress == currentSize - 1) {
                        resetPlayback()
                    }
                } else {
                    resetPlayback()
                }
                setProgress(progress)
                if (playbackController != null && isPlaying()) {
                    seekPlayback(progress)
                    playPauseButton?.setImageResource(R.drawable.ic_pause)
                }
            }
            getMarker()?.showInfoWindow()
        }

        private inner class InfoWindowClickListener(
            private val longitude: String,
            private val latitude: String,
            p: PolyLineData,
            listener: SeekBarListener,
            i: Int
        ) : GoogleMap.OnInfoWindowClickListener {
            /**
             * Only clicks on the truck marker's window start an address lookup and log the click.
             */
            override fun onInfoWindowClick(marker: Marker) {
                if (marker.tag != null) {
                    if ((marker.tag as MarkerTag).name == " truck tag") {
                        fetchCoordinateAddress(latitude, longitude)
                        HistoryAnalytics.trackEvent(AnalyticsEvents.infoWindowClicked())
                    }
                }
            }

        }
    }

    // endregion
}
