/*
 * Orders fuel cards by last transaction timestamp, oldest first, by comparing the two values
 * directly. If reading either timestamp throws, the pair counts as equal.
 */
package com.ixlevio.fuel;

import com.ixlevio.common.base.ComparatorProvider;

import java.util.Comparator;

public class FuelCardLastTxnComparator implements Comparator<FuelCardItem> {

  private ComparatorProvider sortType;

  public FuelCardLastTxnComparator(ComparatorProvider sortType) {
    this.sortType = sortType;
  }

  @Override public int compare(FuelCardItem f1, FuelCardItem f2) {
    try {
      long f1Count = f1.getLastTxnTs();
      long f2count = f2.getLastTxnTs();
      return f1Count < f2count ? -1 : (f1Count == f2count ? 0 : 1);
    } catch (Exception e) {
      return 0;
    }
  }
}
