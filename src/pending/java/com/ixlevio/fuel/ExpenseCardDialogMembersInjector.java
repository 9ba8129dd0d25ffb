package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import i.b;

/**
 * Sets the navigator field on an ExpenseCardDialog.
 */
public final class ExpenseCardDialogMembersInjector implements b<ExpenseCardDialog> {
  public static void injectNavigator(ExpenseCardDialog instance, ActivityNavigator navigator) {
    instance.navigator = navigator;
  }
}
