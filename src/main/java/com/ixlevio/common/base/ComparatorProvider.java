/*
 * Sort type object. getComparator hands out what createComparator builds, and sortCards sorts a
 * list in place with that comparator or its reverse.
 */
package com.ixlevio.common.base;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A sort type for a list: hands out the comparator that orders items that way. Comparators may
 * keep a reference to their provider to tell sort types apart.
 */
public abstract class ComparatorProvider<T> {

  public Comparator<T> getComparator() {
    return createComparator();
  }

  /**
   * The default keeps the list's own order.
   */
  public Comparator<T> createComparator() {
    // Calls every pair equal, so the stable sort keeps the list as it is, and its reverse does
    // too.
    return (first, second) -> 0;
  }

  /**
   * Sorts the list in place by this sort type, in reverse order when not ascending.
   */
  public void sortCards(List<T> items, boolean ascending) {
    // Subclasses change the order by overriding createComparator, since this call reads it through
    // getComparator.
    Comparator<T> comparator = getComparator();
    Collections.sort(items, ascending ? comparator : Collections.reverseOrder(comparator));
  }
}
