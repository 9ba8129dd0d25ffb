package com.ixlevio.fuel;

import com.ixlevio.network.api.IxlevioApiService;

import i.b;

/**
 * Assigns the API service used by FuelCardUpdater.
 */
public final class FuelCardUpdaterMembersInjector implements b<FuelCardUpdater> {
  public static void injectService(FuelCardUpdater instance, IxlevioApiService service) {
    instance.service = service;
  }
}
