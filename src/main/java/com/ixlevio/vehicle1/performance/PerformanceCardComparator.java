/*
 * Sorts performance cards by ascending priority, so a card with priority 1 comes before one with
 * priority 3; Integer.compare keeps large or negative priorities from overflowing.
 */
package com.ixlevio.vehicle1.performance;

import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.vehicle1.performance.cards.PerformanceCard;

import java.util.Comparator;

public class PerformanceCardComparator implements Comparator<PerformanceCard> {

    PerformanceCardComparator(ComparatorProvider provider) {
    }

    @Override
    public int compare(PerformanceCard PerformanceCard1, PerformanceCard PerformanceCard2) {
        return Integer.compare(
                PerformanceCard1.getPriority(),
                PerformanceCard2.getPriority());
    }
}
