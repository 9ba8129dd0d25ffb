/*
 * Gives out the priority ordering for performance cards, building a new PerformanceCardComparator
 * on each getComparator call.
 */
package com.ixlevio.vehicle1.performance;

import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.vehicle1.performance.cards.PerformanceCard;

import java.util.Comparator;

public class PerformanceCardComparatorProvider extends ComparatorProvider<PerformanceCard> {

  @Override
  public Comparator<PerformanceCard> getComparator() {
    return new PerformanceCardComparator(this);
  }
}
