/*
 * Shows the transaction passbook for one wallet type using the base controller's paging, and hides
 * the load-money, filter and net-amount views. fetchData requests a page for the current offset
 * and limit. The reply arrives as a LandingException on the event bus. handleDashboardEvent then
 * appends the page, sets totalCount for the last-page check and switches between the list and the
 * empty or error view. Pull to refresh clears everything and requests the first page again.
 */
package com.ixlevio.wallet.fragment

import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import com.bharattrackingais.R
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.utils.CurrencyFormatter
import com.ixlevio.landing.util.exception.LandingException
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.passbook.ui.WalletPassbookAdapter
import com.ixlevio.wallet.model.WalletPassbookData
import retrofit2.Call

class WalletPassbookController(passbookView: View, walletTypeId: Int) :
    BasePassbookController(passbookView, walletTypeId) {

    /**
     * Holds only the most recently delivered page; the adapter receives each page through
     * addItems.
     */
    private var passbookItems: List<WalletPassbookData>? = null

    @BindView(R.id.filter_layout)
    lateinit var filterLayout: LinearLayout
    @BindView(R.id.filter_divider)
    lateinit var filterDivider: View
    @BindView(R.id.net_amount_layout)
    lateinit var netAmountLayout: LinearLayout
    /**
     * Because it has no initializer, this keeps the adapter that setupRecyclerView assigns while
     * the base constructor runs, before this class's own initializers.
     */
    private lateinit var walletPassbookAdapter: WalletPassbookAdapter
    private var passbookCall: Call<List<WalletPassbookData?>?>? = null

    /**
     * Runs after the base init, so the views are bound and the adapter exists; this requests the
     * first page at offset 0 with limit pageSize.
     */
    init {
        fetchData()
        loadMoneyBtn.visibility = View.GONE
        filterLayout.visibility = View.GONE
        filterDivider.visibility = View.GONE
        netAmountLayout.visibility = View.GONE
    }

    private fun appendPassbookItems() {
        // Counts delivered pages: it starts at -1 and becomes 0 after the first.
        selectedPosition = selectedPosition + 1
        passbookItems?.let {
            isLoading = false
            walletPassbookAdapter.addItems(it)
            updateLastPage()
        } ?: run {
            walletPassbookAdapter.setErrorState(true)
        }
    }

    override fun fetchData() {
        progressBar.visibility = View.VISIBLE
        passbookCall = dashboardHttpService.loadWalletPassbook(walletTypeId, offset, limit)
    }

    override fun handleDashboardEvent(dashboardEventBus: LandingException) {
        if (dashboardEventBus.getMessage() == "get_wallet_passbook_received") {
            // The cast is unchecked, and totalCount becomes this page's size, which updateLastPage
            // compares with pageSize.
            passbookItems = dashboardEventBus.getObject() as List<WalletPassbookData>
            totalCount = passbookItems!!.size
            swipeContainer.visibility = View.VISIBLE
            swipeContainer.setRefreshing(false)
            appendPassbookItems()
            progressBar.visibility = View.GONE

            // The adapter's count covers every page loaded since the last reset, so the empty
            // message appears only when none of them had items.
            if (walletPassbookAdapter.itemCount == 0) {
                noDataView.setMessages(
                    context.getString(R.string.no_transactions),
                    context.getString(R.string.wall_txns_displ),
                    context.getString(R.string.pull_to_refresh)
                )
                noDataView.show()
                recyclerView.visibility = View.GONE
            } else {
                noDataView.hide()
                recyclerView.visibility = View.VISIBLE
            }
        } else if (dashboardEventBus.getMessage() == "get_wallet_passbook_declined") {
            showError()
        }
    }

    /**
     * The pending page call is cancelled before a new first-page request replaces it in
     * passbookCall; by then resetState has set limit back to pageSize.
     */
    override fun onRefresh() {
        progressBar.visibility = View.VISIBLE
        walletPassbookAdapter.clear()
        resetState()
        passbookCall?.cancel()
        fetchPassbook()
        passbookCall = dashboardHttpService.loadWalletPassbook(walletTypeId, 0, limit)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        walletPassbookAdapter = WalletPassbookAdapter()
        recyclerView.setAdapter(walletPassbookAdapter)
    }

    /**
     * Only ids 1 and 0 are handled. Each sets its label and shows the rupee sign, a space and the
     * formatted balance of the Wallet stored under that id as a string. Any other id leaves both
     * views unchanged.
     */
    override fun updateBalance() {
        when (walletTypeId) {
            1 -> {
                walletType.setText(R.string.ppd_wall_bal)
                val itemFromId: Wallet =
                    WalletDataManager.getInstance().getItemFromId(1.toString())
                val balanceAmount = itemFromId.getBalance()
                val balanceFormatted = String.format(
                    "\u20b9 %s",
                    CurrencyFormatter.formatAmount(balanceAmount)
                )
                balance.setText(balanceFormatted)
            }
            0 -> {
                walletType.setText(R.string.fuel_wall_bal)
                val itemFromId: Wallet =
                    WalletDataManager.getInstance()
                        .getItemFromId(0.toString())
                val balanceAmount = itemFromId.getBalance()
                val balanceFormatted = String.format(
                    "\u20b9 %s",
                    CurrencyFormatter.formatAmount(balanceAmount)
                )
                balance.setText(balanceFormatted)
            }
        }
    }

    /**
     * Adds clearing the adapter to the base counter reset.
     */
    override fun resetState() {
        super.resetState()
        walletPassbookAdapter.clear()
    }
}
