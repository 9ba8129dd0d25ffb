package com.ixlevio.common.base;

import java.util.Comparator;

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
    return (first, second) -> 0;
  }
}
