/*
 * Service dialog offering tyre deals. initViews injects its dependencies, sets the title and
 * image, and adds one order action. That action navigates with R.string.buy_tyres, logs
 * "Dash_dialogue_order_now" and closes the dialog. While started, the dialog listens on the
 * default EventBus for GpsStatusEvent support-request results, re-enabling its actions and showing
 * a toast.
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

public class TyresPopupDialog extends ServiceDialog {

    /**
     * Set by TyresPopupDialogMembersInjector.injectModel.
     */
    GpsApplier tyresModel;

    ActivityNavigator orderListener;

    public static TyresPopupDialog setCloseListener() {
        return new TyresPopupDialog();
    }

    /**
     * Only the two support-request messages act; others are ignored. On failure the event object
     * must be a String for the toast cast.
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
        // Unregistered in onStop, so events arrive only while the dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getRequestType() {
        return AnalyticsEvents.INSTANCE.getTyresRequestType();
    }

    @Override
    public void initViews() {
        // Injection runs first, so orderListener is set before the order action can run.
        ComponentFactory.getInstance().getPopupComponent().inject(this);
        setTitle(getString(R.string.get_best_deals_on_tyres));
        setServiceImage(R.drawable.ic_tyres_popup);
        showContainer();
        makeAction1AllCaps();
        setAction1(getString(R.string.order_now), view -> {
            orderListener.navigate(getContext(), R.string.buy_tyres, savedArgs);
            Bundle bundle = new Bundle();
            bundle.putString("Request_Type", getString(R.string.buy_tyres));
            AnalyticsTracker.trackEvent("Dash_dialogue_order_now", bundle);
            closeDialog();
        });
    }

    @Override
    public void onCloseClicked() {
        Bundle bundle = new Bundle();
        // Closing logs the same buy_tyres request type that the order action uses.
        bundle.putString("Request_Type", getString(R.string.buy_tyres));
        AnalyticsTracker.trackEvent("Dash_dialogue_close", bundle);
    }
}
