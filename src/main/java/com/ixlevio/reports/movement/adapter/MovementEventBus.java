/*
 * A BaseEvent with its own class, so EventBus subscribers can select it by type.
 */
package com.ixlevio.reports.movement.adapter;

import com.ixlevio.core.event.BaseEvent;

/**
 * Posted when a movement row is tapped ("mov_selected", with the movement as object).
 */
public class MovementEventBus extends BaseEvent {
    public MovementEventBus(String message, Object object) {
        super(message, object);
    }
}
