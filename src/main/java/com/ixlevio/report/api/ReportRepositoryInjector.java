/*
 * Sets ReportRepository's apiService for Dagger; injectMembers assigns nothing, so
 * injectApiService must run before the repository makes any request.
 */
package com.ixlevio.report.api;

import com.ixlevio.network.api.IxlevioApiService;

import dagger.MembersInjector;

public final class ReportRepositoryInjector implements MembersInjector<ReportRepository> {
  @Override
  public void injectMembers(ReportRepository instance) {
    // Members are assigned through the static inject methods.
  }

  public static void injectApiService(ReportRepository instance, IxlevioApiService apiService) {
    instance.apiService = apiService;
  }
}
