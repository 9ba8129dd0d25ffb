/*
 * Dagger members injector that asks its provider for a FastagHttpApiService and stores it in the
 * fastagHttpApiService field of a FastagCertificateFragment. The static helper assigns an instance
 * the caller already holds.
 */
package com.ixlevio.fuel;

import com.ixlevio.fastag.FastagHttpApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiServiceMembersInjector implements MembersInjector<FastagCertificateFragment> {
  private final Provider<FastagHttpApiService> apiServiceProvider;

  public ApiServiceMembersInjector(Provider<FastagHttpApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(FastagCertificateFragment instance) {
    // The provider is asked again on every injection. Whether that returns a shared instance
    // depends on how the provider is bound.
    injectApiService(instance, apiServiceProvider.get());
  }

    public static void injectApiService(FastagCertificateFragment instance, FastagHttpApiService apiService) {
        instance.fastagHttpApiService = apiService;
    }
}
