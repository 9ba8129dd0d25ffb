/*
 * Event type for prepaid-card-manager notifications, mirroring the fuel-card notifier with
 * prepaid_card in each name: a UI update, single and batch success or failure, and one refresh
 * name.
 */
package com.ixlevio.initlializer.notify;

import com.ixlevio.core.event.BaseEvent;

public class PrepaidCardManagerNotifier extends BaseEvent {

    public static final String UPDATE_PREPAID_CARD_UI = "update_prepaid_card_ui";

    public static final String NOTIFY_SINGLE_PREPAID_CARD_UPDATED_SUCCESS = "notify_single_prepaid_card_updated_success";

    public static final String NOTIFY_SINGLE_PREPAID_CARD_UPDATED_FAILURE = "notify_single_prepaid_card_updated_failure";

    public static final String NOTIFY_PREPAID_CARD_BATCH_UPDATED_SUCCESS = "notify_prepaid_card_batch_updated_success";

    public static final String NOTIFY_PREPAID_CARD_BATCH_UPDATED_FAILURE = "notify_prepaid_card_batch_updated_failure";

    public static final String NOTIFY_PREPAID_CARD_MANAGER_REFRESHED = "notify_prepaid_card_manager_refreshed";

    /**
     * Attaches an Object payload that receivers must cast; the one-argument form below sends the
     * name alone.
     */
    public PrepaidCardManagerNotifier(String event, Object object) {
        super(event, object);
    }

    public PrepaidCardManagerNotifier(String event) {
        super(event);
    }
}
