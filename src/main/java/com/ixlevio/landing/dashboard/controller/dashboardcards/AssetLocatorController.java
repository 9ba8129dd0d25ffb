/*
 * Hooks a click handler onto the asset locator card. On a tap it adds a NearestAssetLocator
 * fragment over the activity's content view, on the back stack, under a fixed tag. destroy clears
 * the listener and both references, after which taps no longer reach the activity.
 */
package com.ixlevio.landing.dashboard.controller.dashboardcards;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bharattrackingais.R;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.assetlocator.NearestAssetLocator;

/**
 * The dashboard's nearest asset locator card; a tap opens the locator map over the screen.
 */
public class AssetLocatorController {

    /**
     * Used as both the fragment tag and the back-stack name. Finding it already added stops a
     * second copy from opening on a double tap.
     */
    private static final String TAG = "nearest_asset_locator";

    private View card;
    private FragmentActivity activity;

    public AssetLocatorController(View root, FragmentActivity activity) {
        this.activity = activity;
        card = root.findViewById(R.id.asset_locator_card);
        if (card != null) {
            card.setOnClickListener(view -> openLocator());
        }
    }

    private void openLocator() {
        // Ignores taps once destroyed or while the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Committing after the state is saved would throw, so the tap is dropped instead.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        // Logged only when the fragment is actually about to be added.
        AnalyticsTracker.logEvent("Dashboard_Nearest_Asset_Locator");
        fragmentManager.beginTransaction()
                .add(android.R.id.content, NearestAssetLocator.Factory.newInstance(
                        activity.getString(R.string.nearest_vehicle_locator)), TAG)
                .addToBackStack(TAG)
                .commit();
    }

    public void destroy() {
        if (card != null) {
            card.setOnClickListener(null);
        }
        card = null;
        activity = null;
    }
}
