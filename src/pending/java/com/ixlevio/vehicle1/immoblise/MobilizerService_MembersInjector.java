package com.ixlevio.vehicle1.immoblise;

import com.ixlevio.network.api.IxlevioApiService;

import i.b;

/**
 * Without this call every request method dereferences null.
 */
public final class MobilizerService_MembersInjector implements b<MobilizerService> {
  public static void injectIxlevioApiService(MobilizerService instance,
      IxlevioApiService ixlevioApiService) {
    instance.ixlevioApiService = ixlevioApiService;
  }
}
