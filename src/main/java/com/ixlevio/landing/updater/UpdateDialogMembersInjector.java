/*
 * Sets an UpdateDialogPresenter's updateRepository field from a provider. injectMembers asks the
 * provider for a value on each call and passes it to injectService, which assigns the field
 * directly.
 */
package com.ixlevio.landing.updater;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdateDialogMembersInjector implements MembersInjector<UpdateDialogPresenter> {
  private final Provider<UpdateRepository> updateRepositoryProvider;

  public UpdateDialogMembersInjector(Provider<UpdateRepository> updateRepositoryProvider) {
    this.updateRepositoryProvider = updateRepositoryProvider;
  }

  @Override
  public void injectMembers(UpdateDialogPresenter instance) {
    injectService(instance, updateRepositoryProvider.get());
  }

  public static void injectService(UpdateDialogPresenter instance, UpdateRepository updateRepository) {
    instance.updateRepository = updateRepository;
  }
}
