/*
 * Drives a helpdesk form that collects an issue, a location text, an optional phone number and a
 * vehicle chosen from suggestions, then sends them as a support request. Views are bound first,
 * and the constructor then registers on the EventBus, injects dependencies, wires the buttons,
 * focuses the issue field and sets up the vehicle suggestions. A submit shows a progress dialog,
 * and a SupportEvent delivered on the main thread either resets the form or shows the error.
 * createProgressDialog must be called before any submit or reply, and release undoes the binding
 * and the bus registration.
 */
package com.ixlevio.support

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bharattrackingais.R
import com.google.android.material.textfield.TextInputEditText
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.widget.InstantAutoComplete
import com.ixlevio.component.ComponentFactory
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reports.adapter.SuggestionsAdapter
import com.ixlevio.support.event.SupportEvent
import com.ixlevio.support.model.SupportRequestModel
import com.ixlevio.support.network.SupportRequestSender
import com.ixlevio.utils.KeyboardUtils
import com.ixlevio.utils.RefIdGenerator
import com.ixlevio.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * When phoneNumberController is null, the phone check in validateInput passes and no phone fields
 * are set on the request.
 */
class SupportFragmentController(
    private val rootView: View,
    val phoneNumberController: PhoneNumberController?) {

    @Inject
    lateinit var supportHttpApiService: SupportRequestSender

    @Inject
    lateinit var context: Context

    @BindView(R.id.et_what)
    lateinit var whatText: TextInputEditText

    @BindView(R.id.et_where)
    lateinit var whereText: TextInputEditText

    @BindView(R.id.ac_vehicle_number)
    lateinit var vehicleNumberAutoComplete: InstantAutoComplete

    lateinit var adapter: SuggestionsAdapter

    @BindView(R.id.btn_submit)
    lateinit var submitButton: AppCompatButton

    /**
     * Set when a suggestion is clicked and set again during validateInput, so the value sent comes
     * from the field's text at submit time.
     */
    private var vehicleId: Long? = null

    @BindView(R.id.btn_call_us)
    lateinit var callUsButton: AppCompatButton

    /**
     * Created only by createProgressDialog; a submit or reply before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Property initializers run in textual order before the init block, so the views are bound
     * before init wires their listeners.
     */
    private val unbinder: Unbinder = ButterKnife.bind(this, rootView)
    private val submitClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // validateInput can also overwrite vehicleId, so it has to run before the model is
            // built.
            if (validateInput()) {
                val model = SupportRequestModel()
                model.title = whatText.text.toString()
                model.description = whereText.text.toString()
                // Triple of (valid, country code, phone number)
                phoneNumberController?.getValidatedPhoneNumber(false)?.let { pnt ->
                    model.country_code = pnt.second?.country_code
                    model.phoneNumber = pnt.third
                }
                model.vehicleId = vehicleId
                // The progress dialog stays up until onEventMainThread receives a success or
                // decline event.
                supportHttpApiService.sendRequest(model)
                progressDialog.show()
                AnalyticsTracker.trackClick("Helpdesk_Submit")
            }
        }
    }

    private fun bindClickListeners() {
        submitButton.setOnClickListener(submitClickListener)
        callUsButton.setOnClickListener(CallUsClickListener)
    }

    private fun setupVehicleAutoComplete() {
        adapter = SuggestionsAdapter(context, null)
        vehicleNumberAutoComplete.setAdapter(adapter)
        vehicleNumberAutoComplete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                vehicleNumberAutoComplete.isCursorVisible = true
                if (vehicleNumberAutoComplete.text.length == 0)
                    vehicleNumberAutoComplete.setText("")
            }
        })
        vehicleNumberAutoComplete.setOnItemClickListener { parent, clickedView, position, id ->
            val item = parent.getItemAtPosition(position)
            item?.let {
                // Assumes every adapter item is a Vehicle; any other item type throws
                // ClassCastException here.
                vehicleNumberAutoComplete.setText((item as Vehicle).vehicleNumber)
                vehicleId = item.uniqueId.toLong()
                vehicleNumberAutoComplete.isCursorVisible = false
            }
        }
    }

    private fun validateInput(): Boolean {
        if (RefIdGenerator.isEmpty(whatText.text!!.toString())) {
            ToastUtils.showToastResource(R.string.issue_cannot_be_empty)
            return false
        }

        // Only an explicit false result blocks the submit, and no toast is shown for it.
        if (phoneNumberController?.getValidatedPhoneNumber(false)?.first == false)
            return false

        if (RefIdGenerator.isEmpty(vehicleNumberAutoComplete.text.toString())) {
            ToastUtils.showToastResource(R.string.vehicle_number_cannot_be_empty)
            return false
        } else if (!RefIdGenerator.isEmpty(vehicleNumberAutoComplete.text.toString())) {
            // Free-typed text must match a suggestion; vehicleId is taken from the suggestion whose
            // number matches the text in the field.
            val correctVehicle = adapter.isValidVehicleNumber(vehicleNumberAutoComplete.text.toString())
            if (!correctVehicle) {
                ToastUtils.showToastResource(R.string.enter_correct_vehicle_number)
                return false
            }
            // Spaces are removed on both sides and case is ignored, so a typed "MH 12 ab 1234"
            // matches a stored "MH12AB1234". If the adapter accepts the text but no VehicleManager
            // entry matches, vehicleId becomes null.
            val typedNumber = vehicleNumberAutoComplete.text.toString().replace(" ", "")
            vehicleId = VehicleManager.getInstance().dataList
                .firstOrNull { it.vehicleNumber?.replace(" ", "").equals(typedNumber, ignoreCase = true) }
                ?.uniqueId?.toLong()
        }
        return true
    }

    private fun resetFormAfterSubmit() {
        // The dialog was made non-cancelable, so this success path and showErrorMessage are the
        // only places it closes.
        progressDialog.cancel()
        ToastUtils.showLongToast(context.getString(R.string.request_received_issue))
        whereText.setText(null)
        whatText.setText(null)
        phoneNumberController?.clearPhoneNumber()
        // vehicleId is not cleared here; validateInput sets it again from the field on the next
        // submit.
        vehicleNumberAutoComplete.setText(null)
    }

    init {
        // Registering first means the controller is already subscribed when later setup steps run,
        // and release must be called to undo it.
        EventBus.getDefault().register(this)
        ComponentFactory.getInstance().getAppComponent().inject(this)
        bindClickListeners()
        showKeyboard()
        setupVehicleAutoComplete()
    }

    private fun showKeyboard() {
        KeyboardUtils.focusAndShowKeyboard(context, whatText)
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(rootView, context)
    }

    /**
     * This is a single shared instance because it holds no state; the call itself is handled by
     * whichever subscriber receives SupportEvent.makeCall.
     */
    private object CallUsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            EventBus.getDefault().post(SupportEvent(SupportEvent.makeCall))
            AnalyticsTracker.trackClick("Helpdesk_Call_Us")
        }
    }

    /**
     * Views are unbound here, so no view field may be touched after this call.
     */
    fun release() {
        unbinder.unbind()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(supportEventBUs: SupportEvent) {
        // Messages other than querySuccessful and queryDeclined are ignored.
        if (supportEventBUs.message == SupportEvent.querySuccessful) {
            resetFormAfterSubmit()
        } else if (supportEventBUs.message == SupportEvent.queryDeclined) {
            // A decline event whose object is not a String throws ClassCastException here.
            showErrorMessage(supportEventBUs.`object` as String)
        }
    }
    /**
     * Uses the context passed in, not the injected one, so the caller chooses which context hosts
     * the dialog.
     */
    fun createProgressDialog(context: Context) {
        progressDialog = ProgressDialog(context)
        progressDialog.setMessage(context.getString(R.string.sending_progress))
        progressDialog.setCancelable(false)
    }

    /**
     * This closes the dialog but leaves the form filled, so the user can correct the input and
     * submit again.
     */
    private fun showErrorMessage(error: String) {
        progressDialog.cancel()
        ToastUtils.showShortToast(error)
    }
}
