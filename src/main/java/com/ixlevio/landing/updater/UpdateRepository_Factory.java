/*
 * Supplies UpdateRepository instances for injection; each get builds a new one whose apiService is
 * not yet set.
 */
package com.ixlevio.landing.updater;

import dagger.internal.Factory;

public final class UpdateRepository_Factory implements Factory<UpdateRepository> {
  @Override
  public UpdateRepository get() {
    return newInstance();
  }

  public static UpdateRepository newInstance() {
    return new UpdateRepository();
  }
}
