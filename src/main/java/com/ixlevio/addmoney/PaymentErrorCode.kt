/*
 * Lists payment error outcomes with integer codes 0, 1, 2, 4 and 5.
 */
package com.ixlevio.addmoney

enum class PaymentErrorCode(val enumvalue: Int) {
    DAILY_LIMIT_WILL_BE_EXCEEDED(0),
    PER_TXN_LIMIT_WILL_BE_EXCEEDED(1),
    ALREADY_EXCEEDED_TODAYS_LIMIT(2),
    OWN_ACCOUNT_HAVING_LESS_BALANCE(4),
    LAST_TXN_IN_PROGRESS(5);
}
