/*
 * Shows a modal, title-less dialog with details about one point of a history track: the first
 * looked-up address, the point's date and time, its speed and the time elapsed since a start time.
 * onCreateDialog inflates the layout and shows a spinner. A caller later passes data through
 * updateInfo, which fills the views and hides the spinner. The close icon dismisses the dialog and
 * then tells the HistoryPlayerInterface that it was closed.
 */
package com.ixlevio.vehicle1.history

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.bharattrackingais.R
import com.ixlevio.common.base.AppDialogFragment
import com.ixlevio.core.format.DateFormats
import com.ixlevio.common.utils.convertMinsToDaysHours
import com.ixlevio.common.utils.displayFormattedDate
import java.util.Date

class CoordinateInfoDialog(hisoryPlayerInterface: HistoryPlayerInterface) :
    AppDialogFragment() {
    /**
     * Latest data from updateInfo; populateInfo reads these fields rather than taking arguments.
     */
    private var coordinateAddress: GetCoordinateAddress? = null
    private var currentLocation: PolyLineData? = null
    private var startTime: Long? = null
    private var progressBar: ProgressBar? = null
    private var dialogView: View? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The temporary LinearLayout only supplies layout params for the inflated root; it is not
        // attached, since attachToRoot is false.
        val rootLayout: View? = this.activity?.layoutInflater?.inflate(
            R.layout.dialog_coordinate_info,
            LinearLayout(this.activity),
            false
        )
        dialogView = rootLayout
        val dialog = Dialog(requireContext())
        val loadingBar =
            dialogView?.findViewById<ContentLoadingProgressBar>(R.id.coordinate_progressbar)
        progressBar = loadingBar
        // The spinner stays visible until updateInfo hides it.
        loadingBar?.show()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView!!)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bindCloseButton(dialogView)
        return dialog
    }

    /**
     * Dismisses first, then calls onCoordinateDialogClosed, so the interface is notified after the
     * dialog is gone.
     */
    val closeClickListener = View.OnClickListener {
        dismiss()
        hisoryPlayerInterface.onCoordinateDialogClosed()
    }

    /**
     * Call only after onCreateDialog: if dialogView is still null, the values are stored but no
     * view is filled, and nothing applies them later.
     */
    fun updateInfo(
        CoordinateAddress: GetCoordinateAddress,
        currentLoc: PolyLineData,
        startTime: Long?
    ) {
        this.coordinateAddress = CoordinateAddress
        currentLocation = currentLoc
        this.startTime = startTime
        populateInfo(dialogView)
        progressBar?.visibility = View.GONE
    }

    override fun getScreenName(): String? = null

    private fun populateInfo(view: View?) {
        val addList = coordinateAddress?.addresses
        // Only the first address is shown; a null or empty list leaves the text as laid out.
        if (!addList.isNullOrEmpty() && view != null)
            view.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_add)
                ?.setText(addList[0].address)
        val time = currentLocation?.time
        // Example: time 90 becomes 90000 ms, shown as the formatted date, a comma, then the time
        // of day.
        if (time != null)
            // time is in seconds
            time.toLong().times(1000).let { millies ->
                view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_time_value)
                    ?.setText(
                        String.format(
                            "%s,%s",
                            millies.displayFormattedDate().toString(),
                            DateFormats.timeOnlyFormat().format(Date(millies))
                        )
                    )
            }
        val speed = currentLocation?.speed
        // Example: speed 42 gives "42 Km/hr".
        if (speed != null && view != null)
            view.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_speed_value)
                ?.setText(String.format("%s Km/hr", speed.toString()))
        val time1 = currentLocation?.time
        val time2 = startTime
        // The elapsed value is time minus startTime, e.g. 5000 - 3800 gives "1200", which is
        // passed as text to convertMinsToDaysHours; it is skipped when startTime is null.
        if (time2 != null) {
            time1!!.minus(time2).let {
                view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_trv_time_value)
                    ?.setText(it.toString().convertMinsToDaysHours(false, true))
            }
        }

        // Labels and values are made visible even when some values above were skipped.
        showInfoViews(view)
    }

    private fun showInfoViews(view: View?) {
        view?.findViewById<TextView?>(R.id.tv_coordinate_dailog_heading)?.visibility = View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location)?.visibility = View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_add)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_time)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_speed)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_trv_time)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_trv_time_value)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_time_value)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView?>(R.id.tv_cordinate_dailog_location_speed_value)?.visibility =
            View.VISIBLE
    }

    private fun bindCloseButton(view: View?) {
        view?.findViewById<ImageView>(R.id.close_cordinate_dialog)
            ?.setOnClickListener(closeClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
