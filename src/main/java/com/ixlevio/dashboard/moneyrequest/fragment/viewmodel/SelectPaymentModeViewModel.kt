package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.landing.util.exception.LandingException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Loads the convenience fee of each payment method for an amount; a failed load leaves the
 * LiveData unchanged.
 */
class SelectPaymentModeViewModel : ViewModel() {

    @Inject
    lateinit var dashboardRepository: DashboardRepository

    private val convenienceFee = MutableLiveData<ConvenienceFeeResponse>()

    val convenienceFeeLiveData: LiveData<ConvenienceFeeResponse>
        get() = convenienceFee

    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
        EventBus.getDefault().register(this)
    }

    fun getConvenienceFeeData(amount: Long) {
        dashboardRepository.loadConvenienceFee(amount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConvenienceFee(event: LandingException) {
        if (event.message == "PG_CONVENIENCE_FEE_SUCCESS") {
            (event.`object` as? ConvenienceFeeResponse)?.let { convenienceFee.value = it }
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
