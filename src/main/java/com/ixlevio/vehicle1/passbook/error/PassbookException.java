/*
 * Passbook event carrying a key, an optional payload and an optional PassbookMode.
 */
package com.ixlevio.vehicle1.passbook.error;

import com.ixlevio.core.event.BaseEvent;
import com.ixlevio.vehicle1.passbook.VehiclePassbookController;

public class PassbookException extends BaseEvent {

    /**
     * Set only by the three-argument constructor; the other constructors leave it null, so getType
     * can return null.
     */
    private VehiclePassbookController.PassbookMode mode;

    public PassbookException(String key) {
        super(key);
    }

    public PassbookException(String key, VehiclePassbookController.PassbookMode type, Object object) {
        super(key, object);
        this.mode = type;
    }

    public PassbookException(String key, Object object) {
        super(key, object);
    }

    public VehiclePassbookController.PassbookMode getType() {
        return mode;
    }
}
