package com.ixlevio.wallet.model

/**
 * A passbook filter group or option; compared by value, so rebuilt instances find the same map
 * entries.
 */
data class FilterModel(val name: String?, val code: String?)
