package com.ixlevio.vehicle1.immoblise;

import com.ixlevio.factory.ActivityNavigator;

import i.b;

/**
 * Sets mobilizerService before the constructor polls, otherwise the first run fails.
 */
public final class MobilizerController_MembersInjector implements b<MobilizerController> {
  public static void injectMobilizerService(MobilizerController instance,
      MobilizerService mobilizerService) {
    instance.mobilizerService = mobilizerService;
  }

  public static void injectSettingsProvider(MobilizerController instance,
      ActivityNavigator settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
