package com.ixlevio.fastag.data;

import com.ixlevio.core.event.BaseEvent;

/**
 * A FASTag screen request, e.g. "CREATE_LIMIT_DIALOG".
 */
public class FastagEvent extends BaseEvent {

    public FastagEvent(String message) {
        super(message);
    }

    public FastagEvent(String message, Object object) {
        super(message, object);
    }
}
