/*
 * Wires the submit button to a check of the amount and the reference, then to
 * viewModel.sendRequest with the wallet type. The view model's requestAccepted value drives the
 * result toast and, when true, clears all three inputs. The observer is attached with
 * observeForever, so release has to be called when the view is destroyed.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.model.FuelTransactionDetails
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel

/**
 * The load-money form: amount, bank transfer reference and notes. A valid form is sent through
 * the view model; the answer is shown as a toast and a success clears the form.
 */
class LoadMoneyRequestController(
    private val view: View,
    private val walletType: Int,
    private val viewModel: LoadMoneyRequestViewModel
) {

    private val amountInput: EditText = view.findViewById<EditText>(R.id.load_money_amount)!!
    private val referenceInput: EditText = view.findViewById<EditText>(R.id.load_money_reference)!!
    private val notesInput: EditText = view.findViewById<EditText>(R.id.load_money_notes)!!

    private val resultObserver = Observer<Boolean> { accepted ->
        if (accepted) {
            Toast.makeText(view.context, R.string.load_money_request_sent, Toast.LENGTH_SHORT).show()
            amountInput.text.clear()
            referenceInput.text.clear()
            notesInput.text.clear()
        } else {
            Toast.makeText(view.context, R.string.load_money_request_failed, Toast.LENGTH_SHORT).show()
        }
    }

    init {
        ComponentFactory.getInstance().getDashboardComponent().inject(this)
        viewModel.requestAccepted.observeForever(resultObserver)
        view.findViewById<View>(R.id.load_money_submit)!!.setOnClickListener { submit() }
    }

    private fun submit() {
        // Text that is not a number, such as "abc" or "", gives null. "0" and negative amounts are
        // refused below, and notes are optional.
        val amount = amountInput.text.toString().toDoubleOrNull()
        val reference = referenceInput.text.toString().trim()
        if (amount == null || amount <= 0 || reference.isEmpty()) {
            Toast.makeText(view.context, R.string.fill_empty_fields, Toast.LENGTH_SHORT).show()
            return
        }
        viewModel.sendRequest(
            walletType,
            FuelTransactionDetails(amount, reference, System.currentTimeMillis() / 1000,
                notesInput.text.toString().trim().ifEmpty { null })
        )
    }

    fun release() {
        // Without this, the observer keeps the controller and its views reachable from the view
        // model.
        viewModel.requestAccepted.removeObserver(resultObserver)
    }
}
