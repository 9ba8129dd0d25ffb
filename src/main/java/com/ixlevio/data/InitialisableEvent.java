/*
 * Event that pairs a message with an object; Initialisable objects post one when they finish
 * initialising.
 */
package com.ixlevio.data;

import com.ixlevio.core.event.BaseEvent;

public class InitialisableEvent extends BaseEvent {

    public InitialisableEvent(String message,Object object) {
        super(message,object);
    }
}
