/*
 * Connects MovementFilterController's twelve period views (four layouts, four distance labels and
 * four time labels) to their views by resource id, and clears them again in unbind.
 */
package com.ixlevio.vehicle1.location.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class MovementFilterController_ViewBinding implements Unbinder {
    /**
     * Set while bound and nulled by unbind, which marks the binding as finished.
     */
    private MovementFilterController controller;

    /**
     * Each lookup throws if the id is absent from view or the found view is not the requested
     * type, so the layout must hold every period id. Fields assigned before a failing lookup stay
     * assigned.
     */
    public MovementFilterController_ViewBinding(MovementFilterController controller, View view) {
        this.controller = controller;
        controller.oneHour = Utils.findRequiredViewAsType(view, R.id.one_hour, "field 'oneHour'", LinearLayout.class);
        controller.sixHour = Utils.findRequiredViewAsType(view, R.id.six_hour, "field 'sixHour'", LinearLayout.class);
        controller.twelveHour = Utils.findRequiredViewAsType(view, R.id.twelve_hour, "field 'twelveHour'", LinearLayout.class);
        controller.oneDay = Utils.findRequiredViewAsType(view, R.id.one_day, "field 'oneDay'", LinearLayout.class);
        controller.oneHourDistance = Utils.findRequiredViewAsType(view, R.id.one_hour_distance, "field 'oneHourDistance'", TextView.class);
        controller.sixHourDistance = Utils.findRequiredViewAsType(view, R.id.six_hour_distance, "field 'sixHourDistance'", TextView.class);
        controller.twelveHourDistance = Utils.findRequiredViewAsType(view, R.id.twelve_hour_distance, "field 'twelveHourDistance'", TextView.class);
        controller.oneDayDistance = Utils.findRequiredViewAsType(view, R.id.one_day_distance, "field 'oneDayDistance'", TextView.class);
        controller.oneHourTime = Utils.findRequiredViewAsType(view, R.id.one_hour_time, "field 'oneHourTime'", TextView.class);
        controller.sixHourTime = Utils.findRequiredViewAsType(view, R.id.six_hour_time, "field 'sixHourTime'", TextView.class);
        controller.twelveHourTime = Utils.findRequiredViewAsType(view, R.id.twelve_hour_time, "field 'twelveHourTime'", TextView.class);
        controller.oneDayTime = Utils.findRequiredViewAsType(view, R.id.one_day_time, "field 'oneDayTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MovementFilterController controller = this.controller;
        // A second unbind throws IllegalStateException because the first call cleared controller.
        if (controller == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.controller = null;
        // Only the twelve bound fields are cleared; the controller's other view fields, such as
        // timeText and distanceText, are left as they were.
        controller.oneHour = null;
        controller.sixHour = null;
        controller.twelveHour = null;
        controller.oneDay = null;
        controller.oneHourDistance = null;
        controller.sixHourDistance = null;
        controller.twelveHourDistance = null;
        controller.oneDayDistance = null;
        controller.oneHourTime = null;
        controller.sixHourTime = null;
        controller.twelveHourTime = null;
        controller.oneDayTime = null;
    }
}
