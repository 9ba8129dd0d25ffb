/*
 * Exposes one vehicle's location, motion status, sensors and today's report as LiveData, and keeps
 * them fresh by polling. The LiveData fields are created lazily and seeded from the constructor's
 * vehicle. changeVehicleId switches to another vehicle taken from VehicleManager and pushes its
 * cached location through updateData. A "notify_single_vehicle_updated_success" event reloads the
 * vehicle and starts polling. Each finished request re-posts runnable on handler, so handler,
 * context and resources must be assigned before polling or any color lookup. onCleared unregisters
 * from EventBus and stops the loop.
 */
package com.ixlevio.vehicle1.location.fragment

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bharattrackingais.R
import com.crashlytics.android.Crashlytics
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.core.event.BaseEvent
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.TimeConstants
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.landing.vehiclefragment.model.VehicleSensor
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService as HttpApiService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Response

class LocationFragment1ViewModel(vehicle: Vehicle) : ViewModel() {

    /**
     * Read by getMotionStatusColor and the time formatting, so it must be set before rippleColor
     * or motionStatusTextColor is first read, or before updateData runs.
     */
    lateinit var context: Context
    /**
     * Assigned by the inject call in init.
     */
    internal lateinit var httpApiService: HttpApiService
    /**
     * Holds the latest request so changeVehicleId and onCleared can cancel it. A cancelled call
     * makes handleFailure return without rescheduling.
     */
    private var call: Call<Location>? = null
    /**
     * Stays null until changeVehicleId runs. While it is null every status label resolves to null,
     * so getLastMovementText returns "".
     */
    var resources: Resources? = null
    var vehicle = vehicle
    /**
     * toLong throws NumberFormatException if uniqueId is not numeric.
     */
    var vehicleId = vehicle.uniqueId.toLong()

    init {
        with(ComponentFactory.getInstance().vehicle2()) {
            inject(this@LocationFragment1ViewModel)
        }
        // Pairs with the unregister in onCleared.
        EventBus.getDefault().register(this)
    }

    val singleVehicleCallThrowable: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val currentLocationText: MutableLiveData<String?> by lazy { MutableLiveData(vehicle.location?.address) }
    val lastUpdatedAt: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val speedLiveData: MutableLiveData<Double> by lazy { MutableLiveData(vehicle.speed) }
    val motionStatusLiveData: MutableLiveData<Int> by lazy { MutableLiveData(vehicle.movementStatus) }
    val motionStatusText: MutableLiveData<String> by lazy {
        MutableLiveData(getLastMovementText(vehicle.movementStatus, vehicle.movementSince))
    }
    /**
     * A null report leaves the LiveData without a value, so observers are not called, rather than
     * being given null.
     */
    val todayReport: MutableLiveData<TodayReport> by lazy {
        if (vehicle.todayReport != null) MutableLiveData(vehicle.todayReport)
        else MutableLiveData()
    }
    val vehicleSensors: MutableLiveData<List<VehicleSensor>> by lazy { MutableLiveData(vehicle.vehicleSensorList) }
    val vehicleCTA: MutableLiveData<Vehicle> by lazy { MutableLiveData(vehicle) }
    /**
     * Seeded from the status color at quarter alpha, with the same math that updateData uses.
     */
    val rippleColor: MutableLiveData<Int> by lazy { MutableLiveData(getRippleColor(getMotionStatusColor(vehicle.movementStatus))) }
    val currentLatLng: MutableLiveData<LatLng?> by lazy { MutableLiveData(vehicle.location?.latLng) }
    val orientation: MutableLiveData<Float?> by lazy { MutableLiveData(vehicle.location?.orientation) }
    val motionStatusTextColor: MutableLiveData<Int> by lazy { MutableLiveData(getMotionStatusColor(vehicle.movementStatus)) }
    val isVehicleDetailInProgress: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Status codes 1, 2, 3, 5 and 6 get their own labels, and any other code gets no_data_avl. The
     * result reads "label since_text time from". If the time text is empty, only the label is
     * returned. Any exception, such as a non-numeric time, yields "".
     */
    private fun getLastMovementText(status: Int, time: String): String {
        return try {
            val statusText = when (status) {
                1 -> resources?.getString(R.string.halt_text)
                2 -> resources?.getString(R.string.interm_text)
                3 -> resources?.getString(R.string.running_text)
                5 -> resources?.getString(R.string.no_network_text)
                6 -> resources?.getString(R.string.no_data_text)
                else -> resources?.getString(R.string.no_data_avl)
            }
            val timeText = TimeConstants.getDDMMMMYYTime(time.toDouble(), context)

            var lastMovementText = statusText ?: ""
            if (lastMovementText.isNotEmpty() && timeText.isNotEmpty())
                lastMovementText = String.format("%s %s %s %s", statusText, resources?.getString(R.string.since_text), timeText, resources?.getString(R.string.from))
            lastMovementText
        } catch (exception: Exception) {
            exception.printStackTrace()
            ""
        }
    }

    /**
     * Status 2 and unknown codes both map to black. This call is not guarded, so an unset context
     * throws.
     */
    private fun getMotionStatusColor(status: Int): Int {
        val statusColor = when (status) {
            1 -> R.color.stopped_color
            2 -> R.color.black
            3 -> R.color.running_color
            5 -> R.color.no_network_color
            6 -> R.color.no_data_color
            else -> R.color.black
        }
        return ContextCompat.getColor(context, statusColor)
    }

    /**
     * Keeps the RGB channels and scales alpha by 0.25, truncating the result. For example, an
     * opaque 255 becomes 63.
     */
    private fun getRippleColor(color: Int): Int {
        val alpha = (Color.alpha(color) * 0.25f).toInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(
                alpha, red, green, blue
        )
    }

    /**
     * resources is stored before updateData so the labels can resolve. Removing the pending
     * runnable and cancelling the call stops the previous vehicle's poll from overwriting the new
     * one. Polling restarts only when the success event arrives.
     */
    fun changeVehicleId(vehicleId: Long, resources: Resources) {
        this.vehicleId = vehicleId
        this.resources = resources
        vehicle = VehicleManager.getInstance().getAndFetch(vehicleId.toString())
        isVehicleDetailInProgress.value = true
        vehicle.location?.let {
            updateData(it)
        }
        vehicleCTA.value = vehicle
        vehicleSensors.value = vehicle.vehicleSensorList
        handler.removeCallbacksAndMessages(null)
        call?.cancel()
    }

    /**
     * The color and text are computed before any assignment. If either throws, nothing is updated
     * and the error goes to Crashlytics. Assigning .value needs the main thread.
     */
    private fun updateData(location: Location) {
        try {
            val motionStatusColor = getMotionStatusColor(location.movementStatus)
            val lastMovementText = getLastMovementText(location.movementStatus, location.movementSince)
            motionStatusLiveData.value = (location.movementStatus)
            currentLocationText.value = (location.address)
            motionStatusText.value = (lastMovementText)
            lastUpdatedAt.value = (location.lastUpdatedAt)
            motionStatusTextColor.value = (motionStatusColor)
            rippleColor.value = (getRippleColor(motionStatusColor))
            currentLatLng.value = (location.latLng)
            orientation.value = (location.orientation)
            speedLiveData.value = (location.speed)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    lateinit var handler: Handler

    /**
     * Re-posted after each response, which forms the polling loop.
     */
    val runnable = Runnable {
        getVehicleCurrentLocation()
    }

    /**
     * Replaces call with a new request for the current vehicleId.
     */
    fun getVehicleCurrentLocation() {
        call = httpApiService.getVehicleLocation(vehicleId)
        call?.enqueue(object : ApiCallback<Location>() {
            override fun handleFailure(call: Call<Location>, t: Throwable) {
                if (call.isCanceled) return
                handler.postDelayed(runnable, GET_CURRENT_LOCATION_TIME)
            }

            override fun handleSuccess(call: Call<Location>, response: Response<Location>) {
                val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                // A null body returns before the re-post, which ends polling until
                // getVehicleCurrentLocation is called again.
                val location = response.body() ?: return
                updateData(location)
                handler.postDelayed(runnable, GET_CURRENT_LOCATION_TIME)
            }
        })
    }

    companion object {
        const val VEHICLE_ANIMATION_TIME: Long = 27500
        /**
         * 9000 × 3 = 27000 ms between polls.
         */
        const val GET_CURRENT_LOCATION_TIME: Long = 9000 * 3
    }

    /**
     * ThreadMode.MAIN lets the handlers below set .value directly. The failure branch expects
     * event.`object` to be a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getVehicleDetail(event: BaseEvent) {
        when (event.message) {
            "data_single_vehicle_updated_failure" -> {
                singleVehicleCallThrowable.postValue(event.`object` as String)
                isVehicleDetailInProgress.value = false
            }
            "notify_single_vehicle_updated_success" -> {
                // Re-reads the current vehicleId, so a switch made by changeVehicleId is honored.
                vehicle = VehicleManager.getInstance().getItemFromId(vehicleId)
                vehicle.location?.let {
                    updateData(it)
                }
                todayReport.value = (vehicle.todayReport)
                vehicleCTA.value = (vehicle)
                vehicleSensors.value = (vehicle.vehicleSensorList)
                getVehicleCurrentLocation()
                isVehicleDetailInProgress.value = false
            }
        }
    }

    /**
     * Cancelling first makes any pending failure callback skip its re-post. removeCallbacks then
     * drops an already scheduled run.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
        call?.cancel()
        handler.removeCallbacks(runnable)
    }
}
