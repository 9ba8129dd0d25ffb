/*
 * ComparatorProvider for fuel cards whose comparator is a FuelCardLastTxnComparator built with
 * this provider.
 */
package com.ixlevio.fuel;

import com.ixlevio.common.base.ComparatorProvider;

public class FuelCardSortType extends ComparatorProvider<FuelCardItem> {

  @Override public FuelCardLastTxnComparator createComparator() {
    return new FuelCardLastTxnComparator(this);
  }
}
