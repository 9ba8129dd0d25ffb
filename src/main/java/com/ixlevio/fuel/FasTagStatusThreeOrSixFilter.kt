/*
 * Accepts a FasTag whose status is 3 or 6; null never matches.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.Filter
import com.ixlevio.fastag.model.FasTag

class FasTagStatusThreeOrSixFilter : Filter<FasTag> {
    override fun matches(item: FasTag?): Boolean {
        return item?.status == 3 || item?.status == 6
    }
}
