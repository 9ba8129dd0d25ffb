/*
 * Gives MobilizerService its API client. injectMembers takes one IxlevioApiService from the
 * provider, and the static setter writes the field. MobilizerService_Factory builds the service
 * with this field unset, so injection must run before immobilise, mobilize or fetchStatus.
 */
package com.ixlevio.vehicle1.immoblise;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.ixlevio.network.api.IxlevioApiService;

public final class MobilizerService_MembersInjector implements MembersInjector<MobilizerService> {
  private final Provider<IxlevioApiService> ixlevioApiServiceProvider;

  public MobilizerService_MembersInjector(Provider<IxlevioApiService> ixlevioApiServiceProvider) {
    this.ixlevioApiServiceProvider = ixlevioApiServiceProvider;
  }

  @Override
  public void injectMembers(MobilizerService instance) {
    injectIxlevioApiService(instance, ixlevioApiServiceProvider.get());
  }

  public static void injectIxlevioApiService(MobilizerService instance,
      IxlevioApiService ixlevioApiService) {
    instance.ixlevioApiService = ixlevioApiService;
  }
}
