/*
 * Callback told which menu row was clicked, by its position and item.
 */
package com.ixlevio.common.customviews.powermenu;

public interface PowerMenuListener<T> {

  void onItemClick(int position, T item);
}
