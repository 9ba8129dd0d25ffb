/*
 * Keeps a growing list of vehicle performance cards for one card type. Cards are requested from
 * the repository a page at a time, and each reply comes back as an EventBus message. load stores a
 * new filter, empties the list and starts over; loadNextPage asks for the next PAGE_SIZE cards
 * from where the list ends. isLoading allows one request in flight, and hasMore stops paging after
 * a short page. staleResponses drops replies to a filter that was replaced while its request was
 * out.
 */
package com.ixlevio.dashboard.performance.fragment

import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.landing.dashboard.model.performance.DashboardVehicleCard
import com.ixlevio.landing.util.exception.LandingException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Pages through the performance cards of all vehicles for one card type, time frame, sort order
 * and search; [listener] gets the whole list loaded so far after every page.
 */
class PerformanceController(
    private val cardType: Int,
    private val listener: (List<DashboardVehicleCard>) -> Unit
) {

    @Inject
    lateinit var dashboardRepository: DashboardRepository

    private val cards = ArrayList<DashboardVehicleCard>()
    private var timeFrame = ""
    private var sortKey = ""
    private var sortOrder = 0
    private var searchBy: String? = null
    private var from = 0L
    private var to = 0L
    private var isLoading = false
    private var hasMore = true
    /**
     * Counts requests still out whose filter has since been replaced. That many later replies,
     * received or declined, are dropped before any reply is used.
     */
    private var staleResponses = 0

    init {
        ComponentFactory.getInstance().getDashboardComponent().inject(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Starts again from the first page with the given filter.
     */
    fun load(timeFrame: String, sortKey: String, sortOrder: Int, searchBy: String?, from: Long, to: Long) {
        this.timeFrame = timeFrame
        this.sortKey = sortKey
        this.sortOrder = sortOrder
        this.searchBy = searchBy
        this.from = from
        this.to = to
        cards.clear()
        hasMore = true
        // A request in flight belongs to the old filter, so its reply is marked stale. Clearing
        // isLoading then lets the new first page go out at once. Example: load while page 2 is out
        // sets staleResponses to 1, and the next reply, old page 2, is discarded.
        if (isLoading) staleResponses++
        isLoading = false
        loadNextPage()
    }

    fun loadNextPage() {
        // Calls while a page is pending, or after a short last page, return at once, so scroll
        // handlers may call this repeatedly.
        if (isLoading || !hasMore) return
        isLoading = true
        // The two range values are cards.size and cards.size + PAGE_SIZE; with 40 cards loaded
        // they are 40 and 60.
        dashboardRepository.loadDashboardPerformance(
            cardType, timeFrame, sortKey, sortOrder, searchBy,
            cards.size, cards.size + PAGE_SIZE, from, to
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPerformancePage(event: LandingException) {
        // A declined page only clears isLoading, so the same range can be asked for again; the
        // cards and hasMore stay as they were.
        when (event.message) {
            "get_dashboard_performance_received" -> {
                if (staleResponses > 0) {
                    staleResponses--
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val page = (event.`object` as List<DashboardVehicleCard?>?).orEmpty().filterNotNull()
                cards.addAll(page)
                // A page shorter than PAGE_SIZE is taken as the last one: 20 cards keeps paging
                // on, 7 ends it. A full last page costs one more request, which comes back short
                // or empty.
                hasMore = page.size >= PAGE_SIZE
                isLoading = false
                // The listener gets a copy, so later pages or a new load cannot change a list it
                // already holds.
                listener(ArrayList(cards))
            }
            "get_dashboard_performance_declined" -> if (staleResponses > 0) staleResponses-- else isLoading = false
        }
    }

    fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
