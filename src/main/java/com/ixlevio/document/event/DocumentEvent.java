/*
 * EventBus payload that passes a string key and optional data to BaseEvent.
 */
package com.ixlevio.document.event;

import com.ixlevio.core.event.BaseEvent;

public class DocumentEvent extends BaseEvent {
    public DocumentEvent(String message) {
        super(message);
    }

    public DocumentEvent(String message, Object data){
        super(message, data);
    }
}
