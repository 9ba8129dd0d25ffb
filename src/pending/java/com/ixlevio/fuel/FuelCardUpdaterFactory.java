package com.ixlevio.fuel;

import i.c.c;

/**
 * Creates FuelCardUpdater with no arguments; service is set separately.
 */
public final class FuelCardUpdaterFactory implements c<FuelCardUpdater> {
  public static FuelCardUpdater newInstance() {
    return new FuelCardUpdater();
  }
}
