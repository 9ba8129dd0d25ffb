/*
 * An event carrying a message, empty by default, and an optional selected filter that is set after
 * construction.
 */
package com.ixlevio.passbook.error

import com.ixlevio.core.event.BaseEvent
import com.ixlevio.wallet.model.FilterModel

class FilterError(
        message: String = ""
) : BaseEvent(message) {
    var selectedFilter: FilterModel? = null

}
