/*
 * Dagger members injector that sets an ExpenseCardDialog's navigator field from its provider,
 * calling get() once per injection. The static injectNavigator sets the field directly when the
 * caller already holds a navigator.
 */
package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpenseCardDialogMembersInjector implements MembersInjector<ExpenseCardDialog> {
  private final Provider<ActivityNavigator> navigatorProvider;

  public ExpenseCardDialogMembersInjector(Provider<ActivityNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(ExpenseCardDialog instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(ExpenseCardDialog instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}
