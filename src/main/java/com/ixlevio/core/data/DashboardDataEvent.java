package com.ixlevio.core.data;

import com.ixlevio.core.event.BaseEvent;

/**
 * Tells the dashboard that its data changed, e.g. "whole_db_set" once all cards are in.
 */
public class DashboardDataEvent extends BaseEvent {

    public DashboardDataEvent(String message) {
        super(message);
    }

    public DashboardDataEvent(String message, Object object) {
        super(message, object);
    }
}
