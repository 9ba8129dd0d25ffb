package com.ixlevio.vehicle1.immoblise;

/**
 * Builds the service with no fields set; ixlevioApiService has to be injected before any call.
 */
public final class MobilizerService_Factory implements i.c.c<MobilizerService> {
  public static MobilizerService newInstance() {
    return new MobilizerService();
  }
}
