package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.fastag.FastagHttpApiService;

import i.b;

/**
 * Injects the navigator, which is stored as actionHandler, and the FasTag API service.
 */
public final class FastagCardViewHolderMembersInjector implements b<FastagCardViewHolder> {
  public static void injectNavigator(FastagCardViewHolder instance, ActivityNavigator navigator) {
    instance.actionHandler = navigator;
  }

  public static void injectApiService(FastagCardViewHolder instance, FastagHttpApiService apiService) {
    instance.fastagApiService = apiService;
  }
}
