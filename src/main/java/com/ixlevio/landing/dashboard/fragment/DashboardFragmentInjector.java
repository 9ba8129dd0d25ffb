/*
 * Dagger members injector for DashboardFragment. injectMembers takes one instance from each of the
 * three providers and writes it into the matching @Inject field through the static setters. The
 * fragment triggers this injection at the start of onCreateView, before its views are set up.
 */
package com.ixlevio.landing.dashboard.fragment;

import com.ixlevio.dashboard.api.DashboardRepository;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.user.data.UserRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DashboardFragmentInjector implements MembersInjector<DashboardFragment> {
  private final Provider<ActivityNavigator> verifyDriverHelperProvider;
  private final Provider<UserRepository> userDataManagerProvider;
  private final Provider<DashboardRepository> campaignManagerProvider;

  public DashboardFragmentInjector(
      Provider<ActivityNavigator> verifyDriverHelperProvider,
      Provider<UserRepository> userDataManagerProvider,
      Provider<DashboardRepository> campaignManagerProvider) {
    this.verifyDriverHelperProvider = verifyDriverHelperProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.campaignManagerProvider = campaignManagerProvider;
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // The order of these calls does not matter, because each setter writes one independent field.
    injectVerifyDriverHelper(instance, verifyDriverHelperProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectCampaignManager(instance, campaignManagerProvider.get());
  }

  /**
   * Static, so a component can set a single field without building the whole injector.
   */
  public static void injectVerifyDriverHelper(DashboardFragment instance,
      ActivityNavigator verifyDriverHelper) {
    instance.verifyDriverHelper = verifyDriverHelper;
  }

  public static void injectUserDataManager(DashboardFragment instance,
      UserRepository userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectCampaignManager(DashboardFragment instance,
      DashboardRepository campaignManager) {
    instance.campaignManager = campaignManager;
  }
}
