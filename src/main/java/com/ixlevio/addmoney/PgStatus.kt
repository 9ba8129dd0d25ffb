package com.ixlevio.addmoney

/**
 * PG is available or not
 *   0    - PG not available
 *   1    - PG available, and daily limit left
 *   2    - PG available, but don't have enough money transferrable to yap
 *   3    - PG available, but the limit is exhausted
 */
enum class PgStatus(
    val enumvalue: Int
) {
    PG_DISABLED(0),
    PG_ENABLED(1),
    PG_ENABLED_BUT_NOT_ENOUGH_BALANCE(2),
    PG_ENABLED_BUT_LIMIT_EXHAUSTED(3),
    /**
     * 5 has no row in the table above, and 4 is not used.
     */
    PG_PROCESSING(5)
}
