/*
 * Provides the FasTag ordering by handing this provider to a new FastagSortComparator.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.ComparatorProvider
import com.ixlevio.fastag.model.FasTag
import java.util.Comparator

class FasTagSortProvider : ComparatorProvider<FasTag>() {
    override fun getComparator(): Comparator<FasTag> = FastagSortComparator(this)
}
