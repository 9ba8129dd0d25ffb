package com.ixlevio.landing.dashboard.wallet;

import com.ixlevio.dashboard.api.DashboardRepository;
import com.ixlevio.landing.util.time.TimeAgoFormatter;

import i.b;

/**
 * Sets the two injected fields directly, which is why they are package-private rather than
 * private.
 */
public final class BaseWalletViewControllerMembersInjector implements b<BaseWalletViewController> {

    public static void injectWalletPresenter(BaseWalletViewController instance, DashboardRepository walletPresenter) {
        instance.walletPresenter = walletPresenter;
    }

    public static void injectDateFormatter(BaseWalletViewController instance, TimeAgoFormatter dateFormatter) {
        instance.dateFormatter = dateFormatter;
    }
}
