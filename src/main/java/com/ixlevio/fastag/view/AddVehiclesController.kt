/*
 * Lets the user collect vehicle numbers as closable chips and submit them in one bulk request.
 * Numbers typed or picked in the auto-complete field must pass a length check. They are kept
 * upper-cased in selectedVehicles, which mirrors the chips in chipGroup, and the placeholder and
 * Done button follow the chip count. Bulk results arrive as FastagManagerNotifier events on a
 * background thread. A success stores the successful numbers, clears isReady and refreshes fastag
 * data, and the later main-thread refresh event opens the added-vehicles screen and posts a close
 * request. register must be called before any of these events is delivered.
 */
package com.ixlevio.fastag.view

import android.content.Context
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bharattrackingais.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.common.manager.data.FasTagDataManager as FastagDataManager
import com.ixlevio.data.InitialisableEvent
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.utils.ToastUtils
import com.ixlevio.fastag.ConfirmAddVehiclesDialog
import com.ixlevio.fastag.FastagHttpApiService
import com.ixlevio.fastag.model.FastagBulkResponse
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import com.ixlevio.landing.vehicle.manager.VehicleManager as VehicleFragmentDataManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Every view id below is looked up once, while the controller is being constructed, so the given
 * view must already contain all of them.
 */
class AddVehiclesController(
    view: View,
    private val fragmentManager: FragmentManager,
    private val context: Context
) {
    /**
     * Set by the inject call in init and used only to send the bulk request.
     */
    @Inject
    lateinit var httpApiService: FastagHttpApiService

    /**
     * Set in init and used to open the added-vehicles screen after a successful bulk request.
     */
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private val rootView = view
    private val placeHolderView: LinearLayout = view.findViewById(R.id.ll_placeholder)
    private val chipGroup: ChipGroup = rootView.findViewById(R.id.chipGroup)
    private val addVehicleButton: Button = rootView.findViewById(R.id.action_add_vehicle)
    private val doneButton: Button = rootView.findViewById(R.id.button_done)
    private val vehicleNameInput: AutoCompleteTextView = rootView.findViewById(R.id.vehicle_number)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    /**
     * Holds the upper-cased numbers in the order they were added, one entry per chip. A number
     * entered twice appears twice, and closing one of those chips removes only the first matching
     * entry.
     */
    val selectedVehicles = ArrayList<String>()
    /**
     * Filled from the success values of the latest successful bulk response and passed to the
     * added-vehicles screen.
     */
    private val successfulVehicles = ArrayList<String>()
    /**
     * False only between a successful bulk response and the next fastag data refresh, so only that
     * refresh leads to navigation. A refresh that follows a failed request leaves it true and is
     * ignored.
     */
    private var isReady = true

    private val editorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addVehicleFromInput()
            }
            // Tracked for every editor action, not only Done, and returning true consumes the
            // action either way.
            AnalyticsTracker.trackEvent("Add_vehicle_for_fastag_keyboard_done")
            return true
        }
    }

    private val doneClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The spinner stays visible until a result handler hides it: the failure branch hides
            // it directly, and the success branch hides it after the data refresh.
            progressBar.visibility = View.VISIBLE
            httpApiService.sendBulkRequest(selectedVehicles)
            AnalyticsTracker.trackEvent("Add_vehicle_for_fastag_done")
        }
    }

    init {
        // Injection runs before any listener is attached, so the injected fields are set before a
        // click can reach them.
        ComponentFactory.getInstance().getFastagComponent().inject(this)
        setupViews()
    }

    private fun setupViews() {
        chipGroup.setChipSpacingVerticalResource(R.dimen.vertical_chip_spacing)

        addVehicleButton.setOnClickListener {
            addVehicleFromInput()
            AnalyticsTracker.trackEvent("Add_vehicle_for_fastag_add")
        }
        loadVehicleSuggestions()
        vehicleNameInput.setOnEditorActionListener(editorActionListener)
        doneButton.setOnClickListener(doneClickListener)
    }

    private fun loadVehicleSuggestions() {
        // Suggestions are attached only if the vehicle manager is already initialised. Otherwise
        // the field gets no adapter and shows no suggestions.
        @Suppress("UNCHECKED_CAST")
        if (VehicleFragmentDataManager.getInstance().isInitialised()) {
            val allVehiclesWithNoPendingFastagRequest =
                FasTagDataManager.getInstance().allVehiclesWithNoPendingFastagRequest

            val vehicleAdapter = ArrayAdapter(
                context, R.layout.spinner_view,
                allVehiclesWithNoPendingFastagRequest
            )
            vehicleNameInput.setAdapter(vehicleAdapter)
        }
    }

    private fun addVehicleFromInput() {
        // Trimmed before validation, so leading and trailing spaces do not count toward the
        // length.
        val vehicleNo = vehicleNameInput.text.toString().trim()
        if (isValidVehicleNumber(vehicleNo)) {
            // The chip is added before the placeholder and Done button are updated because both of
            // them read the chip count.
            chipGroup.addView(createChip(chipGroup, vehicleNo))
            vehicleNameInput.setText("")
            updatePlaceholder()
            updateDoneButton()
            // Stored upper-cased to match the chip tag, so closing the chip removes this entry.
            selectedVehicles.add(vehicleNo.uppercase())
        } else {
            ToastUtils.showToastResource(R.string.please_enter_valid_vehicle_number)
        }
    }

    /**
     * Must be called before the subscriber methods below can receive anything, and should be
     * paired with unregister.
     */
    fun register() {
        EventBus.getDefault().register(this)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on a background thread, so view changes here are posted to rootView instead of
     * being made directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onBulkRequestEvents(event: FastagManagerNotifier) {
        when (event.message) {
            BULK_REQUEST_SUCCESSFUL -> {
                // Cleared first so that only this response's numbers are kept. For example, a
                // success map with the values MH12AB1234 and KA01CD5678 leaves exactly those two.
                successfulVehicles.clear()
                successfulVehicles.addAll(
                    (event.`object` as FastagBulkResponse).message
                        .success.values
                )
                // Set before the refresh starts, so the resulting "fastag_manager_initialised"
                // event is acted on.
                isReady = false
                FastagDataManager.getInstance().initialiseDataFromServer()
            }
            BULK_REQUEST_UNSUCCESSFUL -> {
                rootView.post {
                    progressBar.visibility = View.GONE
                }
                // Data is still refreshed, but isReady stays true, so no navigation follows and
                // the close request is posted at once.
                FastagDataManager.getInstance().initialiseDataFromServer()
                EventBus.getDefault().post(FastagManagerNotifier(CLOSE_BULK_REQUEST_FRAGMENT))
            }
            SEND_BULK_REQUEST -> {
                rootView.post {
                    progressBar.visibility = View.VISIBLE
                }
                // Resends the current selectedVehicles with the same call the Done button makes.
                httpApiService.sendBulkRequest(selectedVehicles)
            }
        }
    }

    /**
     * Runs on the main thread, so the progress bar can be hidden directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFastagDataRefresh(event: InitialisableEvent) {
        when (event.message) {
            "fastag_manager_initialised" -> {
                // Resetting isReady afterwards means any later refresh without a new successful
                // request does nothing.
                if (!isReady) {
                    progressBar.visibility = View.GONE
                    activityNavigator.showAddedVehicles(context, successfulVehicles)
                    isReady = true
                    EventBus.getDefault().post(FastagManagerNotifier(CLOSE_BULK_REQUEST_FRAGMENT))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDialogOrCloseBulkReqFragment(event: FastagManagerNotifier) {
        when (event.message) {
            ABOUT_TO_CLOSE_BULK_REQ_FRAGMENT -> {
                // With selected vehicles the user is asked to confirm before closing, and with
                // none the close request is posted immediately.
                if (selectedVehicles.size > 0) {
                    ConfirmAddVehiclesDialog
                        .newInstance()
                        .show(fragmentManager, "confirm_vehicle_dialog")
                } else {
                    EventBus.getDefault().post(FastagManagerNotifier(CLOSE_BULK_REQUEST_FRAGMENT))
                }
            }
        }
    }

    /**
     * Builds a closable chip showing [s] in upper case. Closing the chip removes it
     * from [chipGroup] and drops the vehicle from [selectedVehicles].
     */
    private fun createChip(chipGroup: ChipGroup, s: String): Chip {
        val chip = Chip(context)
        chip.setChipDrawable(ChipDrawable.createFromResource(context, R.xml.item_truck_name_chip))
        /* 8dp horizontal padding inside the chip */
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8F,
            context.resources.displayMetrics
        ).toInt()
        chip.setPadding(padding, 0, padding, 0)
        chip.text = s.uppercase()
        /*
         * The tag holds the vehicle number that is removed from selectedVehicles on close.
         */
        chip.tag = s.uppercase()
        chip.setOnCloseIconClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Removed before the updates so that they see the reduced chip count.
                chipGroup.removeView(chip)
                selectedVehicles.remove(
                    chip.tag as String
                )
                updatePlaceholder()
                updateDoneButton()
            }
        })
        return chip
    }

    private fun isValidVehicleNumber(vehicleNo: String): Boolean {
        // Only the length is checked, from 8 to 28 characters inclusive: "MH12AB1234" (10
        // characters) passes and "AB123" (5 characters) fails.
        return vehicleNo.length in 8..28
    }

    private fun updatePlaceholder() {
        if (chipGroup.getChildCount() == 0) {
            placeHolderView.visibility = View.VISIBLE
        } else {
            placeHolderView.visibility = View.GONE
        }
    }

    private fun updateDoneButton() {
        if (chipGroup.getChildCount() == 0) {
            // Done is disabled and faded to 0.3 alpha whenever the chip count is zero after an add
            // or a remove.
            doneButton.alpha = 0.3f
            doneButton.isEnabled = false
        } else {
            doneButton.isEnabled = true
            doneButton.alpha = 1f
        }
    }

    /**
     * These are compared against the message of incoming FastagManagerNotifier events and must
     * match the strings the posting code uses exactly.
     */
    companion object {
        private const val BULK_REQUEST_SUCCESSFUL = "bulk_request_successful"
        private const val BULK_REQUEST_UNSUCCESSFUL = "bulk_request_unsuccessful"
        private const val SEND_BULK_REQUEST = "send_bulk_request"
        private const val CLOSE_BULK_REQUEST_FRAGMENT = "close_bulk_request_fragment"
        private const val ABOUT_TO_CLOSE_BULK_REQ_FRAGMENT = "about_to close_bulk_request"
    }
}
