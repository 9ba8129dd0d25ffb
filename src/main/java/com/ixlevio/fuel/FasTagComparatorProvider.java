/*
 * Supplies the FasTag ordering. Each call returns a new FastagSortComparator built with this
 * provider instance.
 */
package com.ixlevio.fuel;

import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.fastag.model.FasTag;

import java.util.Comparator;

public class FasTagComparatorProvider extends ComparatorProvider<FasTag>
{
    @Override
    public Comparator<FasTag> getComparator()
    {
        return new FastagSortComparator(this);
    }
}
