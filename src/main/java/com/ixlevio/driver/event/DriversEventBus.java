/*
 * Subscribers registered on EventBus receive these by type and branch on the message; both
 * constructors pass straight to BaseEvent, the second adding a payload.
 */
package com.ixlevio.driver.event;

import com.ixlevio.core.event.BaseEvent;

/**
 * Driver assignment and creation results, and requests between the driver views; subscribers
 * switch on the message string.
 */
public class DriversEventBus extends BaseEvent {

    public DriversEventBus(String message) {
        super(message);
    }

    public DriversEventBus(String message, Object object) {
        super(message, object);
    }
}
