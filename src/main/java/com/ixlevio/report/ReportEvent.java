/*
 * Event carrying a text tag and an optional payload; SummaryReportFragment picks out its own
 * events by the tag's prefix and treats a tag ending in _failed as an error.
 */
package com.ixlevio.report;

import com.ixlevio.core.event.BaseEvent;

/**
 * Report request results posted on the EventBus, tagged by message ("hourly_report_received",
 * "input_report_failed", ...).
 */
public class ReportEvent extends BaseEvent {
    public ReportEvent(String message) {
        super(message);
    }

    public ReportEvent(String message, Object object) {
        super(message, object);
    }
}
