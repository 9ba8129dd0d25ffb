package com.ixlevio.dashboard.performance.sorting.dialog;

import com.ixlevio.sorting.provider.SortOptionProvider;

import i.b;

/**
 * Hands the sort option provider to the dialog's package-private field.
 */
public final class SortingDialog_MembersInjector implements b<SortingDialog> {

  /**
   * Sets the field directly, so dataProvider cannot be private.
   */
  public static void injectDataProvider(SortingDialog instance, SortOptionProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }
}
