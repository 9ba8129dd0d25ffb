/*
 * Block or unblock confirmation dialog: dialog_type 0 selects the block texts and events, and any
 * other value selects the unblock ones. Each button closes the dialog with a result and then posts
 * a FastagManagerNotifier message on EventBus, so whoever listens performs or abandons the action;
 * the dialog itself sends no request.
 */
package com.ixlevio.fuel

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.bharattrackingais.R
import com.ixlevio.common.base.AppDialogFragment
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import org.greenrobot.eventbus.EventBus

class BlockUnblockFastagDialog : AppDialogFragment() {

    companion object {
        /**
         * The vehicleId argument is stored under vehicle_number and is only shown in the prompt
         * text.
         */
        fun newInstance(dialogType: Int, vehicleId: String): BlockUnblockFastagDialog {
            return BlockUnblockFastagDialog().apply {
                val args = Bundle().apply {
                    putInt("dialog_type", dialogType)
                    putString("vehicle_number", vehicleId)
                }
                arguments = args
            }
        }
    }

    private var titleText: TextView? = null
    private var messageText: TextView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    override fun getScreenName(): String? {
        return null
    }

    /**
     * Views are looked up by id into nullable fields, so any view that is not found is skipped by
     * the safe calls below.
     */
    private fun bindViews(view: View?) {
        titleText = view?.findViewById(R.id.tv_title)
        messageText = view?.findViewById(R.id.tv_message)
        cancelButton = view?.findViewById(R.id.tv_cancel)
        confirmButton = view?.findViewById(R.id.tv_confirm)
    }

    private fun bindTexts() {
        val vehicleNumber = arguments?.getString("vehicle_number")
        // If arguments are absent the comparison is null == 0, which is false, so the unblock
        // texts are shown.
        if (arguments?.getInt("dialog_type") == 0) {
            titleText?.text = getString(R.string.block_fastag)
            messageText?.text = getString(R.string.are_you_sure_block_fastag)
                    .plus(" $vehicleNumber?")
        } else {
            titleText?.text = getString(R.string.unblock_fastag)
            messageText?.text = getString(R.string.are_you_sure_unblock_fastag)
                    .plus(" $vehicleNumber?")
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val activity = activity!!

        val inflater = activity.layoutInflater
        val root = LinearLayout(activity)
        val view = inflater.inflate(R.layout.dialog_block_unblock_confirmation, root, false)

        bindViews(view)
        // Texts are set after bindViews because they write into the fields it fills.
        bindTexts()

        // Cancel posts block_cancel for type 0 and unblock_cancel otherwise, after dismissing with
        // false.
        cancelButton?.setOnClickListener {
            dismissWithResult(false)
            if (arguments?.getInt("dialog_type") == 0) {
                EventBus.getDefault().post(FastagManagerNotifier("block_cancel"))
            } else {
                EventBus.getDefault().post(FastagManagerNotifier("unblock_cancel"))
            }
        }

        // Confirm posts block_fastag or unblock_fastag, choosing by the same type check as the
        // texts.
        confirmButton?.setOnClickListener {
            dismissWithResult(true)
            if (arguments?.getInt("dialog_type") == 0) {
                EventBus.getDefault().post(FastagManagerNotifier("block_fastag"))
            } else {
                EventBus.getDefault().post(FastagManagerNotifier("unblock_fastag"))
            }
        }

        val builder = Dialog(activity)
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.setContentView(view)

        isCancelable = false

        return builder
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
