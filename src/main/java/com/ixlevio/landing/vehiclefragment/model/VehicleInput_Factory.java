/*
 * Single shared factory for VehicleInput: create returns the one static instance, and each get
 * call builds a new VehicleInput.
 */
package com.ixlevio.landing.vehiclefragment.model;

import dagger.internal.Factory;

/**
 * A {@link Factory} implementation for {@link VehicleInput}.
 *
 */
public final class VehicleInput_Factory implements Factory<VehicleInput> {
  private static final VehicleInput_Factory INSTANCE =
      new VehicleInput_Factory();

  @Override
  public VehicleInput get() {
    return new VehicleInput();
  }

  public static VehicleInput_Factory create() {
    return INSTANCE;
  }
}
