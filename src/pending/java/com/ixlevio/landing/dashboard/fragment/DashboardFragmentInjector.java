package com.ixlevio.landing.dashboard.fragment;

import com.ixlevio.dashboard.api.DashboardRepository;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.user.data.UserRepository;

import dagger.MembersInjector;

/**
 * Static setters Dagger uses to put the three injected dependencies into the fragment fields.
 */
public final class DashboardFragmentInjector implements MembersInjector<DashboardFragment> {
  public static void injectVerifyDriverHelper(DashboardFragment instance,
      ActivityNavigator verifyDriverHelper) {
    instance.verifyDriverHelper = verifyDriverHelper;
  }

  public static void injectUserDataManager(DashboardFragment instance,
      UserRepository userDataManager) {
    instance.userDataManager = userDataManager;
  }

  /**
   * campaignManager has to be set before setupController, which loads banners, flags and in-app
   * campaigns through it.
   */
  public static void injectCampaignManager(DashboardFragment instance,
      DashboardRepository campaignManager) {
    instance.campaignManager = campaignManager;
  }
}
