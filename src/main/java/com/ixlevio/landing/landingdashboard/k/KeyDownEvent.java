/*
 * Event that passes a message and a KeyEventModel payload straight to BaseEvent's constructor.
 */
package com.ixlevio.landing.landingdashboard.k;

import com.ixlevio.core.event.BaseEvent;
import com.ixlevio.landing.landingdashboard.model.KeyEventModel;

public class KeyDownEvent extends BaseEvent {

  public KeyDownEvent(String message, KeyEventModel object) {
    super(message, object);
  }
}
