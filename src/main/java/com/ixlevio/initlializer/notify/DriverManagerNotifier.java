/*
 * Event type for driver-manager notifications: the constants name the UI update and the success or
 * failure of single, batch and refresh operations, and the constructors pass a name and optional
 * Object payload to BaseEvent.
 */
package com.ixlevio.initlializer.notify;

import com.ixlevio.core.event.BaseEvent;

public class DriverManagerNotifier extends BaseEvent {

    public static final String UPDATE_DRIVER_UI = "update_driver_ui";
    public static final String NOTIFY_SINGLE_DRIVER_UPDATED_SUCCESS = "notify_single_driver_updated_success";
    public static final String NOTIFY_SINGLE_DRIVER_UPDATED_FAILURE = "notify_single_driver_updated_failure";
    public static final String NOTIFY_DRIVER_BATCH_UPDATED_SUCCESS = "notify_driver_batch_updated_success";
    public static final String NOTIFY_DRIVER_BATCH_UPDATED_FAILURE = "notify_driver_batch_updated_failure";
    /**
     * Refresh has both a success and a failure name here, unlike the single refresh name in the
     * card, vehicle and fastag notifiers.
     */
    public static final String NOTIFY_DRIVER_MANAGER_REFRESHED_SUCCESS = "notify_driver_manager_refreshed_success";
    public static final String NOTIFY_DRIVER_MANAGER_REFRESHED_FAILURE = "notify_driver_manager_refreshed_failure";


    public DriverManagerNotifier(String event) {
        super(event);
    }

    public DriverManagerNotifier(String event, Object object) {
        super(event, object);
    }
}
