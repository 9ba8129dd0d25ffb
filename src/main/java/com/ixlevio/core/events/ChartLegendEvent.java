package com.ixlevio.core.events;

import com.ixlevio.core.event.BaseEvent;

/**
 * A dashboard chart legend was tapped: the message is the legend's name, the filter the vehicle
 * filter it stands for.
 */
public class ChartLegendEvent extends BaseEvent {

    private final byte filter;

    public ChartLegendEvent(String name, byte filter) {
        super(name, filter);
        this.filter = filter;
    }

    public byte getFilter() {
        return filter;
    }
}
