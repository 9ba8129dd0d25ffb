/*
 * Drives a paged vehicle passbook list inside the given view. Construction injects the card
 * service and handler, binds the recycler and progress bar, and attaches a scroll listener that
 * requests the next page. Pages are received as PassbookException events on the main thread, and
 * only events whose type equals the current passbookType are handled. The scroll listener, the
 * event handlers and refreshPassbook all share the paging state: offset, limit, item count and the
 * loading flag. The owner must add this controller as a lifecycle observer so that ON_CREATE
 * registers it with EventBus before any page can be delivered.
 */
package com.ixlevio.vehicle1.passbook

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.ixlevio.cards.service.CardService
import com.bharattrackingais.R
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.events.MessageEvent
import com.ixlevio.core.listener.PaginationScrollListener
import com.ixlevio.core.ui.ViewUtils
import com.ixlevio.vehicle1.passbook.error.PassbookException
import com.ixlevio.vehicle1.model.V5VehiclePassbook
import com.ixlevio.vehicle1.model.VehiclePassbook
import com.ixlevio.vehicle1.passbook.VehiclePassbookController.PassbookMode
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Controller handling passbook events
 */
class NewVehiclePassbookController(
    private var id: Long,
    private val view: View,
    private var startDate: Long,
    private var endDate: Long,
    source: String
) : LifecycleObserver {
    /**
     * Filled by initDataSource through the passbook component, and must be present before
     * fetchPassbook runs.
     */
    @Inject
    lateinit var cardsHttpApiService: CardService

    @Inject
    lateinit var handler: Handler

    @BindView(R.id.vehicle_passbook_recycler)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.main_progress)
    lateinit var progressBar: ProgressBar
    private var adapter: VehiclePassbookAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * pageOffset and pageLimit advance together by pageSize: 0/10, then 10/20, then 20/30 after
     * each loadMoreItems call, and resetPaging returns them to 0/10.
     */
    private var pageOffset = 0
    private val pageSize = 10

    private var pageLimit = pageOffset + pageSize
    /**
     * Size of the last received page, counted before duplicates are removed, and compared with
     * pageSize in updateHasMore.
     */
    private var pageItemCount = 0
    private var isLoadingMore = false
    /**
     * Becomes true once a page arrives with fewer than pageSize items, and the scroll listener
     * reports it as isLastPage, which stops further loads.
     */
    private var hasMoreData = false
    private  var passbookEvents: MutableList<V5VehiclePassbook>? = null
    private var passbookType = PassbookMode.LIVE_DATA

    private var context: Context? = null
    private var unbinder: Unbinder? = null


    /**
     * Injection runs first so the lateinit service exists, and binding must come before
     * setupRecyclerView and attachScrollListener because both use recyclerView.
     */
    init {
        initDataSource()
        context = view.context
        unbinder = ButterKnife.bind(this, view)
        setupRecyclerView()
        attachScrollListener()
    }

    private fun initDataSource() {
        ComponentFactory.getInstance().passbookComponent(id, context)
            .injectNewVehiclePassbookController(this)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventBus.getDefault().register(this)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Unregistering comes first so no further events arrive before the component is released
        // and the views are unbound.
        EventBus.getDefault().unregister(this)
        ComponentFactory.getInstance().release()
        unbinder!!.unbind()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MessageEvent) {
        val s = event.message
        // A retry re-requests the current offset and limit without resetting paging.
        if (s == "retry_clicked") {
            fetchPassbook()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivepaginatedData(vehicleDetailEventBus: PassbookException) {
        // A null type ends handling. A type for another mode is ignored, so a reply for the
        // previous passbookType that arrives after switchPassbook is dropped.
        when (vehicleDetailEventBus.type ?: return) {
            passbookType -> {
                when (vehicleDetailEventBus.message) {
                    "paginated_data_received" -> {
                        val vehiclePassbook = vehicleDetailEventBus.getObject() as VehiclePassbook?
                        passbookEvents = vehiclePassbook?.vehiclePassbookEventList
                        pageItemCount = passbookEvents?.size ?: 0
                        updateHasMore()
                        passbookEvents?.let {
                            // removeAll strips events the adapter already holds. If any were
                            // stripped, the remainder is put on top of the existing list, so
                            // adapter A,B and page B,C give C,A,B. If none were stripped, the page
                            // replaces the list, so adapter A,B and page C,D give C,D.
                            if (adapter?.items?.let { items -> it.removeAll(items) } == true) {
                                updateAdapterItems(false)
                            } else {
                                updateAdapterItems(true)
                            }
                        } ?: updateAdapterItems(true)

                        ViewUtils.hide(progressBar)

                    }

                    "paginated_data_not_received" -> {
                        // The event object is shown as the toast text.
                        Toast.makeText(context, vehicleDetailEventBus.getObject() as String?, Toast.LENGTH_SHORT).show()
                        // Clearing the loading flag lets the scroll listener request the same page
                        // again.
                        isLoadingMore = false
                        ViewUtils.hide(progressBar)
                    }
                }

            }
            else -> {}
        }
    }


    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = VehiclePassbookAdapter()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Puts paging back at offset 0 and limit pageSize and empties the adapter. refreshPassbook
     * calls it before fetching.
     */
    private fun resetPaging() {
        pageOffset = 0
        pageLimit = pageSize
        pageItemCount = 0
        isLoadingMore = false
        hasMoreData = false
        adapter?.clear()
    }

    private fun fetchPassbook() {
        ViewUtils.show(progressBar)
        // When both dates are zero, the request without a date range is used.
        if (startDate == 0L && endDate == 0L) {
            cardsHttpApiService.fetchVehicleEventsPageOnlyList(id, pageOffset, pageLimit, passbookType)
        } else {
            cardsHttpApiService.fetchVehicleEventsPage(
                id,
                pageOffset,
                pageLimit,
                startDate,
                endDate,
                passbookType
            )
        }

    }

    /**
     * When removed is true, events replace the adapter's list. When it is false, events are
     * inserted at index 0 and the whole list is redrawn. A null page disables load-more instead
     * and leaves isLoadingMore unchanged.
     */
    private fun updateAdapterItems(removed: Boolean) {
        adapter?.let { adapter ->
            passbookEvents?.let { events ->
                isLoadingMore = false
                if (removed) {
                    adapter.items = events
                } else {
                    adapter.items.addAll(0, events)
                    adapter.notifyDataSetChanged()
                }
            } ?: run {
                adapter.loadMoreEnabled = false
            }
        }
    }

    /**
     * Re-injects for the new vehicle id; the list is emptied and fetched again only when
     * refreshPassbook(true) is called.
     */
    fun switchPassbook(vehicleId: Long, passbookType: PassbookMode) {
        this.passbookType = passbookType
        id = vehicleId
        initDataSource()
        // Empties the adapter but keeps pageOffset and pageLimit, so any fetch before
        // refreshPassbook(true) continues from the old offset.
        adapter!!.setItems(ArrayList())
    }

    fun refreshPassbook(reset: Boolean) {
        // Does nothing when reset is false.
        reset.takeIf { it }?.let {
            resetPaging()
            fetchPassbook()
        }

    }

    private fun updateHasMore() {
        // A page of 7 items gives 7 < 10, so hasMoreData becomes true and scrolling stops loading.
        // A full page of 10 leaves it false.
        hasMoreData = pageItemCount < pageSize
    }


    private fun attachScrollListener() {
        recyclerView.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun isLastPage(): Boolean {
                return hasMoreData
            }

            override fun isLoading(): Boolean {
                return isLoadingMore
            }

            // Moves the window forward by pageSize before fetching. isLoadingMore stays true until
            // a received page or a failure event clears it.
            override fun loadMoreItems() {
                AnalyticsTracker.trackEvent("Veh_Passbook_scroll")
                isLoadingMore = true
                pageOffset = pageLimit
                pageLimit += pageSize
                fetchPassbook()
            }
        })
    }


}
