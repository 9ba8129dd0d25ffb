/*
 * Puts the load-money form in a child fragment and the wallet's request list under it, both for
 * the wallet type read from the arguments. MoneyRequestListFragmentController runs the list and
 * lives from onViewCreated to onDestroyView, the same span as the RecyclerView it holds.
 */
package com.ixlevio.dashboard.moneyrequestlist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment

/**
 * The add-money page of a wallet (0 fuel, 2 FASTag wallet): the load-money form above, the
 * wallet's earlier load-money requests below.
 */
class MoneyRequestListFragment : Fragment() {

    private var listController: MoneyRequestListFragmentController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_money_request_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the wallet type falls back to 0.
        val walletType = arguments?.getInt(ARG_WALLET_TYPE) ?: 0
        // After recreation the child fragment manager restores the form itself; replacing it again
        // would throw away the restored form's state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.money_request_form, LoadMoneyRequestFragment.newInstance(walletType))
                .commitNow()
        }
        listController = MoneyRequestListFragmentController(view.findViewById<RecyclerView>(R.id.money_request_list)!!, walletType)
    }

    override fun onDestroyView() {
        // Releasing ends the controller's EventBus subscription, so the bus stops holding it and,
        // through it, the destroyed RecyclerView.
        listController?.release()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_WALLET_TYPE = "wallet_type"
    }
}
