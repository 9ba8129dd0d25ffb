/*
 * On creation it injects the repository, subscribes to EventBus and asks for the account details
 * of the wallet type. The answer arrives as a LandingException event and fills four text fields,
 * which are blanked when the request is declined. release must be called once the view goes away
 * to end the subscription.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.view.View
import android.widget.TextView
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.dashboard.api.DashboardRepository
import com.ixlevio.dashboard.model.IxlevioDetails
import com.ixlevio.landing.util.exception.LandingException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the bank account the user transfers money to for the given wallet.
 */
class IxlevioAccountDetailController(private val view: View, walletType: Int) {

    @Inject
    lateinit var dashboardRepository: DashboardRepository

    init {
        // Injection has to come before the load below, which reads the lateinit repository.
        ComponentFactory.getInstance().getDashboardComponent().inject(this)
        EventBus.getDefault().register(this)
        dashboardRepository.loadIxlevioDetails(walletType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountDetails(event: LandingException) {
        // Other messages on this shared event type are ignored.
        when (event.message) {
            "get_ixlevio_account_detail_received" -> bind(event.`object` as IxlevioDetails?)
            "get_ixlevio_account_detail_declined" -> bind(null)
        }
    }

    private fun bind(details: IxlevioDetails?) {
        view.findViewById<TextView>(R.id.load_money_account_name)!!.text = details?.accountName
        view.findViewById<TextView>(R.id.load_money_account_number)!!.text = details?.accountNumber
        view.findViewById<TextView>(R.id.load_money_bank_name)!!.text = details?.bankName
        view.findViewById<TextView>(R.id.load_money_ifsc)!!.text = details?.ifscCode
    }

    fun release() {
        // The isRegistered check makes a second release harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
