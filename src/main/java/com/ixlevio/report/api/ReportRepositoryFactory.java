package com.ixlevio.report.api;

import dagger.internal.Factory;

/**
 * Factory implementation of {@link dagger.internal.Factory} interface to instantiate
 * ReportRepository object using dagger.
 */
public final class ReportRepositoryFactory implements Factory<ReportRepository> {

  /**
   * Provides a new instance {@link ReportRepository}
   */
  @Override
  public ReportRepository get() {
    // Returns an instance whose apiService is null until ReportRepositoryInjector sets it.
    return new ReportRepository();
  }

  /**
   * Creates a new instance of {@link ReportRepository}
   *
   * @return new instance of {@link ReportRepository}
   */
  public static ReportRepository create() {
    // Same as get(): no injection happens here.
    return new ReportRepository();
  }
}
