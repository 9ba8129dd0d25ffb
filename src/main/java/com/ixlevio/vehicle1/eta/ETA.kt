/*
 * Reads a vehicle id from the launching intent and takes a destination latitude and longitude
 * typed by the user. It then asks the API service for the vehicle's time and distance to that
 * point. The button handler checks both fields before calling fetchEta. fetchEta shows the
 * progress bar and hides any old result while the request runs. The callback hides the progress
 * bar again, then either showEta formats the reply or a toast reports the failure.
 */
package com.ixlevio.vehicle1.eta

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.component.ComponentFactory
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.utils.TimeConstants
import com.ixlevio.utils.ToastUtils
import com.ixlevio.vehicle1.eta.model.ETAResposne
import retrofit2.Call
import retrofit2.Response
import java.util.Locale
import javax.inject.Inject

/**
 * Estimated time for a vehicle to reach a destination given by its coordinates; shows the time
 * and the road distance.
 */
class ETA : BaseActivity() {
    @Inject
    lateinit var apiService: IxlevioApiService

    private var vehicleId: Long = 0L
    private var resultView: TextView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first so apiService is set before any click can reach fetchEta. Reading
        // a lateinit property before it is set throws.
        ComponentFactory.getInstance().getVehicleComponent().injectEta(this)
        initLayout(R.layout.activity_vehicle_eta, R.id.vehicle_eta_root)
    }

    override fun initViews(view: View) {
        // Without the extra, vehicleId stays 0. The lookup below falls back to an empty vehicle
        // number when no vehicle matches the id.
        vehicleId = intent.getLongExtra(EXTRA_VEHICLE_ID, 0L)
        val number = VehicleManager.getInstance().getItemFromId(vehicleId)?.vehicleNumber ?: ""
        setupToolbar(getString(R.string.eta_title, number), true)
        resultView = view.findViewById(R.id.vehicle_eta_result)
        progressBar = view.findViewById(R.id.vehicle_eta_progress)
        val latitude = view.findViewById<EditText>(R.id.vehicle_eta_latitude)
        val longitude = view.findViewById<EditText>(R.id.vehicle_eta_longitude)
        view.findViewById<Button>(R.id.vehicle_eta_button).setOnClickListener {
            val lat = latitude.text.toString().toDoubleOrNull()
            val lng = longitude.text.toString().toDoubleOrNull()
            if (lat == null || lng == null) {
                ToastUtils.showToastResource(R.string.eta_destination_missing)
            } else {
                fetchEta(lat, lng)
            }
        }
    }

    private fun fetchEta(lat: Double, lng: Double) {
        // The old result is hidden while the request is in flight, so a stale time never shows
        // next to the spinner.
        progressBar?.visibility = View.VISIBLE
        resultView?.visibility = View.GONE
        apiService.getEta(vehicleId, lat, lng).enqueue(object : ApiCallback<ETAResposne>() {
            override fun handleSuccess(call: Call<ETAResposne>, response: Response<ETAResposne>) {
                progressBar?.visibility = View.GONE
                // showEta accepts a nullable body and shows the no-data toast for a null reply or
                // a missing eta.
                showEta(response.body())
            }

            override fun handleFailure(call: Call<ETAResposne>, t: Throwable) {
                progressBar?.visibility = View.GONE
                // The progress bar is hidden on both paths. After a failure the result view stays
                // hidden.
                ToastUtils.showShortToast(t.message)
            }
        })
    }

    private fun showEta(eta: ETAResposne?) {
        val seconds = eta?.eta
        if (seconds == null) {
            ToastUtils.showToastResource(R.string.no_data_avl)
            return
        }
        // The eta number is formatted as a duration from its string form, and the code treats it
        // as seconds.
        val time = TimeConstants.formatDuration(seconds.toString(), false, false)
        // With no distance, that slot of the result text is an empty string. Otherwise the
        // distance gets one decimal in the device locale, so 12.345 becomes "12.3" followed by the
        // unit string.
        val distance = eta.distance?.let {
            String.format(Locale.getDefault(), "%.1f %s", it, getString(R.string.distance_unit))
        } ?: ""
        resultView?.text = getString(R.string.eta_result, time, distance)
        resultView?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * The launcher must store the vehicle id under this key as a Long. getLongExtra yields 0
         * for an extra stored as another type.
         */
        const val EXTRA_VEHICLE_ID = "vehicle_id"
    }
}
