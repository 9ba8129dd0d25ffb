/*
 * The fuel wallet card: it takes its title from a string resource, shows no mark icon, and on taps
 * posts navigation events over EventBus.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.view.View;

import com.bharattrackingais.R;
import com.ixlevio.landing.injection.exception.InjectionException;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.network.NetworkUtils;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class FuelWalletCardController extends BaseWalletViewController {

    public FuelWalletCardController(View itemView, Wallet fuelWallet) {
        super(itemView, fuelWallet);
    }

    @Override
    public String getWalletTitle() {
        return getContext().getString(R.string.fuel_wallet);
    }

    @Override
    public int getMarkIconRes() {
        return 0;
    }

    @Override
    public void onLoadMoneyClicked() {
        // Navigates only when connected and otherwise shows a toast; the click is logged either
        // way.
        if (NetworkUtils.isConnected()) {
            EventBus.getDefault().post(new InjectionException("open_fuel_request_page"));
        } else {
            ToastUtils.showToastResource(R.string.no_internet);
        }
        AnalyticsTracker.trackClick("Frag_Dash_Fuel_Money");
    }

    @Override
    public void onItemClicked() {
        AnalyticsTracker.trackClick("Frag_Dash_Fuel_Item");
        // The 0 matches wallet type 0, which the renderer uses for fuel cards.
        EventBus.getDefault().post(new InjectionException("open_wallet_passbook", 0));
    }
}
