/*
 * Event type that passes a message, with or without an attached object, to BaseEvent.
 */
package com.ixlevio.landing.util.exception;

import com.ixlevio.core.event.BaseEvent;

public class LandingException extends BaseEvent {
  public LandingException(String message, Object object) {
    super(message, object);
  }

  public LandingException(String message) {
    super(message);
  }
}
