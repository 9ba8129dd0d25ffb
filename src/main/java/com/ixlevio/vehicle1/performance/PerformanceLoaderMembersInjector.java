/*
 * Injects the API service into a PerformanceLoader, fetching a new value from the provider on each
 * injectMembers call.
 */
package com.ixlevio.vehicle1.performance;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.network.api.IxlevioApiService;

public final class PerformanceLoaderMembersInjector implements MembersInjector<PerformanceLoader> {
  private final Provider<IxlevioApiService> apiServiceProvider;

  public PerformanceLoaderMembersInjector(Provider<IxlevioApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(PerformanceLoader instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

    /**
     * Writes the package-private field directly, so the field must stay visible within this
     * package.
     */
    public static void injectApiService(PerformanceLoader instance, IxlevioApiService apiService) {
        instance.apiService = apiService;
    }
}
