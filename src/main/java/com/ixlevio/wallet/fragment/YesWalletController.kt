/*
 * Shows a paged, filterable transaction passbook with credit and debit totals and a balance line
 * for the wallet of type 2, inside WalletPassbookFragment's view. Each reload goes through
 * setupScrollListenerAndReset, which clears the list and cancels any running call. fetchData then
 * requests a page using the offset, the limit and parameters built from pendingFilters and the
 * chosen time frame. handleDashboardEvent takes the passbook-received message, updates the totals,
 * binds the page through onTransactionsLoaded and toggles the empty view. The filter dialog
 * callbacks move selections between pendingFilters and appliedFilters, and event-bus subscribers
 * reload on gateway notifications, date ranges and category changes.
 */
package com.ixlevio.wallet.fragment

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import com.bharattrackingais.R
import com.ixlevio.common.manager.data.AccessConfigManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.landing.util.exception.LandingException
import com.ixlevio.notification.NotificationEvent
import com.ixlevio.passbook.FilterPresenter
import com.ixlevio.passbook.ui.PassbookItemBinder
import com.ixlevio.passbook.analytics.PassbookAnalytics
import com.ixlevio.passbook.error.FilterError
import com.ixlevio.passbook.filter.PassbookFilters
import com.ixlevio.passbook.listener.PassbookListener
import com.ixlevio.payment.PgCheckStatusSheet
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.core.callback.DateRangePair
import com.ixlevio.utils.CurrencyFormatter
import com.ixlevio.wallet.model.FilterModel
import com.ixlevio.wallet.model.NewPassbookData
import com.ixlevio.wallet.model.TimeFilterModel
import com.ixlevio.wallet.model.WalletModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import retrofit2.Call

class YesWalletController(
    view: View,
    passbookType: Int,
    val fragmentManager: FragmentManager?,
    val walletPassbook: WalletPassbookFragment,
    response: PgCheckStatusResponse?
) : BasePassbookController(view, passbookType),
    PassbookListener {
    @BindView(R.id.credit_amount)
    lateinit var creditAmount: TextView

    @BindView(R.id.debit_amount)
    lateinit var debitAmount: TextView

    @BindView(R.id.passbook_filter)
    lateinit var passbookFilter: CardView

    /**
     * Assigned in setupRecyclerView. resetPassbook, resetState and onTransactionsLoaded all need
     * it assigned before they run.
     */
    private lateinit var yesWalletPassbookAdapter: PassbookItemBinder
    /**
     * Holds only the latest page. handleDashboardEvent replaces it on each response, and
     * totalCount is set from its size.
     */
    private var transactions: List<NewPassbookData>? = null
    /**
     * Kept so that resetPassbook can cancel an in-flight request before the next one starts.
     */
    private var walletCall: Call<WalletModel?>? = null
    /**
     * The category whose options the filter dialog shows. While it is null, the next opening of
     * the dialog picks the first key of defaultFilters.
     */
    private var selectedFilter: FilterModel? = null
    private val filterPresenter: FilterPresenter = FilterPresenter(this)
    private val filterDataLoader: PassbookFilters = PassbookFilters()
    /**
     * Maps every category to all of its options and serves as the dialog's source of choices.
     */
    private var defaultFilters: HashMap<FilterModel, ArrayList<FilterModel>> =
        filterDataLoader.buildFilterMap(view.context.resources)
    /**
     * The selections handed to the dialog as its current state. They are refreshed from
     * pendingFilters each time the dialog opens.
     */
    private var appliedFilters =
        filterDataLoader.buildEmptyFilterMap(view.context.resources)
    /**
     * The selections buildFilterParams sends with each request. updateFilterIcon also reads them
     * to choose the icon.
     */
    private var pendingFilters = filterDataLoader.buildEmptyFilterMap(view.context.resources)
    private var selectedTimeFilter: TimeFilterModel? = null
    private val timeFrameKey = "timeframe"
    private var pgCheckSheet: PgCheckStatusSheet? = null

    /**
     * Runs after all the property initializers above, so the presenter and filter maps already
     * exist. The sheet is shown only when a gateway response was passed and a fragment manager is
     * present. The last call loads the first page.
     */
    init {
        setupFilterClick()
        setupWalletAction()
        response?.let {
            pgCheckSheet = PgCheckStatusSheet(it)
            fragmentManager?.let { manager ->
                pgCheckSheet?.show(manager, "transaction_dialog")
            }
        }
        setupScrollListenerAndReset()
    }

    /**
     * progressBar is hidden again in handleDashboardEvent once a received message arrives.
     */
    override fun fetchData() {
        progressBar.visibility = View.VISIBLE

        walletCall = dashboardHttpService.loadYesWalletPassbook(
            walletTypeId,
            offset,
            limit,
            buildFilterParams()
        )
    }

    /**
     * The list is cleared and the running call cancelled before the new fetch starts.
     */
    override fun refresh() {
        progressBar.visibility = View.VISIBLE
        resetPassbook()
        resetState()
        fetchData()
    }

    /**
     * Each category with a non-empty selection becomes one entry, keyed by its code, with the
     * option codes joined by commas. For example, code "status" with options "S" and "F" gives
     * status=S,F. Empty categories are left out, and a null category code becomes an empty key.
     * The timeframe entry is always present, as an empty string when no range was chosen.
     */
    private fun buildFilterParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        pendingFilters.keys.forEach {
            if (pendingFilters[it].isNullOrEmpty().not()) {
                var filterValueBuilder = StringBuilder()
                pendingFilters[it]?.forEach {
                    if (filterValueBuilder.isNotEmpty()) {
                        filterValueBuilder.append(",")
                    }
                    filterValueBuilder.append(it.code)
                }
                params.put(it.code.orEmpty(), filterValueBuilder.toString())
            }
        }
        params[timeFrameKey] = selectedTimeFilter?.value.orEmpty()
        return params
    }

    private fun resetPassbook() {
        noDataView.hide()
        yesWalletPassbookAdapter.clear()
        resetState()
        // Stops the previous request before a new fetch is issued.
        walletCall?.cancel()
        totalCount = 0
    }

    /**
     * Each click toggles the dialog: it closes the dialog if shown, otherwise it prepares and
     * shows it.
     */
    private fun setupFilterClick() {

        passbookFilter.setOnClickListener {
            if (filterPresenter.isAdded) {
                filterPresenter.dismiss()
            } else {
                PassbookAnalytics.trackEvent(AnalyticsKeys.PASSBOOK_FILTER_CLICKED)
                if (selectedFilter == null) {
                    // Takes the first key in HashMap iteration order, which need not match the
                    // order the categories were built in. It throws if defaultFilters is empty.
                    selectedFilter = ArrayList(defaultFilters.keys)[0]
                }
                // Copies before showing, so the dialog starts from the selections currently sent
                // with requests.
                copyPendingToApplied()
                filterPresenter?.setSelectedFilter(
                    defaultFilters, selectedFilter,
                    getAppliedFilterListOf()
                )
                fragmentManager?.let {
                    filterPresenter.show(it, "PASSBOOK_FILTER_DIALOG")
                }
            }
        }
    }

    /**
     * Empties the applied map and forgets the category, so the next opening starts again from the
     * first category.
     */
    private fun clearFilters() {
        filterDataLoader.clearFilterMap(appliedFilters)
        selectedFilter = null
    }

    /**
     * Clears both maps, so the reload runs without category filters. The time frame in
     * selectedTimeFilter is kept.
     */
    override fun onDismiss() {
        PassbookAnalytics.trackEvent(AnalyticsKeys.PASSBOOK_FILTER_CLEARED)
        filterDataLoader.clearFilterMap(pendingFilters)
        filterPresenter.dismiss()
        clearFilters()
        setupScrollListenerAndReset()
        setFilterDefaultIcon()
    }


    /**
     * Copies each applied list into pendingFilters, using an empty list when one is missing. It
     * then reloads with those selections, sets the icon from the pending map and logs the chosen
     * names.
     */
    override fun onReset() {
        appliedFilters.keys.forEach { filter ->
            pendingFilters[filter] = appliedFilters[filter] ?: ArrayList()
        }
        filterPresenter.dismiss()
        clearFilters()
        setupScrollListenerAndReset()
        updateFilterIcon()
        collectFilterNames()
    }

    /**
     * Only logs and clears the applied map. pendingFilters and the list are left as they are.
     */
    override fun onApply() {
        PassbookAnalytics.trackEvent(AnalyticsKeys.PASSBOOK_FILTER_CLOSED)
        clearFilters()
    }

    /**
     * Gathers the display names of pending selections for categories that also exist in
     * appliedFilters. Options with a null name are skipped.
     */
    private fun collectFilterNames() {
        val filters = ArrayList<String>()
        appliedFilters.keys.forEach {
            if (pendingFilters.containsKey(it)) {
                pendingFilters[it]?.forEach {
                    it.name?.let { name -> filters.add(name) }
                }
            }
        }
        PassbookAnalytics.trackFiltersApplied(filters)
    }

    private fun copyPendingToApplied() {
        pendingFilters.keys.forEach { filter ->
            appliedFilters.put(filter, ArrayList(pendingFilters[filter] ?: ArrayList()))
        }
    }

    private fun getAppliedFilterListOf(): ArrayList<FilterModel> {
        // Returns an empty list when no category is selected or the category has no entry.
        return appliedFilters[selectedFilter] ?: ArrayList()
    }

    private fun setFilterDefaultIcon() {
        filterIcon.setImageResource(R.drawable.ic_filter_new)
    }

    private fun updateFilterIcon() {
        // all is true for an empty map, so having no categories also gives the default icon.
        if (pendingFilters.keys.all { pendingFilters[it].isNullOrEmpty() }) {
            setFilterDefaultIcon()
        } else {
            setFilterAppliedIcon()
        }
    }

    private fun setFilterAppliedIcon() {
        filterIcon.setImageResource(R.drawable.ic_filter_applied_new)
    }

    private fun setupWalletAction() {
        // The button is hidden only when the permission is explicitly false. A missing config or a
        // null flag leaves it visible.
        if (AccessConfigManager.getInstance()?.getPermissionsConfig()?.walLoad == false) {
            loadMoneyBtn.visibility = View.GONE
        } else {
            loadMoneyBtn.visibility = View.VISIBLE
            loadMoneyBtn.setOnClickListener {
                PassbookAnalytics.trackEvent(AnalyticsKeys.LOAD_WALLET_CLICKED)
                walletPassbook.openFilterIfConnected()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePgNotification(event: NotificationEvent) {
        // Every other message is ignored.
        when (event.message) {
            "NOTIFICATION_PG_RECEIVED" -> {
                // Closes the gateway status sheet and reloads so that the new transaction appears.
                pgCheckSheet?.dismiss()
                setupScrollListenerAndReset()
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        (datePickerBus.getObject() as DateRangePair<*, *>?)?.let {
            val startTfFinal =
                TimeUnit.MILLISECONDS.toSeconds(it.first as Long).toString()
            val endTfFinal =
                TimeUnit.MILLISECONDS.toSeconds(it.second as Long).toString()
            selectedTimeFilter = TimeFilterModel()
            selectedTimeFilter?.value = "$startTfFinal-$endTfFinal"
            selectedTimeFilter?.isSelectedDate = true
            setupScrollListenerAndReset()
        }
    }

    @Subscribe
    fun onFilterSelected(filterEvent: FilterError) {
        // Switching category only refreshes the dialog's contents; no reload happens here.
        selectedFilter = filterEvent.selectedFilter
        filterPresenter.setSelectedFilter(defaultFilters, selectedFilter, getAppliedFilterListOf())
        filterPresenter.notifyFilters()
    }

    /**
     * Clears the list, cancels any running call and fetches again from the reset state.
     */
    private fun setupScrollListenerAndReset() {
        resetPassbook()
        fetchData()
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        yesWalletPassbookAdapter = PassbookItemBinder()
        recyclerView.adapter = yesWalletPassbookAdapter
    }

    override fun updateBalance() {
        walletType.setText(R.string.yes_wallet_balance)
        // Reads the balance of the wallet stored under id "2".
        val itemFromId = WalletDataManager.getInstance().getItemFromId(2.toString())
        val balance = itemFromId.balance

        this.balance.text = String.format("\u20B9 %s", CurrencyFormatter.format(balance))

    }

    override fun handleDashboardEvent(dashboardEventBus: LandingException) {

        if (dashboardEventBus.message == "get_yes_wallet_passbook_received") {

            // The cast throws if the payload is not a WalletModel.
            val walletModel = dashboardEventBus.`object` as WalletModel


            updateAmounts(
                walletModel.totalCredits,
                walletModel.totalDebits
            )
            transactions = walletModel.transactions
            // Reflects only the size of this page, not a running total.
            totalCount = transactions?.size ?: 0
            swipeContainer.visibility = View.VISIBLE
            swipeContainer.isRefreshing = false
            onTransactionsLoaded()
            progressBar.visibility = View.GONE
            // The empty state is decided from the adapter's item count after binding, not from
            // this page's size.
            if (yesWalletPassbookAdapter.itemCount == 0) {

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
                yesWalletPassbookAdapter.notifyDataSetChanged()
            }

        } else if (dashboardEventBus.message == "get_yes_wallet_passbook_declined") {
            // Declined responses go to showError; other messages are ignored.
            showError()
        }
    }

    private fun updateAmounts(totalCredits: Double?, totalDebits: Double?) {
        // A null total is shown as "₹ 0" instead of being formatted.
        if (totalCredits == null)
            creditAmount?.text = String.format("\u20B9 %s", "0")
        else
            creditAmount?.text =
                String.format("\u20B9 %s", CurrencyFormatter.format(totalCredits))

        if (totalDebits == null)
            debitAmount?.text = String.format("\u20B9 %s", "0")
        else
            debitAmount?.text =
                String.format("\u20B9 %s", CurrencyFormatter.format(totalDebits))
    }

    override fun resetState() {
        super.resetState()
        // Clears the adapter on top of the base reset, so every path that resets the state also
        // empties the list.
        yesWalletPassbookAdapter.clear()
    }

    private fun onTransactionsLoaded() {
        // The offset advances even when the page is null, so the next fetch asks for the following
        // page.
        offset++
        if (transactions != null) {
            isLoading = false
            yesWalletPassbookAdapter.bindList(transactions!!)
            updateLastPage()
        } else {
            // A null transaction list marks the adapter empty and leaves isLoading unchanged.
            yesWalletPassbookAdapter.setEmpty(true)
        }
    }
}
