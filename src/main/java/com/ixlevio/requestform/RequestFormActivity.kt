/*
 * Shows a request form for one service type, which is held in the "type_of_service" intent extra
 * as a string resource id. The extra comes either from the launching intent or from a deeplink.
 * onCreate builds the vehicle grid and calls setupViews right away unless the intent carries a
 * deeplink host. In that case onStart hands the intent to DeeplinkHandler, and a "service_request"
 * DeeplinkEvent fills in the extra and then calls setupViews. A submit validates the fields,
 * builds a SupportRequestForm and passes it to FormHttpApiService. The result returns as a
 * FormUploadEvent, which is received only while the EventBus registration made between onStart and
 * onStop is active.
 */
package com.ixlevio.requestform

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseActivity2
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.KeyboardUtils
import com.ixlevio.utils.ToastUtils
import com.ixlevio.deeplink.DeeplinkEvent
import com.ixlevio.deeplink.DeeplinkHandler
import com.ixlevio.requestform.model.FormUploadEvent
import com.ixlevio.requestform.model.SupportRequestForm
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_request_form.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RequestFormActivity : BaseActivity2() {

    /**
     * Assigned in setupVehicleList from onCreate; clearInputs, validateInput and
     * buildAnalyticsParams all need it to be set first.
     */
    private lateinit var vehicleCardAdapter: VehicleCardAdapter
    private lateinit var vehicleList: ArrayList<VehicleTypeItem>

    /**
     * Blocks repeated submits while a request is pending. It is set true after the request is sent
     * and cleared by any FormUploadEvent or by onStart.
     */
    private var isSubmitting: Boolean? = false

    @Inject
    lateinit var formHttpApiService: FormHttpApiService
    private val requestFormTitle = "Request Form"
    /**
     * Reset on every onStart, so trackScreenExit measures only the latest visible period.
     */
    private var startTime: Long = 0
    private var submittedCount: Int = 0

    init {
        // Runs in the constructor, before onCreate, so formHttpApiService is already injected when
        // the views are set up.
        ComponentFactory.getInstance().component.inject(this)
    }

    private fun clearInputs() {
        et_number_of_vehicles.text?.clear()
        tyreDeliveryAddressEt.text?.clear()
        vehicleCardAdapter.clearSelection()
        vehicleCardAdapter.notifyDataSetChanged()
    }

    private fun trackScreenExit() {
        // Time spent is the current time minus startTime, e.g. started at 10000 ms and stopped at
        // 25000 ms gives 15000.
        EventLogger.trackWithPropertiesAndScreen(AnalyticsKeys.AnalyticsEvents.screenExitEvent, Analytics.getTrackingId(),
                EventProperties().apply {
                    put(AnalyticsKeys.AnalyticsEvents.timeSpentKey, System.currentTimeMillis() - startTime)
                    put(AnalyticsKeys.AnalyticsEvents.screenNameKey, requestFormTitle)
                    put(AnalyticsKeys.AnalyticsEvents.requestTypeKey, intent?.getStringExtra(AnalyticsKeys.AnalyticsEvents.requestTypeKey) ?: "")
                    put(AnalyticsKeys.AnalyticsEvents.sourceKey, getSourceExtra())
                })
        // Set after the event is logged, so the exit event carries the tracking id held before
        // this call.
        Analytics.setTrackingId(requestFormTitle)
    }

    private fun getValidationMessage(): String {
        // The extra is a string resource id compared with R.string constants. A missing extra
        // reads as 0, matches no branch and yields an empty message.
        return when (intent?.getIntExtra("type_of_service", 0)) {
            R.string.buy_tyres -> getString(R.string.enter_number_of_tyres)
            R.string.buy_vehicle, R.string.sell_vehicle, R.string.buy_insurance -> getString(R.string.enter_number_of_vehicles)
            R.string.buy_fastag -> getString(R.string.enter_number_of_fastag_required)
            R.string.buy_expense_card -> getString(R.string.enter_number_of_expense_card_required)
            R.string.buy_gps -> getString(R.string.enter_number_of_gps_required)
            else -> ""
        }
    }

    private fun buildAnalyticsParams(): EventProperties {
        return EventProperties().apply {
            put(AnalyticsKeys.AnalyticsEvents.vehicleTypeKey, vehicleCardAdapter.selectedVehicles)
            // Uses the count captured at submit time, so later edits to the field do not affect it.
            put(AnalyticsKeys.AnalyticsEvents.vehicleCountKey, submittedCount)
            put(AnalyticsKeys.AnalyticsEvents.sourceKey, getSourceExtra())
            put(AnalyticsKeys.AnalyticsEvents.screenNameKey, requestFormTitle)
        }
    }

    private fun getSourceExtra(): String {
        return intent?.getStringExtra(AnalyticsKeys.AnalyticsEvents.sourceKey) ?: ""
    }

    /**
     * Sent to the server as the service type, e.g. buy_insurance gives 3. An unrecognised extra
     * gives -1.
     */
    private fun getServiceTypeIndex(): Int {
        return when (intent?.getIntExtra("type_of_service", 0)) {
            R.string.buy_tyres -> 0
            R.string.buy_vehicle -> 1
            R.string.sell_vehicle -> 2
            R.string.buy_insurance -> 3
            R.string.buy_fastag -> 4
            R.string.buy_expense_card -> 5
            R.string.buy_gps -> 6
            else -> -1
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and stops the submit.
     */
    private fun validateInput(): Boolean {
        when {
            TextUtils.isEmpty(et_number_of_vehicles.text.toString()) -> {
                ToastUtils.showShortToast(getValidationMessage())
                return false
            }
            // The \d+ pattern rejects signs, spaces and decimals, e.g. "-3" or "2.5".
            !isNumeric(et_number_of_vehicles.text.toString()) -> {
                ToastUtils.showShortToast(getString(R.string.please_enter_valid_quantity))
                return false
            }
            // Digits only, so "0" or "000" pass the regex but are rejected here as zero; counts too
            // large for Int are rejected too.
            (et_number_of_vehicles.text.toString().toIntOrNull() ?: 0) <= 0 -> {
                ToastUtils.showShortToast(getString(R.string.please_enter_valid_quantity))
                return false
            }
            // -1 is treated as no vehicle card being selected.
            vehicleCardAdapter.selectedType == -1 -> {
                ToastUtils.showShortToast(getString(R.string.select_vehicle_type))
                return false
            }
            else -> return true
        }
    }

    private fun trackSubmitSuccess() {
        Analytics.track(AnalyticsKeys.AnalyticsEvents.submitSuccessEvent, buildAnalyticsParams(), Analytics.AnalyticsService.MIXPANEL)
    }

    private fun trackSubmit() {
        Analytics.track(AnalyticsKeys.AnalyticsEvents.submitEvent, buildAnalyticsParams(), Analytics.AnalyticsService.MIXPANEL)
    }

    /**
     * Six cards in a three-column grid fill two rows. The list order is the display order.
     */
    private fun setupVehicleList() {
        vehicleList = ArrayList()
        vehicleList.add(VehicleTypeItem(getString(R.string.vehicle_name_truck), R.drawable.ic_truck_grey, VehicleType.TRUCK.num, -1, -1))
        vehicleList.add(VehicleTypeItem(getString(R.string.vehicle_name_bus), R.drawable.ic_bus_grey, VehicleType.BUS.num, -1, -1))
        vehicleList.add(VehicleTypeItem(getString(R.string.vehicle_name_taxi), R.drawable.ic_taxi_grey, VehicleType.TAXI.num, -1, -1))
        vehicleList.add(VehicleTypeItem(getString(R.string.vehicle_name_car), R.drawable.ic_car_grey, VehicleType.CAR.num, -1, -1))
        vehicleList.add(VehicleTypeItem(getString(R.string.vehicle_name_bike), R.drawable.ic_bike_grey, VehicleType.BIKE.num, -1, -1))
        // "Others" reuses the truck icon.
        vehicleList.add(VehicleTypeItem(getString(R.string.others), R.drawable.ic_truck_grey, VehicleType.OTHER.num, -1, -1))
        val layoutManagerVehicle = GridLayoutManager((applicationContext), 3)
        rv_vehicle_type.layoutManager = layoutManagerVehicle
        vehicleCardAdapter = VehicleCardAdapter(vehicleList, applicationContext)
        rv_vehicle_type.adapter = vehicleCardAdapter
    }

    fun setupViews() {
        input_layout_number.hint = getValidationMessage()
        // setupViews must only run once the extra holds a valid string resource id, because
        // getString cannot resolve the default 0.
        toolbar.title = getString(intent?.getIntExtra("type_of_service", 0)!!)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The delivery address field is shown only for tyre requests, matching the address check
        // on submit.
        if (intent?.getIntExtra("type_of_service", 0) == R.string.buy_tyres) {
            addressLayout.visibility = View.VISIBLE
        }
        sendRequestButton.setOnClickListener {
            if (!validateInput()) {
                return@setOnClickListener
            }
            if (isSubmitting!!) {
                return@setOnClickListener
            }
            // Safe to parse here because validateInput has just confirmed that the text parses to
            // a positive Int.
            submittedCount = et_number_of_vehicles.text.toString().toInt()
            trackSubmit()
            val form = SupportRequestForm(
                    vehicleCardAdapter.selectedType, et_number_of_vehicles
                    .text.toString().toInt(), getServiceTypeIndex())
            // A blank address returns before the request is sent and before isSubmitting is set,
            // so the user can correct the field and submit again.
            if (intent?.getIntExtra("type_of_service", 0) == R.string.buy_tyres) {
                if (tyreDeliveryAddressEt.text.toString().isBlank()) {
                    ToastUtils.showLongToast(getString(R.string.specify_delivery_location))
                    return@setOnClickListener
                }
                form.setDeliveryAddress(tyreDeliveryAddressEt.text.toString())
            }
            // Returns immediately. The outcome arrives later through
            // onRequestFormUploadEventsReceived.
            formHttpApiService.submitRequest(form)
            progress_bar.visibility = View.VISIBLE
            // Hide keyboard
            KeyboardUtils.hideKeyboard(findViewById(android.R.id.content), applicationContext)
            // Set only after a request has actually been sent, so failed validation never locks
            // the button.
            isSubmitting = true
            val bundle = Bundle()
            // Logs the resolved title text, not the resource id.
            bundle.putString("Request_Type", getString(intent?.getIntExtra("type_of_service", 0)!!))
            AnalyticsTracker.logEvent("Request_form_send", bundle)
        }
    }


    override fun shouldShowToolbar(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val bundle = Bundle()
        // Runs after super.onBackPressed, so the back event is logged after the default back
        // handling.
        bundle.putString("Request_Type", getString(intent?.getIntExtra("type_of_service", 0)!!))
        AnalyticsTracker.logEvent("Request_form_back", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_form)
        setupVehicleList()

        val data = intent.data
        // A null or blank host means a normal launch. A deeplink launch waits for the
        // DeeplinkEvent before setupViews runs, since the extra is not yet known.
        if (data?.host.isNullOrBlank()) {
            setupViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeeplinkRecieved(eventBus: DeeplinkEvent) {
        // Only "service_request" is handled, and its object is cast to a Uri. Other messages are
        // ignored.
        when (eventBus.message) {
            "service_request" -> eventBus.`object`.let {
                val intData = (it as Uri).getQueryParameter("service")
                // Writes into this activity's own intent, so every later read of "type_of_service"
                // sees the mapped value.
                intent.putExtra("type_of_service", mapServiceType(intData))
                setupViews()
            }
        }
    }

    // Maps the deeplink's service parameter to its request type, buying a FASTag by default
    private fun mapServiceType(serviceName: String?): Int {
        // The keys must match the deeplink's service values exactly, e.g. "expence_card". A null
        // parameter falls to the default.
        return when (serviceName) {
            "fastag" -> R.string.buy_fastag
            "expence_card" -> R.string.buy_expense_card
            "gps" -> R.string.buy_gps
            "insurance" -> R.string.buy_insurance
            "tyres" -> R.string.buy_tyres
            "buy_vehicle" -> R.string.buy_vehicle
            "sell_vehicle" -> R.string.sell_vehicle
            else -> R.string.buy_fastag
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestFormUploadEventsReceived(event: FormUploadEvent) {
        // Every event, including the dialog dismiss one, hides the progress bar and re-enables
        // submitting.
        progress_bar.visibility = View.GONE
        isSubmitting = false
        when (event.message) {
            "on_req_form_response_success" -> {
                trackSubmitSuccess()
                // The inputs are kept at this point and cleared only when the dismiss message
                // arrives.
                RequestFormDialog.setCloseListener().show(supportFragmentManager, "Req_upload_dialog_tag")
            }
            "on_req_form_dialog_dismiss" -> clearInputs()
            "on_req_form_response_failure" -> {
                (event.`object` as? Throwable)?.let {
                    // Each text falls back on its own, e.g. an exception with message "timeout"
                    // and no cause gives reason unknownErrorMessage and message "timeout".
                    val reason = it.cause?.message ?: AnalyticsKeys.AnalyticsEvents.unknownErrorMessage
                    val message = it.message ?: AnalyticsKeys.AnalyticsEvents.unknownErrorMessage
                    trackUploadFailure(reason, message)
                    ToastUtils.showShortToast(message)
                }
            }
        }
    }

    private fun isNumeric(str: String): Boolean {
        // matches requires the whole string to fit, so "" fails and "12" passes. There is no
        // length limit, which is why validateInput also checks the Int range.
        return str.matches("\\d+".toRegex())
    }

    override fun onStart() {
        super.onStart()
        // Marks the start of the period measured by trackScreenExit.
        startTime = System.currentTimeMillis()
        // Registered only between start and stop, so an upload result arriving while stopped is
        // missed; a submit pending across a stop no longer blocks another.
        EventBus.getDefault().register(this)
        if (isSubmitting == true) {
            isSubmitting = false
            // The progress bar is hidden as well, so the screen matches the cleared flag.
            progress_bar.visibility = View.GONE
        }
        intent.data?.host?.let {
            // Called after registering, so a DeeplinkEvent posted while the intent is handled can
            // reach onDeeplinkRecieved.
            DeeplinkHandler.handleIntent(intent)
        }
    }

    override fun onStop() {
        super.onStop()
        // Logged on every stop, so each start/stop cycle produces its own exit event.
        trackScreenExit()
        EventBus.getDefault().unregister(this)
    }

    private fun trackUploadFailure(reason: String, message: String) {
        // Reuses the submit parameters, including the count captured at submit time.
        Analytics.track(AnalyticsKeys.AnalyticsEvents.uploadFailureEvent, buildAnalyticsParams().apply {
            // The failure fields are added on top of the standard submit parameters.
            put(AnalyticsKeys.AnalyticsEvents.failureReasonKey, reason)
            put(AnalyticsKeys.AnalyticsEvents.failureMessageKey, message)
        }, Analytics.AnalyticsService.MIXPANEL)
    }
}
