/*
 * Dialog fragment that asks for an amount and notes, then confirms adding or removing money,
 * choosing between the two from the argument that newInstance stores. onCreateView binds the
 * views, sets the texts for the chosen mode and wires both buttons to one listener. Confirming
 * with valid fields posts an ErrorMessageException on the default EventBus that carries a key
 * string and a CardTransactionRequest, and then closes the dialog.
 */
package com.ixlevio.cards.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.ixlevio.cards.model.CardTransactionRequest
import com.ixlevio.cards.exception.ErrorMessageException
import com.ixlevio.common.base.AppDialogFragment
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.KeyboardUtils
import org.greenrobot.eventbus.EventBus

class TransactMoneyDialog : AppDialogFragment() {

    @BindView(R.id.dialog_headingtext)
    lateinit var dialogHeadingtext: TextView

    @BindView(R.id.cancel_button_layout)
    lateinit var cancelButtonLayout: LinearLayout

    @BindView(R.id.add_money_button_ll)
    lateinit var addMoneyButtonLL: LinearLayout

    @BindView(R.id.add_money_button_tv)
    lateinit var addMoneyButtonTv: TextView

    @BindView(R.id.cancel_button_tv)
    lateinit var cancelButtonTv: TextView

    @BindView(R.id.transaction_amount)
    lateinit var transactionAmount: EditText

    @BindView(R.id.notes)
    lateinit var notes: EditText

    private fun buildTransactionRequest() : CardTransactionRequest {
        val amount = transactionAmount.text.toString().toDouble()
        val notes = notes.text.toString()
        return CardTransactionRequest(amount,notes)
    }


    private fun updateTexts() {
        // Only the exact value "add_money" selects the add texts; any other value, including a
        // missing one, shows the remove texts.
        if (isAddMoney()) {
            dialogHeadingtext.text = getString(R.string.add_money_running)
            addMoneyButtonTv.text = getString(R.string.add_money_caps)
        } else {
            dialogHeadingtext.text = getString(R.string.remove_money_running)
            addMoneyButtonTv.text = getString(R.string.remove_money_caps)
        }
    }

    private fun isAddMoney(): Boolean {
        // The !! throws if the fragment has no arguments Bundle, so instances need to come from
        // newInstance.
        return "add_money" == arguments!!.getString(TRANSACTION_STATE)
    }


    /**
     * Both buttons share this listener, which tells them apart by comparing view ids.
     */
    private val clickListener = View.OnClickListener { view ->
        if (view.id == cancelButtonLayout.id) {
            closeDialog(false)
        } else if (view.id == addMoneyButtonLL.id) {
            if (areFieldsFilled()) {
                // The event is posted before closeDialog runs, and the request is built from the
                // fields at that moment.
                postTransactionEvent(view)
                closeDialog(true)
            } else {
                Toast.makeText(context, R.string.fill_empty_fields, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun areFieldsFilled(): Boolean {
        // The amount must parse as a number and the notes must be non-empty. Whitespace alone
        // counts as filled notes.
        return (transactionAmount.text.toString().toDoubleOrNull() != null && "" != notes.text.toString())
    }

    /**
     * Evaluates to the simple class name, "TransactMoneyDialog".
     */
    val dialogTag: String
        get() = TransactMoneyDialog::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_add_money, container, false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do not dismiss the dialog, so only the two buttons close
        // it.
        setCancelable(false)
        // Binding has to run before updateTexts and the listener setup, because those steps use
        // the bound lateinit views.
        ButterKnife.bind(this, rootView)
        ComponentFactory.getInstance().appComponent.inject(this)
        updateTexts()
        cancelButtonLayout.setOnClickListener(clickListener)
        addMoneyButtonLL.setOnClickListener(clickListener)
        KeyboardUtils.focusAndShowKeyboard(activity!!, transactionAmount)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks for the soft keyboard on the amount field again after a 300 ms delay.
        transactionAmount.postDelayed({
            val imm =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(transactionAmount, 0)
        }, 300)
    }

    // Notifies listeners that the user confirmed adding or removing money
    private fun postTransactionEvent(view: View) {
        if (view.id == addMoneyButtonLL.id) {
            if (isAddMoney()) {
                // Subscribers tell the two outcomes apart by the key string,
                // "add_money_user_approved" or "remove_money_user_approved".
                EventBus.getDefault()
                    .post(ErrorMessageException("add_money_user_approved", buildTransactionRequest()))
            } else {
                EventBus.getDefault().post(
                    ErrorMessageException(
                        "remove_money_user_approved",
                        buildTransactionRequest()
                    )
                )
            }
        }
    }

    override fun getScreenName(): String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The state is stored under "txn_type"; for example newInstance("add_money") gives an add
         * dialog, and any other string gives a remove dialog.
         */
        fun newInstance(state: String): TransactMoneyDialog {
            val mTransactionDialog = TransactMoneyDialog()
            val args = Bundle()
            args.putString(TRANSACTION_STATE, state)
            mTransactionDialog.arguments = args
            return mTransactionDialog
        }

        private val TRANSACTION_STATE = "txn_type"

    }
}
