package com.ixlevio.addmoney

/**
 * Transaction status which indicates initiated, success, failed etc.
 */
enum class TxnStatus(val enumValue: Int) {

    /**
     * Codes step by three. The values in between are not statuses here.
     */
    INITIATED(0),
    SUCCEEDED(3),
    FAILED(6),
    DELAYED(9);

}
