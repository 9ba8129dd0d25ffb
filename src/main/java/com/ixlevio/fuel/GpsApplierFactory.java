/*
 * Dagger factory whose get and create both return a new GpsApplier on every call, with no fields
 * injected here.
 */
package com.ixlevio.fuel;

import dagger.internal.Factory;

public final class GpsApplierFactory implements Factory<GpsApplier> {
  @Override
  public GpsApplier get() {
    return create();
  }

  public static GpsApplier create() {
    return new GpsApplier();
  }
}
