/*
 * Watches one FASTag by id for the detail screen. Construction injects the API service, subscribes
 * to FastagManagerNotifier events and hands the listener the data manager's current copy, which
 * may be null. Later success events make it re-read the tag from the manager. release must be
 * called when the screen goes, since EventBus keeps registered subscribers.
 */
package com.ixlevio.fastag.view

import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.component.ComponentFactory
import com.ixlevio.fastag.FastagHttpApiService
import com.ixlevio.fastag.model.FasTag
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps one FASTag of the detail screen fresh: loads it, and reloads it whenever it is reported
 * changed; [listener] gets every new copy.
 */
class FastagDetailController(
    private val fastagId: String,
    private val listener: (FasTag?) -> Unit
) {

    @Inject
    lateinit var fastagHttpApiService: FastagHttpApiService

    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
        EventBus.getDefault().register(this)
        listener(FasTagDataManager.getInstance().getAndFetch(fastagId))
    }

    /**
     * refresh itself never calls the listener; new data reaches it only through onFastagEvent.
     */
    fun refresh() {
        fastagHttpApiService.getFastagInfoDetail(fastagId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFastagEvent(event: FastagManagerNotifier) {
        // Messages other than these three are ignored.
        when (event.message) {
            FastagManagerNotifier.NOTIFY_SINGLE_FASTAG_UPDATED_SUCCESS,
            FastagManagerNotifier.FASTAG_BLOCK_SUCCESS,
            FastagManagerNotifier.FASTAG_UNBLOCK_SUCCESS ->
                listener(FasTagDataManager.getInstance().getItemFromId(fastagId))
        }
    }

    fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
