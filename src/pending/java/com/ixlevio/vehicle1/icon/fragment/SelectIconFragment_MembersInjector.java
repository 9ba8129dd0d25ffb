package com.ixlevio.vehicle1.icon.fragment;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.icon.factory.IconFactory;

import i.b;

/**
 * Sets both fields directly; iconRepository must be set before onClick or setupController runs.
 */
public final class SelectIconFragment_MembersInjector implements b<SelectIconFragment> {
  public static void injectSettingsProvider(SelectIconFragment instance,
      ActivityNavigator settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectIconRepository(SelectIconFragment instance,
      IconFactory iconRepository) {
    instance.iconRepository = iconRepository;
  }
}
