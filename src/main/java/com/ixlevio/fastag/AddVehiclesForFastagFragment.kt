/*
 * Hosts an AddVehiclesController built over this fragment's inflated view, child fragment manager
 * and context. The fragment's own EventBus subscription and the controller's register and
 * unregister calls both follow onStart and onStop. While started, a FastagManagerNotifier carrying
 * "close_bulk_request_fragment" finishes the host activity.
 */
package com.ixlevio.fastag

import android.view.View
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.fastag.view.AddVehiclesController
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddVehiclesForFastagFragment : BaseFragment() {
    companion object {
        fun create(): AddVehiclesForFastagFragment = AddVehiclesForFastagFragment()
    }

    /**
     * Assigned only when isSafe() holds in onFragmentViewInflated; onStart and onStop read it, so
     * it must be set before they run.
     */
    lateinit var addVehiclesForFastagRequestController: AddVehiclesController

    override fun bindButterKnife(view: View) {
    }

    override fun onFragmentViewInflated() {
        if (isSafe()) {
            addVehiclesForFastagRequestController = AddVehiclesController(view!!, childFragmentManager, context!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupComponents() {
    }

    override fun getScreenName(): String =
        this.javaClass.name

    override fun setViewId() = R.layout.fragment_add_vehicles_for_fastag_req

    /**
     * MAIN thread mode delivers the event on the UI thread, so finishing the activity happens
     * there whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun on(event: FastagManagerNotifier) {
        // Any other message is ignored.
        when (event.message) {
            "close_bulk_request_fragment" -> activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means close requests arrive only
        // while the fragment is started.
        EventBus.getDefault().register(this)
        addVehiclesForFastagRequestController.register()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        addVehiclesForFastagRequestController.unregister()
    }
}
