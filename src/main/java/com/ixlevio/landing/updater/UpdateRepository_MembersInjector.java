/*
 * Fills an UpdateRepository's apiService field from a provider. injectMembers takes one value from
 * the provider per call, and injectApiService lets a caller assign a service it already has.
 */
package com.ixlevio.landing.updater;

import com.ixlevio.network.api.IxlevioApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdateRepository_MembersInjector implements MembersInjector<UpdateRepository> {
  private final Provider<IxlevioApiService> apiServiceProvider;

  public UpdateRepository_MembersInjector(Provider<IxlevioApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(UpdateRepository instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(UpdateRepository instance, IxlevioApiService apiService) {
    instance.apiService = apiService;
  }
}
