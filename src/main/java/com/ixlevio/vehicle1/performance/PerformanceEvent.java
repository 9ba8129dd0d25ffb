/*
 * Carries a message string plus a payload over the event bus.
 */
package com.ixlevio.vehicle1.performance;

import com.ixlevio.core.event.BaseEvent;

public class PerformanceEvent extends BaseEvent {
   public PerformanceEvent(String message, Object object) {
      super(message, object);
   }
}
