/*
 * Event type that passes a message and an attached object to BaseEvent.
 */
package com.ixlevio.landing.vehicle.exception;

import com.ixlevio.core.event.BaseEvent;

public class VehicleStateException extends BaseEvent {
  public VehicleStateException(String message, Object object) {
    super(message, object);
  }
}
