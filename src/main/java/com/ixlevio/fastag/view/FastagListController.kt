/*
 * Binds the FASTag list to a RecyclerView: the adapter is built on the data manager's list and set
 * on the view with a vertical layout. It is reloaded on the main thread when a batch, single or
 * refresh event arrives; block and unblock events don't reload it. release unsubscribes and
 * detaches the adapter.
 */
package com.ixlevio.fastag.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.component.ComponentFactory
import com.ixlevio.fastag.FastagHttpApiService
import com.ixlevio.fuel.FastagListAdapter
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the user's FASTags in a list and reloads it when the FASTag data changes.
 */
class FastagListController(private val recyclerView: RecyclerView) {

    @Inject
    lateinit var fastagHttpApiService: FastagHttpApiService

    /**
     * Declared before init, so the adapter exists by the time init sets it on the view.
     */
    private val adapter = FastagListAdapter(FasTagDataManager.getInstance().getDataList())

    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFastagEvent(event: FastagManagerNotifier) {
        when (event.message) {
            FastagManagerNotifier.NOTIFY_FASTAG_BATCH_UPDATED_SUCCESS,
            FastagManagerNotifier.NOTIFY_SINGLE_FASTAG_UPDATED_SUCCESS,
            FastagManagerNotifier.NOTIFY_FASTAG_MANAGER_REFRESHED -> adapter.reloadData()
        }
    }

    fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clearing the adapter stops the view from holding it after the screen is gone.
        recyclerView.adapter = null
    }
}
