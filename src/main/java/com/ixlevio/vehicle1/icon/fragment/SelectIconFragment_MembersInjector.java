/*
 * Injects a SelectIconFragment with an ActivityNavigator and an IconFactory. injectMembers draws
 * from the providers in that order, and the static setters write settingsProvider and
 * iconRepository directly. The fragment requests injection in onCreateView before inflating its
 * view, so iconRepository is set before any click can use it.
 */
package com.ixlevio.vehicle1.icon.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

public final class SelectIconFragment_MembersInjector implements MembersInjector<SelectIconFragment> {
  private final Provider<ActivityNavigator> settingsProviderProvider;
  private final Provider<IconFactory> iconRepositoryProvider;

  public SelectIconFragment_MembersInjector(
      Provider<ActivityNavigator> settingsProviderProvider,
      Provider<IconFactory> iconRepositoryProvider) {
    this.settingsProviderProvider = settingsProviderProvider;
    this.iconRepositoryProvider = iconRepositoryProvider;
  }

  @Override
  public void injectMembers(SelectIconFragment instance) {
    injectSettingsProvider(instance, settingsProviderProvider.get());
    injectIconRepository(instance, iconRepositoryProvider.get());
  }

  public static void injectSettingsProvider(SelectIconFragment instance,
      ActivityNavigator settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectIconRepository(SelectIconFragment instance,
      IconFactory iconRepository) {
    instance.iconRepository = iconRepository;
  }
}
