/*
 * Event type for fuel-card-manager notifications: a UI update name, success and failure names for
 * single and batch updates, and one refresh name, each passed with an optional Object payload to
 * BaseEvent. The order of the two constructors, with the payload form first, has no effect on use.
 */
package com.ixlevio.initlializer.notify;

import com.ixlevio.core.event.BaseEvent;

public class FuelCardManagerNotifier extends BaseEvent {

    public static final String UPDATE_FUEL_CARD_UI = "update_fuel_card_ui";

    public static final String NOTIFY_SINGLE_FUEL_CARD_UPDATED_SUCCESS = "notify_single_fuel_card_updated_success";

    public static final String NOTIFY_SINGLE_FUEL_CARD_UPDATED_FAILURE = "notify_single_fuel_card_updated_failure";

    public static final String NOTIFY_FUEL_CARD_BATCH_UPDATED_SUCCESS = "notify_fuel_card_batch_updated_success";

    public static final String NOTIFY_FUEL_CARD_BATCH_UPDATED_FAILURE = "notify_fuel_card_batch_updated_failure";

    public static final String NOTIFY_FUEL_CARD_MANAGER_REFRESHED = "notify_fuel_card_manager_refreshed";

    public FuelCardManagerNotifier(String event, Object object) {
        super(event, object);
    }

    public FuelCardManagerNotifier(String event) {
        super(event);
    }
}
