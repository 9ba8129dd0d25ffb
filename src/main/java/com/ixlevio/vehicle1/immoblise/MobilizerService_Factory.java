package com.ixlevio.vehicle1.immoblise;

import dagger.internal.Factory;

/**
 * Builds the service with no fields set; ixlevioApiService has to be injected before any call.
 */
public final class MobilizerService_Factory implements Factory<MobilizerService> {
  @Override
  public MobilizerService get() {
    return newInstance();
  }

  public static MobilizerService newInstance() {
    return new MobilizerService();
  }
}
