package com.ixlevio.core.event;

/**
 * Payload of the string-keyed EventBus events: a message naming what happened and an optional
 * object carrying its data.
 */
public class BaseEvent {

    private final String message;
    private final Object object;

    public BaseEvent(String message) {
        this(message, null);
    }

    public BaseEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
