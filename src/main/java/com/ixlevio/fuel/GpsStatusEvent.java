/*
 * EventBus message for GPS application results. The title names the outcome, and the optional data
 * carries details such as an error message.
 */
package com.ixlevio.fuel;

import com.ixlevio.core.event.BaseEvent;

public class GpsStatusEvent extends BaseEvent {
    public GpsStatusEvent(String eventTitle) {
        super(eventTitle);
    }

    public GpsStatusEvent(String eventTitle, Object data) {
        super(eventTitle, data);
    }
}
