/*
 * Adds no state: a message string plus an optional payload, both passed to BaseEvent; the
 * one-argument form has no payload.
 */
package com.ixlevio.camera.picker.events;

import com.ixlevio.core.event.BaseEvent;

/**
 * Camera and gallery requests and results; subscribers switch on the message string.
 */
public class CameraEvent extends BaseEvent {

    public CameraEvent(String message) {
        super(message);
    }

    public CameraEvent(String message, Object data) {
        super(message, data);
    }
}
