/*
 * Hosts one wallet passbook, chosen by the integer passbook type stored under "type" in the
 * fragment arguments, and hands list, filter and event-bus work to a controller built in
 * setupController. newInstance packs the type and an optional payment-gateway status response into
 * the arguments. getScreenName and setPassbookTitle read the type back and cache it in
 * passbookType. Type 2 gets a YesWalletController and every other type a WalletPassbookController.
 * onStart and onStop bracket a visible session whose length is logged for type 2, and onDestroy
 * unregisters and releases the controller.
 */
package com.ixlevio.wallet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.network.NetworkUtils
import com.ixlevio.passbook.analytics.PassbookAnalytics
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.analytics3.ScreenTracker
import com.ixlevio.utils.ToastUtils
import com.ixlevio.factory.ActivityNavigator

class WalletPassbookFragment : BaseFragment2() {

    /**
     * Null until setupController runs, and it stays null when the fragment has no arguments.
     */
    private var passbookController: BasePassbookController? = null
    private var filterSheetOpener: ActivityNavigator = ActivityNavigator()
    /**
     * Overwritten from the arguments by getScreenName and setPassbookTitle. It becomes null when
     * the arguments are missing, and then openFilterIfConnected does nothing.
     */
    private var passbookType: Int? = 0
    private var startTimeMillis: Long = 0

    override fun getScreenName(): String? {
        // The apply block caches the read type as a side effect. Bundle.getInt yields 0 for a
        // missing key, so a bundle without "type" maps to the fuel name. Null arguments fall
        // through to the else branch.
        return when (arguments?.getInt(passbookTypeKey).apply {
            passbookType = this
        }) {
            0 -> "Fuel_wallet_passbook"
            1 -> "Prepaid_wallet_passbook"
            2 -> "Yes_wallet_passbook"
            else -> {
                null
            }
        }
    }

    private fun sendPassbookTimeEvent() {
        // Only type 2 reports the session length: for example, onStart at 10,000 ms and onStop at
        // 25,000 ms logs 15,000.
        if (passbookType == 2) {
            EventLogger.trackWithPropertiesAndScreen(
                AnalyticsKeys.YES_PASSBOOK_CLOSED,
                ScreenTracker.trackingId,
                EventProperties().apply {
                    put(
                        AnalyticsKeys.BACK_PRESSED_TIME_SPENT,
                        System.currentTimeMillis() - startTimeMillis
                    )
                })
            // Set after the event is sent, so the closing event carries the tracking id that was
            // current before.
            ScreenTracker.trackingId = "Yes Wallet Passbook"
        }
    }

    private fun setPassbookTitle() {
        setTitle(when (arguments?.getInt(passbookTypeKey).apply {
            passbookType = this
        }) {
            0 -> getString(R.string
                .fuel_wall_pass)
            1 -> getString(R.string
                .ppd_wall_ppd)
            2 -> getString(R.string
                .yes_wallet_passbook)
            else -> {
                getString(R.string.passbook)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Reset on every onStart, so each visible period is measured on its own.
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        sendPassbookTimeEvent()
    }

    private fun logPassbookType(passbookType: Int) {
        PassbookAnalytics.trackFilterSelected(
            when (passbookType) {
                0 -> AnalyticsKeys.FUEL_PASSBOOK
                1 -> AnalyticsKeys.PPD_PASSBOOK
                2 -> AnalyticsKeys.YES_PASSBOOK
                else -> null
            }
        )
    }

    fun openFilterIfConnected() {
        // Passes on the type cached from the arguments. YesWalletController calls this from its
        // load-money button.
        passbookType?.let {
            if (NetworkUtils.isConnected()) {
                filterSheetOpener.openFilter(activity, it)
            } else {
                ToastUtils.showToastResource(R.string.no_internet)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setupUI(inflater, container, R.layout.fragment_wallet_passbook)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to every child fragment, such as dialogs the controller shows through
        // childFragmentManager.
        childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onMenuItemActionExpand() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is null when the arguments were missing, and then both steps are skipped.
        passbookController?.unregisterEventBus()
        if (passbookController is SwipeRefreshBaseViewHolder) {
            (passbookController as SwipeRefreshBaseViewHolder).release()
        }
    }

    override fun setupController(view: View) {
        // Called first so that passbookType is cached before the controller is chosen.
        setPassbookTitle()
        arguments?.let {
            val passbookType = it.getInt(passbookTypeKey)
            logPassbookType(passbookType)
            // Type 2 also receives the child fragment manager, this fragment and the optional
            // gateway response. It needs them to show dialogs and to call back into
            // openFilterIfConnected.
            passbookController = when (passbookType) {
                2 -> {
                    YesWalletController(
                        view,
                        passbookType,
                        childFragmentManager,
                        this,
                        arguments?.getParcelable("PG_RESPONSE_OBJ")
                    )
                }
                else -> {
                    WalletPassbookController(view, passbookType)
                }
            }
        }
        super.setupController(view)
    }

    companion object {
        private var passbookTypeKey = "type"

        fun newInstance(
            passbookType: Int,
            pgCheckStatusResponse: PgCheckStatusResponse?
        ): WalletPassbookFragment {
            val args = Bundle()
            args.putInt(passbookTypeKey, passbookType)
            // The response is stored only when present; otherwise getParcelable("PG_RESPONSE_OBJ")
            // in setupController returns null.
            pgCheckStatusResponse?.let {
                args.putParcelable("PG_RESPONSE_OBJ", it)
            }
            val fragment = WalletPassbookFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
