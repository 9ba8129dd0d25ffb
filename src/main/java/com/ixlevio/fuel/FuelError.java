/*
 * Event carrying a fuel error reason, passed unchanged to the BaseEvent constructor.
 */
package com.ixlevio.fuel;

import com.ixlevio.core.event.BaseEvent;

public class FuelError extends BaseEvent {
    public FuelError(String reason) {
        super(reason);
    }
}
