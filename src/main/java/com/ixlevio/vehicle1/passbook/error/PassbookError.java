/*
 * Passbook error event carrying a key and payload through BaseEvent.
 */
package com.ixlevio.vehicle1.passbook.error;

import com.ixlevio.core.event.BaseEvent;

public class PassbookError extends BaseEvent {
    public PassbookError(String key, Object object) {
        super(key, object);
    }
}
