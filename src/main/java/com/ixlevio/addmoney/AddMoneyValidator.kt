/*
 * Checks that parsed payment-gateway responses carry every field the add-money flow reads,
 * returning false when any required field is null. Each method is a pure null check over one
 * response type, and the object keeps no state. The checks are joined with &&, so evaluation stops
 * at the first null field.
 */
package com.ixlevio.addmoney

import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgAddMoneyNoEntityResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew
import com.ixlevio.notification.MetaData

object AddMoneyValidator {

    fun validateAddMoney(addMoneyResponse : AddMoneySuccessResponse) : Boolean {

        // Fee details only need to be non-null here; an empty list still passes.
        return addMoneyResponse.run{
            transactionAmount != null &&
                    feeDetails!= null &&
                    requestMethod != null &&
                    requestUrl != null
        }
    }

    fun validatePgCheckStatus(checkStatusResponse : PgCheckStatusResponse) : Boolean {
        return checkStatusResponse.run {
            stopHittingApi != null &&
            amount != null &&
            deepLink != null &&
            pgSupportPhone != null &&
            status != null &&
            txnEpoch != null &&
            txnId != null

        }
    }

    fun validatePgResponse(pgresponse : PgResponseNew) : Boolean {
        // Reads the content of the second account entry, index 1; a null list, fewer than two
        // entries or null content leaves it null, and then the result is false.
        return  pgresponse.accountDetails?.getOrNull(1)?.content.let {
            pgresponse.run {
                accountDetails !=null &&
                    lastTxnDetails!=null &&
                    pgDailyLimit!=null &&
                    pgStatus!=null &&
                    pgSupportPhone != null &&
                    pgTransferrableAmount != null &&
                    yapAccountBalance != null &&
                    it?.active != null &&
                    it?.accountName != null &&
                    it?.accountNumber != null &&
                    it?.accountType != null &&
                    it?.bankName != null &&
                    it?.ifscCode != null
                }
        }

    }

    fun validatePgAddMoneyNoEntity(pgAddMoneyNoEntityResponse:PgAddMoneyNoEntityResponse ) : Boolean {
        return pgAddMoneyNoEntityResponse.run {
            errorEnum != null &&
            maxAmount != null &&
            message != null
        }
    }

    /**
     * Requires all six listed metadata fields to be non-null.
     */
    fun validateMeta(meta: MetaData) : Boolean {
        return meta.run {
            amount != null &&
            pgSupportPhone != null &&
            status != null &&
            txnEpoch != null &&
            txnId != null &&
            type != null
        }
    }
}
