/*
 * Event type for vehicle-manager notifications: a UI update name, success and failure names for
 * single and batch updates, and one refresh name, handed with an optional Object payload to
 * BaseEvent.
 */
package com.ixlevio.initlializer.notify;

import com.ixlevio.core.event.BaseEvent;

public class VehicleManagerNotifier extends BaseEvent {

    public static final String UPDATE_VEHICLE_UI = "update_vehicle_ui";

    public static final String NOTIFY_SINGLE_VEHICLE_UPDATED_SUCCESS = "notify_single_vehicle_updated_success";

    public static final String NOTIFY_SINGLE_VEHICLE_UPDATED_FAILURE = "notify_single_vehicle_updated_failure";

    public static final String NOTIFY_VEHICLE_BATCH_UPDATED_SUCCESS = "notify_vehicle_batch_updated_success";

    public static final String NOTIFY_VEHICLE_BATCH_UPDATED_FAILURE = "notify_vehicle_batch_updated_failure";

    /**
     * Refresh has a single name, without the success and failure split the driver notifier uses.
     */
    public static final String NOTIFY_VEHICLE_MANAGER_REFRESHED = "notify_vehicle_manager_refreshed";


    public VehicleManagerNotifier(String event) {
        super(event);
    }

    public VehicleManagerNotifier(String event, Object object) {
        super(event, object);
    }
}
