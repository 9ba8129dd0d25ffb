/*
 * Accepts a FasTag whose status is 0 or 1; null never matches.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.Filter
import com.ixlevio.fastag.model.FasTag

class FasTagStatusOneOrZeroFilter : Filter<FasTag> {
    override fun matches(item: FasTag?): Boolean {
        return item?.status == 1 || item?.status == 0
    }
}
