/*
 * Event type that only hands its message string and payload object to BaseEvent's constructor.
 */
package com.ixlevio.vehicle1.event;

import com.ixlevio.core.event.BaseEvent;

public class VehicleEvent extends BaseEvent {

  public VehicleEvent(String message, Object object) {
    super(message, object);
  }
}
