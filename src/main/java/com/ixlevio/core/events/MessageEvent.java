package com.ixlevio.core.events;

/**
 * A plain message to the screens that listen for it, e.g. the name of the vehicle tab just
 * selected, or "retry_clicked".
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
