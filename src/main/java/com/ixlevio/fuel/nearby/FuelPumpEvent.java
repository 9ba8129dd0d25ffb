/*
 * An event bus message whose string gives the outcome and whose object carries the result or
 * error.
 */
package com.ixlevio.fuel.nearby;

import com.ixlevio.core.event.BaseEvent;

/**
 * Result of a fuel-pump lookup: the nearby stations or one station's details.
 */
public class FuelPumpEvent extends BaseEvent {

    public FuelPumpEvent(String message, Object object) {
        super(message, object);
    }
}
