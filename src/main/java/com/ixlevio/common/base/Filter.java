/*
 * Item predicate whose default accept and matches call each other, so an implementation overrides
 * at least one. matches turns down null before it asks accept.
 */
package com.ixlevio.common.base;

/**
 * Predicate over list items; an implementation overrides either form.
 */
public interface Filter<T> {

  default boolean accept(T item) {
    return matches(item);
  }

  default boolean matches(T item) {
    return item != null && accept(item);
  }
}
