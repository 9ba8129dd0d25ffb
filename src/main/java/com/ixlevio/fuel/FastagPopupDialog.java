/*
 * Service dialog promoting FASTag. initViews injects popupListener and sets the texts and image.
 * It adds an order action only when the access config allows FASTag writes. When reads are
 * allowed, it also shows a status link built from FasTagDataManager's applied and rejected counts,
 * provided at least one count is non-zero. The status link posts "open_fastag_list" on the default
 * EventBus and closes the dialog.
 */
package com.ixlevio.fuel;

import android.os.Bundle;
import android.text.TextUtils;

import com.bharattrackingais.R;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.core.analytics.AnalyticsEvents;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.initlializer.notify.FastagManagerNotifier;

import org.greenrobot.eventbus.EventBus;

public class FastagPopupDialog extends ServiceDialog {
    ActivityNavigator popupListener;

    public static FastagPopupDialog setCloseListener() {
        return new FastagPopupDialog();
    }

    /**
     * Sets popupListener, so it must run before the order action can be clicked.
     */
    private void readArguments() {
        ComponentFactory.getInstance().getFastagComponent().inject(this);
    }

    @Override
    public String getRequestType() {
        return AnalyticsEvents.INSTANCE.getFastagRequestType();
    }

    @Override
    public void initViews() {
        readArguments();
        setTitle(getContext().getString(R.string.get_upto_5_3_cashback));
        setSubTitle1(getString(R.string.save_upto_1300_per_vehicle));
        setSubTitle2(getString(R.string.go_cashless_and_enjoy_hassle_free_payments));
        setServiceImage(R.drawable.ic_fastag_popup);
        showPoweredBy();

        if (AccessConfigManager.getInstance().getAccessConfig().getFastagWrite()) {
            makeAction1AllCaps();
            // This handler navigates and then calls setActionsEnabled(true); it does not close the
            // dialog.
            setAction1(getString(R.string.order_now), view -> {
                Bundle bundle = new Bundle();
                bundle.putString("Request_Type", getString(R.string.buy_fastag));
                AnalyticsTracker.trackEvent("Dash_dialogue_order_now", bundle);
                popupListener.navigate(getContext(), R.string.buy_fastag, savedArgs);
                setActionsEnabled(true);
            });
            showContainer();
        }

        int numberOfBindFastags = FasTagDataManager.getInstance().getAppliedFastagCount();
        int numberOfRejectedFastags = FasTagDataManager.getInstance().getRejectedFastagCount();
        String rejectedString = "";
        String underVerificationString = "";
        String details = "";
        if (numberOfRejectedFastags != 0) {
            rejectedString = getString(R.string.rejected) + "(" + numberOfRejectedFastags + ")";
        }
        if (numberOfBindFastags != 0) {
            underVerificationString = getString(R.string.under_verification) + "(" + numberOfBindFastags + ")";
        }
        // Example: 3 applied and 2 rejected give "<under verification>(3), <rejected>(2)". With 0
        // applied and 2 rejected, the joined text is ", <rejected>(2)" and the separator is
        // stripped to "<rejected>(2)". With both counts at zero, the result is empty.
        details = underVerificationString + ", " + rejectedString;
        if (numberOfRejectedFastags == 0 || numberOfBindFastags == 0) {
            details = details.replace(", ", "");
        }

        // An empty details string, meaning both counts were zero, hides the status link; the link
        // also needs read access.
        if (!details.equals(", ") && !TextUtils.isEmpty(details) && AccessConfigManager.getInstance().getAccessConfig().getFastagRead()) {
            setRequestStatus(details, view -> {
                AnalyticsTracker.trackEvent("Dialog_Fastag_Status");
                EventBus.getDefault().post(new FastagManagerNotifier("open_fastag_list"));
                closeDialog();
            });
        }
    }

    @Override
    public void onCloseClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("Request_Type", getString(R.string.buy_gps));
        AnalyticsTracker.trackEvent("Dash_dialogue_close", bundle);
    }
}
