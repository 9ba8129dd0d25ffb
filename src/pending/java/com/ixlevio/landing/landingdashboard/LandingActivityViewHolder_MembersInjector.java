package com.ixlevio.landing.landingdashboard;

import com.ixlevio.factory.ActivityNavigator;

import i.b;

public final class LandingActivityViewHolder_MembersInjector implements b<LandingActivityViewHolder> {

    /**
     * Sets the navigator field that the holder's click listeners use.
     */
    public static void injectAnalyticsHelper(LandingActivityViewHolder instance,
                                             ActivityNavigator analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }
}
