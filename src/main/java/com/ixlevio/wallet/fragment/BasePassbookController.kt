/*
 * Base for a wallet passbook list that pages through transactions on scroll and receives results
 * as events on the default EventBus. Construction registers with the bus, injects dependencies and
 * binds views. It then sets up the list, scroll paging and swipe refresh and requests the wallet.
 * Subclasses supply fetchData, event handling and the balance display. Paging state lives in
 * offset, limit, isLoading and isLastPage: the scroll listener reads and advances it, and
 * resetState restores it.
 */
package com.ixlevio.wallet.fragment

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bharattrackingais.R
import com.ixlevio.common.widget.SwipeRefreshBaseViewHolder
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.listener.PaginationScrollListener
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.landing.util.exception.LandingException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BasePassbookController(view: View, val walletTypeId: Int) :
    SwipeRefreshBaseViewHolder(view) {

    @BindView(R.id.balance)
    lateinit var balance: TextView
    @BindView(R.id.load_money_btn)
    lateinit var loadMoneyBtn: TextView
    @BindView(R.id.wallet_type)
    lateinit var walletType: TextView
    @BindView(R.id.filter_icon)
    lateinit var filterIcon: AppCompatImageView
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    var offset: Int = 0
    var selectedPosition: Int = -1
    private val rootView: View = view

    /**
     * Starts at 0 + pageSize, which is 10 with the default size; offset and limit form the window
     * of the next request.
     */
    var limit: Int = offset + pageSize

    var totalCount = 0
    var isLoading = false
    var isLastPage = false

    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var context: Context
    lateinit var dashboardHttpService: DashboardRepository

    /**
     * Order matters: recyclerView must be bound before setupRecyclerView and the scroll listener
     * use it, and the later steps that read context and dashboardHttpService follow the inject
     * call.
     */
    init {
        // Registration happens in the constructor, so owners call unregisterEventBus to stop
        // delivery to this controller.
        EventBus.getDefault().register(this)
        ComponentFactory.getInstance().getAppComponent().inject(this)
        ButterKnife.bind(this, rootView)
        setupRecyclerView()
        setupScrollListener()
        setupSwipeRefresh(rootView)
        noDataView.setMessages(
            context.getString(R.string.no_internet),
            context.getString(R.string.wall_txns_displ),
            context.getString(R.string.connect_internet_to_view)
        )
        fetchPassbook()
    }

    companion object {
        /**
         * Shared by every controller; it is read when limit is initialised and on each page step.
         */
        var pageSize: Int = 10
    }

    abstract fun fetchData()

    abstract fun handleDashboardEvent(dashboardEventBus: LandingException)

    abstract fun updateBalance()

    open fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setItemAnimator(DefaultItemAnimator())
    }

    open fun resetState() {
        offset = 0
        limit = offset + pageSize
        totalCount = 0
        isLoading = false
        isLastPage = false
        selectedPosition = -1
    }

    /**
     * A page shorter than pageSize marks the end, for example 7 items with a size of 10; a full
     * page of exactly 10 leaves paging open.
     */
    fun updateLastPage() {
        isLastPage = totalCount < pageSize
    }

    fun fetchPassbook() {
        dashboardHttpService.loadWallet(walletTypeId.toString())
    }

    private fun setupScrollListener() {
        recyclerView.addOnScrollListener(object :
            PaginationScrollListener(linearLayoutManager) {

            override fun isLoading(): Boolean {
                return this@BasePassbookController.isLoading
            }

            override fun isLastPage(): Boolean {
                return this@BasePassbookController.isLastPage
            }

            // Moves the window forward, so offset 0 and limit 10 become offset 10 and limit 20;
            // isLoading stays true for the listener until a subclass clears it.
            override fun loadMoreItems() {
                this@BasePassbookController.isLoading = true
                offset = limit
                limit += pageSize
                fetchData()
            }
        })
    }

    /**
     * Replaces the no-data messages with the error text and shows that view in place of the list.
     */
    fun showError() {
        stopRefreshing()
        noDataView.setMessages(
            context.getString(R.string.some_err_occ),
            context.getString(R.string.wall_txns_displ),
            context.getString(R.string.pull_to_refresh)
        )
        noDataView.show()
        recyclerView.visibility = View.GONE
    }

    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Both subscribers take LandingException, so every posted event of that type reaches both;
     * this one reacts only to the wallet refresh message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReeived(dashboardEventBus: LandingException) {
        if (dashboardEventBus.getMessage() == "wallet_ui_refresh_success") {
            updateBalance()
        }
    }

    /**
     * Forwards every event and leaves the filtering to the subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPerformanceDataReceived(dashboardEventBus: LandingException) {
        handleDashboardEvent(dashboardEventBus)
    }
}
