package com.ixlevio.core.events;

/**
 * Sticky: whether the landing screen should offer the rate-us sheet.
 */
public class RateUsEvent {

    private final boolean show;

    public RateUsEvent(boolean show) {
        this.show = show;
    }

    public boolean shouldShow() {
        return show;
    }
}
