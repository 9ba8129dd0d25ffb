package com.ixlevio.landing.updater;

import i.b;

/**
 * Sets the presenter's repository field directly, with no null check.
 */
public final class UpdateDialogMembersInjector implements b<UpdateDialogPresenter> {
  public static void injectService(UpdateDialogPresenter instance, UpdateRepository updateRepository) {
    instance.updateRepository = updateRepository;
  }
}
