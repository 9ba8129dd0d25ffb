/*
 * Event type that passes a message, with or without an attached object, to BaseEvent.
 */
package com.ixlevio.landing.injection.exception;

import com.ixlevio.core.event.BaseEvent;

public class InjectionException extends BaseEvent{
  public InjectionException(String message, Object object) {
    super(message, object);
  }

  public InjectionException(String message) {
    super(message);
  }
}
