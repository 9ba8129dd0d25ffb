/*
 * Fills the display fields of movement trip records from their start and end timestamps, editing
 * each record in place.
 */
package com.ixlevio.report.movement;

import android.content.Context;

import com.ixlevio.core.format.DateFormats;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.reports.movement.model.MovementRequestResponse;

import java.util.Date;
import java.util.List;

public class MovementTimeFormatter {
    Context context;

    MapUtils timeConverter;

    /**
     * Mutates and returns the same list; an empty list comes back unchanged and a null one throws
     * NullPointerException.
     */
    public List<MovementRequestResponse> formatTripTimes(List<MovementRequestResponse> responses) {
        for (MovementRequestResponse resp : responses) {
            resp.setStartTime(DateFormats.INSTANCE.timeOnlyFormat()
                    .format(new Date(resp.getTripStartTs())) + " , "
                    + TimeConstants.formatTime(resp.getTripStartTs()));
            resp.setEndTime(DateFormats.INSTANCE.timeOnlyFormat()
                    .format(new Date(resp.getTripEndTs())) + " , "
                    + TimeConstants.formatTime(resp.getTripEndTs()));
            // Each timestamp is truncated to seconds before subtracting, so a start of 1500 ms and
            // an end of 4200 ms give 4 - 1 = 3 seconds, not 2.
            resp.setDuration(TimeConstants.formatDuration(
                    String.valueOf((resp.getTripEndTs() / 1000) - (resp.getTripStartTs() / 1000)),
                    false, false));
        }
        return responses;
    }
}
