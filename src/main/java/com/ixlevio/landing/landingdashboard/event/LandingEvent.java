/*
 * Landing-screen event type whose constructor passes null to BaseEvent.
 */
package com.ixlevio.landing.landingdashboard.event;

import com.ixlevio.core.event.BaseEvent;

public class LandingEvent extends BaseEvent {
  protected LandingEvent() {
    super(null);
  }
}
