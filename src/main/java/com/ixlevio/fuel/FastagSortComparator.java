/*
 * Comparator for FasTags whose sort key depends on the class of the ComparatorProvider it was
 * built with. FasTagComparatorProvider sorts by last transaction time ascending,
 * FasTagSortProviderAlt by status descending, and FasTagSortProvider by last-updated time
 * ascending. The pair is treated as equal (0) when the provider matches none of these, when either
 * needed value is null, or when any exception is thrown.
 */
package com.ixlevio.fuel;

import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.fastag.model.FasTag;

import java.util.Comparator;

public class FastagSortComparator implements Comparator<FasTag> {

  private ComparatorProvider sortType;

  public FastagSortComparator(ComparatorProvider sortType) {
    this.sortType = sortType;
  }

  @Override public int compare(FasTag f1, FasTag f2) {
    try {
      if (sortType instanceof FasTagComparatorProvider
          && f1.getLastTxnTs() != null && f2.getLastTxnTs() != null) {
        long f1Count = f1.getLastTxnTs();
        long f2count = f2.getLastTxnTs();
        // The values are compared rather than subtracted, so large timestamps cannot overflow the
        // result. Example: 100 against 200 gives -1, so the older transaction comes first.
        return f1Count < f2count ? -1 : (f1Count == f2count ? 0 : 1);
      }

      if (sortType instanceof FasTagSortProviderAlt
          && f1.getStatus() != null && f2.getStatus() != null) {
        // The arguments are swapped to get descending order. Example: f1 status 1 and f2 status 3
        // give compare(3, 1) = 1, so f2 sorts ahead of f1.
        return Integer.compare(f2.getStatus(), f1.getStatus());
      }

      if (sortType instanceof FasTagSortProvider
          && f1.getLastUpdated() != null && f2.getLastUpdated() != null) {
        long f1Count = f1.getLastUpdated();
        long f2count = f2.getLastUpdated();
        return f1Count < f2count ? -1 : (f1Count == f2count ? 0 : 1);
      }
    } catch (Exception e) {
    }
    return 0;
  }
}
