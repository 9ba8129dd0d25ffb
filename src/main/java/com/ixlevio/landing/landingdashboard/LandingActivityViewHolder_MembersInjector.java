/*
 * Sets LandingActivityViewHolder's navigator field from a Dagger Provider: each injectMembers call
 * asks the provider for one ActivityNavigator and writes it straight into the field.
 */
package com.ixlevio.landing.landingdashboard;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LandingActivityViewHolder_MembersInjector implements MembersInjector<LandingActivityViewHolder> {
  private final Provider<ActivityNavigator> analyticsHelperProvider;

  public LandingActivityViewHolder_MembersInjector(
      Provider<ActivityNavigator> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public void injectMembers(LandingActivityViewHolder instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

    /**
     * Writes the field directly from another class, which is why analyticsHelper in the holder
     * cannot be private.
     */
    public static void injectAnalyticsHelper(LandingActivityViewHolder instance,
                                             ActivityNavigator analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }
}
