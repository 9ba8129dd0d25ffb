/*
 * Accepts a FasTag only when its status is 12; null never matches.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.Filter
import com.ixlevio.fastag.model.FasTag

class FasTagStatusTwelveFilter : Filter<FasTag> {
    override fun matches(item: FasTag?): Boolean {
        return item?.status == 12
    }
}
