package com.ixlevio.landing.updater;

/**
 * Builds a bare repository. Its apiService must still be set by the members injector.
 */
public final class UpdateRepository_Factory implements i.c.c<UpdateRepository> {
  public static UpdateRepository newInstance() {
    return new UpdateRepository();
  }
}
