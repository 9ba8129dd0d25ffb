package com.ixlevio.landing.updater;

import com.ixlevio.network.api.IxlevioApiService;

import i.b;

/**
 * Writes the service straight into the package-private field used by checkForUpdate.
 */
public final class UpdateRepository_MembersInjector implements b<UpdateRepository> {
  public static void injectApiService(UpdateRepository instance, IxlevioApiService apiService) {
    instance.apiService = apiService;
  }
}
