/*
 * An abstract fragment that, when hosted by VehicleDetailActivity, observes vehicleIdUpdates from
 * that activity's VehicleDetailViewModel. For each value it checks whether the vehicle is invalid
 * and reports that both to the view model's refreshEvent and to the subclass through
 * onValueChanged. Observation starts only through startObserving. It stops when a MessageEvent
 * arrives whose text does not contain messageKey. The view model and LiveData are resolved in
 * setupController, so an earlier startObserving just sets the flag and attaching happens there.
 */
package com.ixlevio.common.base

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.core.events.MessageEvent
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.vehicle1.tabs.VehicleDetailViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseFragment3 : BaseFragment2() {
    private var vehicleViewModel: VehicleDetailViewModel? = null
    private var liveData: LiveData<Long>? = null
    /**
     * Stays true across setupController calls, so observation is reattached once the LiveData is
     * known.
     */
    private var observing = false
    abstract fun onValueChanged(value: Long, invalid: Boolean)
    abstract val messageKey: String
    open fun stopObserving() {
        observing = false
        // Removes only the observers owned by this fragment.
        liveData?.removeObservers(this)
    }

    fun getVehicleViewModel(): VehicleDetailViewModel? {
        return vehicleViewModel
    }

    fun observeLiveData() {
        if (vehicleViewModel == null) return
        if (liveData == null) return
        // Existing observers are removed first, so calling from both startObserving and
        // setupController does not deliver each value twice.
        liveData!!.removeObservers(this)
        liveData!!.observe(
                this,
                Observer<Long> { value ->
                    val invalid = VehicleManager.getInstance().isVehicleInvalid(value)
                    getVehicleViewModel()?.refreshEvent?.postValue(invalid)
                    onValueChanged(value, invalid)
                })
    }

    fun startObserving() {
        // A repeat call while already observing does nothing.
        if (observing) return
        observing = true
        observeLiveData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun reset(event: MessageEvent) {
        val message = event.getMessage()
        if (TextUtils.isEmpty(message)) return
        val messageKey = messageKey
        // The check ignores case. For example, with messageKey "speed", the message "SPEED_TAB"
        // keeps observing while "fuel" stops it. An empty or null message changes nothing.
        if (!message.contains(messageKey, true)) {
            stopObserving()
        }
    }

    protected override fun setupController(view: View?) {
        super.setupController(view)
        // Under any other host, vehicleViewModel stays null, so observeLiveData returns early.
        if (activity is VehicleDetailActivity) {
            val activity = activity
            if (activity != null) vehicleViewModel =
                    ViewModelProvider(activity).get(VehicleDetailViewModel::class.java)
            liveData = if (vehicleViewModel != null) vehicleViewModel!!.vehicleIdUpdates else null
        }
        if (observing) observeLiveData()
    }
}
