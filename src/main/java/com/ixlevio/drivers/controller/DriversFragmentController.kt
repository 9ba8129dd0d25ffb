/*
 * Drives the driver list view: on construction it injects the api service, registers on EventBus,
 * wires the list and buttons, and requests all drivers. Results come back as DriversEventBus
 * messages on the main thread and replace the adapter's list, while taps go to
 * DriverCardController. release must be called when the view goes away, since EventBus otherwise
 * keeps this object registered.
 */
package com.ixlevio.drivers.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.driver.event.DriversEventBus
import com.ixlevio.driver.service.DriversHttpApiService
import com.ixlevio.drivers.adapter.DriverListAdapterViewHolder
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.utils.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The driver list: loads all drivers, marks the currently assigned one, and hands taps to the
 * card controller. Reloads after a driver was added or changed.
 */
class DriversFragmentController(
    view: View,
    private val cardController: DriverCardController,
    private val selectedDriverId: Long?,
    showChangeDriverControls: Boolean
) {

    @Inject
    lateinit var driversHttpApiService: DriversHttpApiService

    /**
     * Shown by refresh and hidden by either all-drivers event.
     */
    private val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.drivers_progress)!!
    private val adapter = DriverAdapter()

    init {
        // Injection must come before refresh below, since driversHttpApiService is lateinit and
        // reading it earlier throws.
        ComponentFactory.getInstance().getAppComponent().inject(this)
        // Registering before the fetch makes sure the reply event has a subscriber.
        EventBus.getDefault().register(this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.drivers_list)!!
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.drivers_add)!!.setOnClickListener { cardController.onAddDriverClicked() }
        // Visible only with the controls enabled and a positive id: a null id or one of 0 or less
        // hides it.
        view.findViewById<View>(R.id.drivers_remove)!!.apply {
            // Removing is offered only when a driver is assigned and may be changed.
            visibility = if (showChangeDriverControls && selectedDriverId != null && selectedDriverId > 0)
                View.VISIBLE else View.GONE
            setOnClickListener { cardController.onRemoveDriverClicked() }
        }
        refresh()
    }

    fun refresh() {
        progressBar.visibility = View.VISIBLE
        driversHttpApiService.fetchAllDrivers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriversEvent(event: DriversEventBus) {
        // Other messages are ignored; a created or updated driver triggers a fresh fetch rather
        // than patching the list.
        when (event.message) {
            "all_drivers_received" -> {
                progressBar.visibility = View.GONE
                // A null payload becomes an empty list, so the adapter never holds null; the whole
                // list is replaced and redrawn.
                @Suppress("UNCHECKED_CAST")
                adapter.drivers = (event.`object` as List<DriverModel>?).orEmpty()
                adapter.notifyDataSetChanged()
            }
            "all_drivers_failure" -> {
                progressBar.visibility = View.GONE
                // The payload is the failure message, possibly null.
                ToastUtils.showShortToast(event.`object` as String?)
            }
            "create_driver_success", "update_driver_success" -> refresh()
        }
    }

    fun release() {
        // The isRegistered check makes a second release do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Inner so rows can read selectedDriverId and cardController of the controller.
     */
    private inner class DriverAdapter : RecyclerView.Adapter<DriverListAdapterViewHolder>() {
        var drivers: List<DriverModel> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverListAdapterViewHolder =
            DriverListAdapterViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_driver_list, parent, false))

        override fun onBindViewHolder(holder: DriverListAdapterViewHolder, position: Int) {
            val driver = drivers[position]
            holder.bind(driver)
            // Ids are compared as strings: driver id 42 gives "42" and selected 42L gives "42", so
            // that row is highlighted; a null selected id yields null and matches no row.
            if (driver.getUniqueId() == selectedDriverId?.toString()) {
                holder.highlightCard()
            } else {
                // Holders are recycled, so a row that is not selected must have an earlier
                // highlight undone.
                holder.resetCardColor()
            }
            // Set on every bind so the listener captures this position's driver.
            holder.itemView.setOnClickListener { cardController.onDriverClicked(driver) }
        }

        override fun getItemCount(): Int = drivers.size
    }
}
