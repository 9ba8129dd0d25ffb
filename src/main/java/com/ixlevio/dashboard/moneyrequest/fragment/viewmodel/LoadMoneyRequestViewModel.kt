/*
 * Sends one load-money form through the repository and turns the answer into requestAccepted. The
 * answer comes back as an EventBus message, not as a return value. isSending keeps only one form
 * in flight: sendRequest sets it and either reply clears it. The model registers with the bus when
 * it is built and unregisters in onCleared, so it hears replies for its whole life.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.dashboard.model.FuelTransactionDetails
import com.ixlevio.landing.util.exception.LandingException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sends a load-money request for a wallet; requestAccepted turns true or false when the server
 * answers.
 */
class LoadMoneyRequestViewModel : ViewModel() {

    @Inject
    lateinit var dashboardRepository: DashboardRepository

    private val accepted = MutableLiveData<Boolean>()

    val requestAccepted: LiveData<Boolean>
        get() = accepted

    var isSending = false
        private set

    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
        EventBus.getDefault().register(this)
    }

    fun sendRequest(walletType: Int, details: FuelTransactionDetails) {
        // A second tap while a form is out does nothing, so this model never sends the same form
        // twice at once.
        if (isSending) return
        isSending = true
        dashboardRepository.sendFuelTransactionForm(walletType, details)
    }

    /**
     * MAIN delivery lets the handler call setValue, which LiveData allows only on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestResult(event: LandingException) {
        when (event.message) {
            "send_fuel_transaction_form_accepted" -> {
                // isSending is cleared before the value is published, so an observer reacting to
                // it can send again straight away.
                isSending = false
                accepted.value = true
            }
            "send_fuel_transaction_form_declined" -> {
                isSending = false
                accepted.value = false
            }
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
