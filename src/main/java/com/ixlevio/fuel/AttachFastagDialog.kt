/*
 * Confirmation dialog that shows the vehicle assigned to a FASTag and, on confirm, asks
 * FastagHttpApiService to confirm that tag. onCreateDialog builds the view, fills the text, wires
 * the buttons and injects dependencies. After that the dialog closes only via Cancel or a
 * DataManagerEvent carrying the confirm outcome, which it receives while registered on EventBus
 * between onStart and onStop.
 */
package com.ixlevio.fuel

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.component.ComponentFactory
import com.ixlevio.common.base.AppDialogFragment
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.utils.ToastUtils
import com.ixlevio.fastag.FastagHttpApiService
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehicle.manager.VehicleManager
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttachFastagDialog : AppDialogFragment() {

    companion object {

        private val ARG_FASTAG_ID = "fastag_id"

        /**
         * The value passed in is stored as the FasTag id used both for the displayed vehicle and
         * for the confirm request.
         */
        fun newInstance(vehicleId: String) = AttachFastagDialog().apply {
            arguments = Bundle().apply { putString(ARG_FASTAG_ID, vehicleId) }
        }
    }

    @BindView(R.id.tv_cancel)
    lateinit var tvCancel: TextView

    @BindView(R.id.tv_confirm)
    lateinit var confirm: TextView

    @BindView(R.id.tv_vehicle_number)
    lateinit var tvVehicleNumber: TextView

    @Inject
    lateinit var fastagHttpApiService: FastagHttpApiService

    @Inject
    lateinit var analyticsTracker: ActivityNavigator

    override fun getScreenName(): String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val activity = activity!!

        val inflater = activity.layoutInflater
        val root = LinearLayout(activity)
        val view = inflater.inflate(R.layout.dialog_attach_fastag, root, false)

        // Binding must come before showVehicleNumber and setupClickListeners, which both touch the
        // bound TextViews.
        ButterKnife.bind(this, view)

        // Back presses and outside taps cannot close the dialog; only Cancel or a result event
        // does.
        isCancelable = false

        val builder = Dialog(activity)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(view)

        showVehicleNumber()

        setupClickListeners()

        // Injection runs after the listeners are set, which is enough because fastagHttpApiService
        // is only read when Confirm is tapped.
        setupComponent()

        return builder
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        val dialog = this.dialog
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupComponent() {
        val component = ComponentFactory.getInstance()
        component.getAppComponent().inject(this)
    }


    /**
     * Resolves the tag from its id, then the vehicle from the tag's assignedTo; if no vehicle is
     * found the dialog is dismissed with a toast instead of showing a number.
     */
    private fun showVehicleNumber() {
        val args = arguments ?: return

        val fastag = FasTagDataManager.getInstance()
                .getItemFromId(args.getString(ARG_FASTAG_ID))

        val vehicle = VehicleManager.getInstance()
                .getItemFromId(fastag.assignedTo)

        if (vehicle == null) {
            dismiss()
            ToastUtils.showShortToast(getString(R.string.vehicle_not_available_toast))
            return
        }

        val messagePrefix = getString(R.string.confirm_your_vehicle)

        val message = "$messagePrefix ${vehicle.vehicleNumber}"

        tvVehicleNumber.text = message

    }

    private fun setupClickListeners() {

        tvCancel.setOnClickListener {
            dismissWithResult(false)
        }

        // Confirm does not close the dialog; it only sends the request and waits for the result
        // event below.
        confirm.setOnClickListener {
            arguments?.getString(ARG_FASTAG_ID)?.let {
                fastagHttpApiService.confirmFastag(it)
            }
        }
    }


    /**
     * Maps the confirm outcome to the dialog result: failure gives false, success gives true, and
     * any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppInitReceived(event: DataManagerEvent) {
        when (event.message) {
            "data_single_fastag_confirm_failure" -> {
                dismissWithResult(false)
            }

            "data_single_fastag_confirm_success" -> {
                dismissWithResult(true)
            }
        }
    }

}
