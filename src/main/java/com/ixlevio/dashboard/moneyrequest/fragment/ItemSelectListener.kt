/*
 * One callback for a payment-method list: the tapped enabled method of a ConvenienceFeeResponse,
 * together with its position in the list.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse

/**
 * Told which payment method the user picked, and at which list position.
 */
interface ItemSelectListener {
    fun onItemClick(convenienceFeeResponse: ConvenienceFeeResponse.PaymentMethods.Enabled.Method, position: Int)
}
