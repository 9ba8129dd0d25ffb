/*
 * Event carrying a message string and a payload object over the event bus.
 */
package com.ixlevio.reports.input;

import com.ixlevio.core.event.BaseEvent;

public class InputBusEvent extends BaseEvent {

    public InputBusEvent(String m, Object o) {
        super(m, o);
    }
}
