/*
 * ServiceDialog promoting GPS vehicle tracking, with one upper-case "order now" action. On click
 * it logs the order-now event with the buy-GPS request type, opens a service request with
 * savedArgs and closes with closeDialog(true). The close path logs the close event with the same
 * request type. Injection runs inside initViews, so navigator is null until then.
 */
package com.ixlevio.fuel;

import android.os.Bundle;

import com.bharattrackingais.R;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;

public class GpsDialog extends ServiceDialog {

    ActivityNavigator navigator;

    private void setupComponent() {
        ComponentFactory.getInstance().getUiComponent().inject(this);
    }

    /**
     * Despite its name, this method takes no listener and only returns a new instance.
     */
    public static GpsDialog setCloseListener() {
        GpsDialog gpsDialog = new GpsDialog();
        return gpsDialog;
    }

    @Override
    public String getRequestType() {
        return AnalyticsKeys.AnalyticsEvents.getGpsPopup();
    }

    @Override
    public void initViews() {
        setupComponent();
        setTitle(getString(R.string.track_your_vehicle_from_anywhere));
        setSubTitle2(getString(R.string.manage_your_fleet_better));
        setServiceImage(R.drawable.ic_gps_popup);
        makeAction1AllCaps();
        // In this dialog the event is logged before navigation, and the dialog closes through
        // closeDialog(true) rather than dismiss().
        setAction1(getString(R.string.order_now), v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Request_Type", getString(R.string.buy_gps));
            AnalyticsTracker.logEvent("Dash_dialogue_order_now", bundle);
            navigator.openServiceRequest(getContext(), R.string.buy_gps, this.savedArgs);
            closeDialog(true);
        });
        showContainer();
    }

    @Override
    public void onCloseClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("Request_Type", getString(R.string.buy_gps));
        AnalyticsTracker.logEvent("Dash_dialogue_close", bundle);
    }
}
