/*
 * Builds three controllers over the inflated layout once the view exists, all using the wallet
 * type from the arguments. The request form uses a view model scoped to this fragment, and the
 * gateway controller exists only for the FASTag wallet. onDestroyView releases each controller so
 * none keeps receiving events or LiveData updates for a destroyed view.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel

/**
 * Load money into a wallet by bank transfer: the account to pay into, and the form that reports
 * the transfer; the FASTag wallet can also be paid into online.
 */
class LoadMoneyRequestFragment : Fragment() {

    private var accountDetailController: IxlevioAccountDetailController? = null
    private var requestController: LoadMoneyRequestController? = null
    private var pgController: PgAddMoneyController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ComponentFactory.getInstance().getDashboardComponent().inject(this)
        return inflater.inflate(R.layout.fragment_load_money_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the type is 0, which is not FASTAG_WALLET, so no gateway section is
        // set up.
        val walletType = arguments?.getInt(ARG_WALLET_TYPE) ?: 0
        // Scoped to the fragment, the view model outlives the view and is handed to each new
        // request controller.
        val viewModel = ViewModelProvider(this).get(LoadMoneyRequestViewModel::class.java)
        accountDetailController = IxlevioAccountDetailController(view, walletType)
        requestController = LoadMoneyRequestController(view, walletType, viewModel)
        if (walletType == FASTAG_WALLET) pgController = PgAddMoneyController(view, childFragmentManager)
    }

    override fun onDestroyView() {
        accountDetailController?.release()
        requestController?.release()
        pgController?.release()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_WALLET_TYPE = "wallet_type"
        private const val FASTAG_WALLET = 2

        @JvmStatic
        fun newInstance(walletType: Int): LoadMoneyRequestFragment = LoadMoneyRequestFragment().apply {
            arguments = Bundle().apply { putInt(ARG_WALLET_TYPE, walletType) }
        }
    }
}
