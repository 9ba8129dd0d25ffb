/*
 * Dagger members injector that sets the package-visible dashboardRepository field of
 * PerformanceAssetController from a Provider. injectMembers asks the provider for an instance on
 * every call, so the provider's scope decides whether controllers share one repository.
 */
package com.ixlevio.landing.dashboard.controller.dashboardcards;

import com.ixlevio.dashboard.api.DashboardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PerformanceAssetController_MembersInjector implements MembersInjector<PerformanceAssetController> {
  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  public PerformanceAssetController_MembersInjector(Provider<DashboardRepository> dashboardRepositoryProvider) {
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
  }

  @Override
  public void injectMembers(PerformanceAssetController instance) {
    injectDashboardRepository(instance, dashboardRepositoryProvider.get());
  }

  public static void injectDashboardRepository(PerformanceAssetController instance,
      DashboardRepository dashboardRepository) {
    instance.dashboardRepository = dashboardRepository;
  }
}
