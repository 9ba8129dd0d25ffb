/*
 * Injects a MobilizerController with its MobilizerService and an ActivityNavigator, in that order,
 * through static setters that write the fields directly. The controller requests injection in its
 * constructor after registering on EventBus and before wiring the switch and the poll, so
 * mobilizerService is set before any toggle or poll tick can use it.
 */
package com.ixlevio.vehicle1.immoblise;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.factory.ActivityNavigator;

public final class MobilizerController_MembersInjector implements MembersInjector<MobilizerController> {
  private final Provider<MobilizerService> mobilizerServiceProvider;
  private final Provider<ActivityNavigator> settingsProviderProvider;

  public MobilizerController_MembersInjector(
      Provider<MobilizerService> mobilizerServiceProvider,
      Provider<ActivityNavigator> settingsProviderProvider) {
    this.mobilizerServiceProvider = mobilizerServiceProvider;
    this.settingsProviderProvider = settingsProviderProvider;
  }

  @Override
  public void injectMembers(MobilizerController instance) {
    injectMobilizerService(instance, mobilizerServiceProvider.get());
    injectSettingsProvider(instance, settingsProviderProvider.get());
  }

  public static void injectMobilizerService(MobilizerController instance,
      MobilizerService mobilizerService) {
    instance.mobilizerService = mobilizerService;
  }

  public static void injectSettingsProvider(MobilizerController instance,
      ActivityNavigator settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
