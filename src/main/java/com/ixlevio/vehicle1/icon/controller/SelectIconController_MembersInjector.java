/*
 * Hands a SelectIconController its IconFactory. injectMembers takes one from the provider, and the
 * static setter writes iconRepository directly. The controller's constructor needs iconRepository
 * to be set before it builds its adapter.
 */
package com.ixlevio.vehicle1.icon.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.vehicle1.icon.factory.IconFactory;

public final class SelectIconController_MembersInjector implements MembersInjector<SelectIconController> {
  private final Provider<IconFactory> iconRepositoryProvider;

  public SelectIconController_MembersInjector(Provider<IconFactory> iconRepositoryProvider) {
    this.iconRepositoryProvider = iconRepositoryProvider;
  }

  @Override
  public void injectMembers(SelectIconController instance) {
    injectIconRepository(instance, iconRepositoryProvider.get());
  }

  public static void injectIconRepository(SelectIconController instance,
      IconFactory iconRepository) {
    instance.iconRepository = iconRepository;
  }
}
