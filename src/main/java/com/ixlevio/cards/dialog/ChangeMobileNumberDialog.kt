/*
 * Shows a form for a country code and a number that can only be closed through its buttons.
 * Confirm checks that the number is not blank, posts the request through the default EventBus and
 * closes. Create it with newInstance, because the anchor view is read back from the arguments in
 * onCreateView; without it anchorView stays null and the request carries no view.
 */
package com.ixlevio.cards.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.bharattrackingais.R
import com.ixlevio.cards.exception.ErrorMessageException
import com.ixlevio.cards.model.MobileNumberChangeRequest
import org.greenrobot.eventbus.EventBus

/**
 * Asks for the card's new notifying number; confirming posts change_mobile_nunmber_user_approved
 * with the request, which also carries the view the change was started from.
 */
class ChangeMobileNumberDialog : DialogFragment() {

    private var anchorView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside taps do nothing; only cancel or a successful confirm close the
        // dialog.
        isCancelable = false
        // This is null when the arguments or the parcel are absent. The request is still posted,
        // only without a view.
        anchorView = arguments?.getParcelable<SelectedViewParcel>(ARG_SELECTED_VIEW)?.currentSelectedView
        val rootView = inflater.inflate(R.layout.dialog_change_mobile_number, container, false)
        val countryCodeInput = rootView.findViewById<EditText>(R.id.change_number_country_code)!!
        val numberInput = rootView.findViewById<EditText>(R.id.change_number_input)!!
        rootView.findViewById<View>(R.id.change_number_cancel)!!.setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.change_number_confirm)!!.setOnClickListener {
            // The text is trimmed, so input of only spaces counts as empty and shows the
            // fill-fields toast without posting.
            val number = numberInput.text.toString().trim()
            if (number.isEmpty()) {
                Toast.makeText(context, R.string.fill_empty_fields, Toast.LENGTH_SHORT).show()
            } else {
                // A blank country code is sent as null rather than as text. For example, " 12 " is
                // sent as "12", and "  " is sent as null.
                val countryCode = countryCodeInput.text.toString().trim().ifEmpty { null }
                EventBus.getDefault().post(
                    ErrorMessageException(
                        "change_mobile_nunmber_user_approved",
                        MobileNumberChangeRequest(countryCode, number, anchorView)
                    )
                )
                // The dialog is dismissed only after the post, so subscribers already have the
                // request when it closes.
                dismiss()
            }
        }
        return rootView
    }

    companion object {
        private const val ARG_SELECTED_VIEW = "selected_view"

        @JvmStatic
        fun newInstance(anchor: View): ChangeMobileNumberDialog {
            val dialog = ChangeMobileNumberDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(ARG_SELECTED_VIEW, SelectedViewParcel(anchor))
            }
            return dialog
        }
    }
}
