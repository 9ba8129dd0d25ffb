/*
 * Lets screen-independent code read a screen's analytics name and ask it to show a wallet's
 * balance card.
 */
package com.ixlevio.fastag.view;

import com.ixlevio.landing.dashboard.model.wallet.Wallet;

/**
 * A card list screen: named for analytics, and able to show the balance card of the selected
 * wallet (type 1 prepaid, type 2 the bank wallet).
 */
public interface ScreenNamed {

    String getScreenName();

    void showPrepaidWallet(Wallet wallet);

    void showYesWallet(Wallet wallet);
}
