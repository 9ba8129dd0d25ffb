/*
 * Event type for card-manager notifications. The constants are event names, and the constructors
 * pass a name, with or without an attached object, to BaseEvent; the class adds no state of its
 * own.
 */
package com.ixlevio.initlializer.notify;

import com.ixlevio.core.event.BaseEvent;

public class CardManagerNotifier extends BaseEvent {

    public static final String UPDATE_CARD_UI = "update_card_ui";

    public static final String NOTIFY_SINGLE_CARD_UPDATED_SUCCESS = "notify_single_card_updated_success";

    public static final String NOTIFY_SINGLE_CARD_UPDATED_FAILURE = "notify_single_card_updated_failure";

    public static final String NOTIFY_CARD_BATCH_UPDATED_SUCCESS = "notify_card_batch_updated_success";

    public static final String NOTIFY_CARD_BATCH_UPDATED_FAILURE = "notify_card_batch_updated_failure";

    public static final String NOTIFY_CARD_MANAGER_REFRESHED = "notify_card_manager_refreshed";

    public CardManagerNotifier(String event) {
        super(event);
    }

    /**
     * The payload is typed Object, so receivers must cast it back to what the sender attached.
     */
    public CardManagerNotifier(String event, Object object) {
        super(event, object);
    }
}
