/*
 * Immutable pair of a message string and an untyped object, both fixed at construction; readers
 * cast the object themselves.
 */
package com.ixlevio.data;

/**
 * A message addressed to one data manager (by class name), carrying the id it is about.
 */
public class MessageEvent {

    private final String message;
    private final Object object;

    public MessageEvent(String message, Object object) {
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
