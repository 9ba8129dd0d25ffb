/*
 * Sets the dialog's option provider field from a Dagger provider. injectMembers asks the provider
 * for a value on each call, while the static helper assigns a given value directly, which works
 * because the field is package-private.
 */
package com.ixlevio.dashboard.performance.sorting.dialog;

import com.ixlevio.sorting.provider.SortOptionProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SortingDialog_MembersInjector implements MembersInjector<SortingDialog> {
  private final Provider<SortOptionProvider> dataProviderProvider;

  public SortingDialog_MembersInjector(Provider<SortOptionProvider> dataProviderProvider) {
    this.dataProviderProvider = dataProviderProvider;
  }

  @Override
  public void injectMembers(SortingDialog instance) {
    injectDataProvider(instance, dataProviderProvider.get());
  }

  public static void injectDataProvider(SortingDialog instance, SortOptionProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }
}
