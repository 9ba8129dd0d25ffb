/*
 * Drives a RecyclerView of one wallet's load-money requests. Construction injects the repository,
 * sets a vertical LinearLayoutManager and the adapter, subscribes to EventBus and asks for the
 * first list. The list arrives as the object of a get_request_list_accepted message and replaces
 * the adapter's data. An accepted form, the message LoadMoneyRequestViewModel also waits for,
 * triggers a fresh load so the new request shows. release must be called when the view goes.
 */
package com.ixlevio.dashboard.moneyrequestlist.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.dashboard.moneyrequestlist.model.RequesList
import com.ixlevio.landing.util.exception.LandingException
import com.ixlevio.utils.CurrencyFormatter
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the load-money requests of a wallet with their amount, reference and status.
 */
class MoneyRequestListFragmentController(private val recyclerView: RecyclerView, private val walletType: Int) {

    @Inject
    lateinit var dashboardRepository: DashboardRepository

    private val adapter = RequestAdapter()

    init {
        // Injection comes first because refresh, at the end of init, already uses the repository.
        ComponentFactory.getInstance().getAppComponent().inject(this)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Subscribing before refresh means the reply to the first load cannot arrive unheard.
        EventBus.getDefault().register(this)
        refresh()
    }

    fun refresh() {
        dashboardRepository.loadRequestList(walletType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestList(event: LandingException) {
        if (event.message == "get_request_list_accepted") {
            @Suppress("UNCHECKED_CAST")
            adapter.requests = (event.`object` as List<RequesList>?).orEmpty()
            // The whole list is swapped at once, so every row is rebound.
            adapter.notifyDataSetChanged()
        } else if (event.message == "send_fuel_transaction_form_accepted") {
            // Reloading after an accepted form picks up the request that was just added.
            refresh()
        }
    }

    fun release() {
        // The check turns a second release into a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private class RequestAdapter : RecyclerView.Adapter<RequestViewHolder>() {
        /**
         * Starts empty, so no rows show until the first reply arrives.
         */
        var requests: List<RequesList> = emptyList()

        /**
         * Rows use the platform's two-line list item; its text1 holds the amount and text2 the
         * details.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder =
            RequestViewHolder(LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
            val request = requests[position]
            // A missing amount is shown as 0 after the currency sign.
            holder.title.text = "\u20B9 ${CurrencyFormatter.format(request.amount ?: 0.0)}"
            // Null parts are dropped before joining with a bullet. A request with only a status
            // shows just the status; one with neither shows an empty line.
            holder.subtitle.text = listOfNotNull(request.transactionId, request.status).joinToString(" \u2022 ")
        }

        override fun getItemCount(): Int = requests.size
    }

    private class RequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertions hold because simple_list_item_2 contains both text1 and text2.
         */
        val title: TextView = itemView.findViewById<TextView>(android.R.id.text1)!!
        val subtitle: TextView = itemView.findViewById<TextView>(android.R.id.text2)!!
    }
}
