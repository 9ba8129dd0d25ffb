/*
 * Registers with the default EventBus on creation, sets up a vertical list and asks CardService
 * for the first page at once. Pages are requested as start and end offsets built from pageStart
 * and PAGE_SIZE, and isLoading and hasMore stop repeated or pointless requests. Page replies and
 * money-change events arrive through onPassbookPage on the main thread. The owner must call
 * onDestroy, or the bus keeps holding this controller.
 */
package com.ixlevio.cards.passbook

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.cards.adapter.CardTransactionAdapter
import com.ixlevio.cards.exception.MessageException
import com.ixlevio.cards.model.CardPassbook
import com.ixlevio.cards.service.CardService
import com.ixlevio.component.ComponentFactory
import com.ixlevio.landing.cardfragment.model.CardTransaction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the transactions of the shown card page by page; the next page is requested when the
 * list is scrolled to its end, and read again from the start when money was added or withdrawn.
 */
class CardPassbookController(private val view: View) {

    private val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.card_passbook_recycler_view)!!
    private val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.main_progress)!!
    private val cardService: CardService = CardService(ComponentFactory.getInstance().getApiService())
    private val adapter = CardTransactionAdapter()
    /**
     * Holds every transaction received so far, in arrival order; the adapter gets a fresh copy
     * each time.
     */
    private val transactions = ArrayList<CardTransaction>()

    /**
     * Offset of the next page; it advances by the size of each page received.
     */
    private var pageStart = 0
    /**
     * True from a request until its success or failure event, which blocks overlapping requests.
     */
    private var isLoading = false
    /**
     * Turns false after a short page, so reaching the bottom stops asking for more.
     */
    private var hasMore = true

    init {
        EventBus.getDefault().register(this)
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the last row is visible, so every scroll at
                // the bottom calls fetchNextPage; its guards drop the repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    fetchNextPage()
                }
            }
        })
        fetchNextPage()
    }

    private fun fetchNextPage() {
        if (isLoading || !hasMore) return
        isLoading = true
        progressBar.visibility = View.VISIBLE
        // Starting from 0, the range is 0..20; after a full page it becomes 20..40.
        cardService.fetchVehicleCardsPage(adapter.cardId, pageStart, pageStart + PAGE_SIZE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassbookPage(event: MessageException) {
        when (event.message) {
            "paginated_data_received" -> {
                // A null payload is treated as an empty page, which also sets hasMore to false.
                val page = (event.getObject() as CardPassbook?)?.transactions.orEmpty()
                transactions.addAll(page)
                pageStart += page.size
                // For example, 20 rows keep hasMore true, while 7 rows make it false and end
                // paging.
                hasMore = page.size >= PAGE_SIZE
                adapter.clear()
                // The whole list is handed over again rather than appended, so the adapter always
                // matches transactions.
                adapter.items = ArrayList(transactions)
                adapter.notifyDataSetChanged()
                isLoading = false
                progressBar.visibility = View.GONE
            }
            "add_money_approved", "remove_money_approved" -> {
                // the money moved shows as a new entry at the top: read again from the first page
                transactions.clear()
                // Resetting the counters and guards makes fetchNextPage request offset 0 again.
                // The rows on screen stay until the new first page replaces them.
                pageStart = 0
                hasMore = true
                isLoading = false
                fetchNextPage()
            }
            "paginated_data_not_received" -> {
                isLoading = false
                progressBar.visibility = View.GONE
                // The payload becomes the toast text. pageStart is unchanged, so the next scroll
                // to the bottom asks for the same page again.
                Toast.makeText(view.context, event.getObject() as String?, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun onDestroy() {
        // The check first means a second onDestroy does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
