/*
 * Event type for wallet notifications with just two names, a UI update and a refresh, passed with
 * an optional Object payload to BaseEvent.
 */
package com.ixlevio.initlializer.notify;

import com.ixlevio.core.event.BaseEvent;

public class WalletManagerNotifier extends BaseEvent {

    public static final String UPDATE_WALLET_UI = "update_wallet_ui";

    public static final String NOTIFY_WALLET_MANAGER_REFRESHED = "notify_wallet_manager_refreshed";

    public WalletManagerNotifier(String event) {
        super(event);
    }

    public WalletManagerNotifier(String event, Object object) {
        super(event, object);
    }
}
