/*
 * Posted by the fragment three seconds after a pending reply, it shows the spinner again and
 * resends the transaction status request through the fragment's httpService.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import kotlinx.android.synthetic.main.pg_checking_status_layout.*

class CheckStatusRunnable(private val transactionId: String, private val fragment: CheckPaymentLoadingFragment) : Runnable {
    override fun run() {
        fragment.progress_bar?.show()
        fragment.httpService.checkPgStatus(
                transactionId
        )
    }

}
