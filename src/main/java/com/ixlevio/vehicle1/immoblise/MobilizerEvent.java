/*
 * EventBus message carrying a string tag and an optional payload, passed from MobilizerService to
 * MobilizerController.
 */
package com.ixlevio.vehicle1.immoblise;

import com.ixlevio.core.event.BaseEvent;

public class MobilizerEvent extends BaseEvent {

  MobilizerEvent(String message) {
    super(message);
  }

  public MobilizerEvent(String message, Object object) {
    super(message, object);
  }
}
