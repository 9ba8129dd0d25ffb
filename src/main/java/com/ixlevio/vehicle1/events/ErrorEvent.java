/*
 * Event that passes a message and an attached object on to BaseEvent.
 */
package com.ixlevio.vehicle1.events;

import com.ixlevio.core.event.BaseEvent;

public class ErrorEvent extends BaseEvent {
  public ErrorEvent(String message, Object o) {
    super(message, o);
  }
}
