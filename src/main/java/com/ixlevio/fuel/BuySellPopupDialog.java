/*
 * Service dialog offering to buy or sell a vehicle. initViews injects its dependencies, fills the
 * title, subtitle and image, and wires two actions. Each action stores a request type in
 * savedArgs, navigates through the injected ActivityNavigator, logs "Dash_dialogue_order_now" and
 * closes the dialog. While started, the dialog is registered on the default EventBus and reacts to
 * GpsStatusEvent support-request results by re-enabling its actions and showing a toast. Pressing
 * close logs "Dash_dialogue_close".
 */
package com.ixlevio.fuel;

import android.os.Bundle;

import com.bharattrackingais.R;
import com.ixlevio.core.analytics.AnalyticsEvents;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuySellPopupDialog extends ServiceDialog {
    /**
     * Set by BuySellPopupDialogMembersInjector.injectModel.
     */
    GpsApplier transactionModel;

    /**
     * Set by injectListener; the action handlers below call navigate on it.
     */
    ActivityNavigator orderListener;

    /**
     * Returns a new dialog on each call; its views are filled later in initViews.
     */
    public static BuySellPopupDialog setCloseListener() {
        return new BuySellPopupDialog();
    }

    /**
     * Delivered on the main thread, which the toast and view calls need. Messages other than the
     * two handled are ignored, and a null message makes the String switch throw
     * NullPointerException. On failure the event object must be a String, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInitReceived(GpsStatusEvent event) {
        switch (event.getMessage()) {
            case "support_request_sent_success":
                setActionsEnabled(true);

                ToastUtils.showLongToast(getString(R.string.we_will_call_back_you_shortly));
                break;

            case "support_request_sent_failure":
                setActionsEnabled(true);

                ToastUtils.showShortToast((String) event.getObject());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the dialog is
        // stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getRequestType() {
        return AnalyticsEvents.INSTANCE.getBuySellRequestType();
    }

    @Override
    public void initViews() {
        // Injection runs first, so orderListener is set before either click handler below can use
        // it.
        ComponentFactory.getInstance().getPopupComponent().inject(this);
        setTitle(getString(R.string.trade_a_vehicle_anywhere_in_india));
        setSubTitle2(getString(R.string.buy_or_sell_ixlevio_certified_vehicles));
        setServiceImage(R.drawable.ic_buysell_popup);
        setAction1(getString(R.string.sell), v -> {
            // The same key is overwritten on each click, so savedArgs carries only the latest
            // choice when it is passed to navigate.
            savedArgs.putString(AnalyticsEvents.INSTANCE.getRequestTypeKey(), AnalyticsEvents.INSTANCE.getSellVehicleValue());
            orderListener.navigate(getContext(), R.string.sell_vehicle, savedArgs);
            Bundle bundle = new Bundle();
            bundle.putString("Request_Type", getString(R.string.sell_vehicle));
            AnalyticsTracker.trackEvent("Dash_dialogue_order_now", bundle);
            closeDialog();
        });
        setAction2(getString(R.string.buy), v -> {
            savedArgs.putString(AnalyticsEvents.INSTANCE.getRequestTypeKey(), AnalyticsEvents.INSTANCE.getBuyVehicleValue());
            orderListener.navigate(getContext(), R.string.buy_vehicle, savedArgs);
            Bundle bundle = new Bundle();
            bundle.putString("Request_Type", getString(R.string.buy_vehicle));
            AnalyticsTracker.trackEvent("Dash_dialogue_order_now", bundle);
            closeDialog();
        });
        showContainer();
    }

    @Override
    public void onCloseClicked() {
        Bundle bundle = new Bundle();
        // The close event's Request_Type joins both texts with an underscore, as "<buy text>_<sell
        // text>".
        bundle.putString("Request_Type", (getString(R.string.buy_vehicle) + "_" + getString(R.string.sell_vehicle)));
        AnalyticsTracker.trackEvent("Dash_dialogue_close", bundle);
    }
}
