/*
 * The user picks a validity period. Tapping share shows progress, disables the button and asks
 * CardService for a link that expires at now plus that period. The answer comes back as a
 * PassbookException posted on the EventBus, received on the main thread while the dialog is
 * started. On success the dialog restores the button, shows the URL and opens a chooser to send it
 * as plain text. On failure it restores the button and shows the event's string as a toast.
 */
package com.ixlevio.vehicle1.sharelocation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import com.bharattrackingais.R
import com.ixlevio.cards.service.CardService
import com.ixlevio.common.base.AppDialogFragment
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.ToastUtils
import com.ixlevio.vehicle1.passbook.error.PassbookException
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Creates a temporary tracking link for a vehicle, valid for the period the user picks, and hands
 * it to the share sheet. The link arrives as a "link_generation_*" event.
 */
class ShareLocationDialog : AppDialogFragment() {
    @Inject
    lateinit var cardService: CardService

    private var progressBar: ProgressBar? = null
    private var linkView: TextView? = null
    private var shareButton: Button? = null

    /**
     * Read from the arguments on every access; a dialog built without newInstance gets 0.
     */
    private val vehicleId: Long
        get() = arguments?.getLong(VEHICLE_ID) ?: 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any click, because cardService is lateinit and throws if read while
        // unset.
        ComponentFactory.getInstance().getVehicleComponent().injectShareLocationDialog(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_share_location, container, false)
        progressBar = view.findViewById(R.id.share_location_progress)
        linkView = view.findViewById(R.id.share_location_link)
        shareButton = view.findViewById(R.id.share_location_button)
        val periods = view.findViewById<RadioGroup>(R.id.share_location_periods)
        shareButton?.setOnClickListener {
            progressBar?.visibility = View.VISIBLE
            shareButton?.isEnabled = false
            // The expiry is absolute: with 12 hours chosen, the call gets the current epoch millis
            // plus 43,200,000.
            val validFor = validityOf(periods.checkedRadioButtonId)
            cardService.getShareLocation(vehicleId, System.currentTimeMillis() + validFor)
        }
        view.findViewById<View>(R.id.share_location_cancel).setOnClickListener { dismiss() }
        return view
    }

    /**
     * No selection (checked id -1), or any other button, falls to the else branch of one hour,
     * 3,600,000 ms.
     */
    private fun validityOf(checkedId: Int): Long = when (checkedId) {
        R.id.share_location_4_hours -> TimeUnit.HOURS.toMillis(4)
        R.id.share_location_12_hours -> TimeUnit.HOURS.toMillis(12)
        R.id.share_location_24_hours -> TimeUnit.HOURS.toMillis(24)
        else -> TimeUnit.HOURS.toMillis(1)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so link events posted while the dialog
        // is stopped are not delivered here. The check avoids the bus's exception on a double
        // register.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLinkEvent(event: PassbookException) {
        // Events with any other message are ignored and leave the progress bar and button as they
        // are.
        when (event.message) {
            "link_generation_success" -> {
                progressBar?.visibility = View.GONE
                shareButton?.isEnabled = true
                // If the event carries no ShareLocationResponse, the handler returns after
                // re-enabling the button, without showing or sharing anything.
                val url = (event.`object` as? ShareLocationResponse)?.url ?: return
                linkView?.text = url
                linkView?.visibility = View.VISIBLE
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, url)
                startActivity(Intent.createChooser(send, getString(R.string.share_location_title)))
            }
            "link_generation_failure" -> {
                progressBar?.visibility = View.GONE
                shareButton?.isEnabled = true
                ToastUtils.showShortToast(event.`object` as? String)
            }
        }
    }

    override fun getScreenName(): String = "Share_Location"

    companion object {
        private const val VEHICLE_ID = "vehicle_id"

        @JvmStatic
        fun newInstance(vehicleId: Long): ShareLocationDialog {
            val dialog = ShareLocationDialog()
            // The id travels in the arguments, so it survives the dialog being recreated.
            dialog.arguments = Bundle().apply { putLong(VEHICLE_ID, vehicleId) }
            return dialog
        }
    }
}
