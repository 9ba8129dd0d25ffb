/*
 * Runs the add/edit driver form over an inflated view. The constructor injects the api service,
 * registers on EventBus, fills the fields from the given driver, and wires the vehicle picker and
 * save button; it unregisters itself when the view is detached. save validates and sends one
 * request, then waits for a create or update event before allowing another. A vehicle pick from
 * elsewhere arrives as an ErrorEvent and replaces vehicleId.
 */
package com.ixlevio.drivers.edit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bharattrackingais.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.component.ComponentFactory
import com.ixlevio.driver.event.DriversEventBus
import com.ixlevio.driver.service.DriversHttpApiService
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.utils.ToastUtils
import com.ixlevio.vehicle1.events.ErrorEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The add/edit driver form: name, phone numbers, guarantor and vehicle. Saving creates the driver
 * (no driver given) or updates it; the result comes back as DriversEventBus create/update events.
 */
class EditDriverController(
    private val view: View,
    private val driver: DriverModel?,
    private val phoneController: PhoneNumberController,
    private val guarantorPhoneController: PhoneNumberController
) {

    @Inject
    lateinit var driversHttpApiService: DriversHttpApiService

    private val nameInput: EditText = view.findViewById<EditText>(R.id.edit_driver_name)!!
    private val guarantorNameInput: EditText = view.findViewById<EditText>(R.id.edit_guarantor_name)!!
    private val vehicleText: TextView = view.findViewById<TextView>(R.id.edit_driver_vehicle)!!
    /**
     * Starts as the driver's assigned vehicle; null for a new driver or one without a vehicle.
     */
    private var vehicleId: Long? = driver?.vehicleId
    /**
     * Set while a request is in flight and cleared only by a result event.
     */
    private var saving = false

    init {
        // Injection first, since driversHttpApiService is lateinit; registering here lets save
        // results and vehicle picks reach this form.
        ComponentFactory.getInstance().getAppComponent().inject(this)
        EventBus.getDefault().register(this)
        nameInput.setText(driver?.name)
        guarantorNameInput.setText(driver?.guarantorName)
        bindVehicle()
        // The posted message tells the subscriber whether a vehicle is already chosen; the second
        // one also carries its id.
        vehicleText.setOnClickListener {
            if (vehicleId == null) {
                EventBus.getDefault().post(DriversEventBus("select_vehicle_for_first_time"))
            } else {
                EventBus.getDefault().post(DriversEventBus("select_vehicle_not_for_first_time", vehicleId))
            }
        }
        view.findViewById<View>(R.id.edit_driver_save)!!.setOnClickListener { save() }
        // Unregistering on detach ends event delivery to a form no longer shown; without it
        // EventBus would keep this controller.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                if (EventBus.getDefault().isRegistered(this@EditDriverController)) {
                    EventBus.getDefault().unregister(this@EditDriverController)
                }
            }
        })
    }

    private fun bindVehicle() {
        // An id unknown to VehicleManager falls back to the prompt text, the same as no id.
        val vehicle = vehicleId?.let { VehicleManager.getInstance().getItemFromId(it) }
        if (vehicle != null) {
            vehicleText.text = vehicle.vehicleNumber
        } else {
            vehicleText.setText(R.string.driver_assign_vehicle)
        }
    }

    private fun save() {
        // Taps while saving are ignored, so repeated taps send one request.
        if (saving) return
        val name = nameInput.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.showToastResource(R.string.fill_empty_fields)
            return
        }
        // The phone controller decides validity; for an invalid number save returns and the form
        // stays as it is.
        val (phoneValid, countryModel, number) = phoneController.allValidations(true)
        if (!phoneValid) return
        val guarantorName = guarantorNameInput.text.toString().trim()
        // The guarantor phone's validity is ignored, as it is optional.
        val (_, guarantorCountry, guarantorNumber) = guarantorPhoneController.getPhoneNumberDetails(false)
        val request = DriverCreateRequest().apply {
            setName(name)
            setPhoneNumber(number)
            setDriverCountryCode(countryModel?.country_code)
            // A blank guarantor name is sent as null.
            setGuarantorName(guarantorName.ifEmpty { null })
            // Guarantor number and its country code are set together or not at all.
            if (!guarantorNumber.isNullOrBlank()) {
                setGuarantorPhoneNumber(guarantorNumber)
                setGuarantorCountryCode(guarantorCountry?.country_code)
            }
            // The label makes this the controller's vehicleId, not any member of the request with
            // that name.
            setVehicleId(this@EditDriverController.vehicleId)
        }
        // Set only after every check passed, so a rejected form stays editable.
        saving = true
        // No driver means create; otherwise the driver's id selects the one to update.
        if (driver == null) {
            driversHttpApiService.saveDriver(request)
        } else {
            driversHttpApiService.updateDriver(driver.getUniqueId().toLong(), request)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriverEvent(event: DriversEventBus) {
        // Both outcomes re-enable saving.
        when (event.message) {
            "create_driver_failure", "update_driver_failure",
            "create_driver_success", "update_driver_success" -> saving = false
        }
    }

    /**
     * The vehicle selector posts its final pick, then closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehicleChosen(event: ErrorEvent) {
        // Either final message of the vehicle selector is accepted.
        if (event.message == "vehicle_name_finalised_for_crud" || event.message == "vehicle_name_finalised") {
            // A null payload clears the vehicle, and the label returns to the prompt.
            vehicleId = event.`object` as Long?
            bindVehicle()
        }
    }
}
