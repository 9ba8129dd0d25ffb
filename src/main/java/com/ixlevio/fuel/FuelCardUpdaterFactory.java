/*
 * Dagger factory that builds a new FuelCardUpdater on each get(). Its service field is left unset
 * here and is filled by the members injector.
 */
package com.ixlevio.fuel;

import dagger.internal.Factory;

public final class FuelCardUpdaterFactory implements Factory<FuelCardUpdater> {
  @Override
  public FuelCardUpdater get() {
    return newInstance();
  }

  public static FuelCardUpdater newInstance() {
    return new FuelCardUpdater();
  }
}
