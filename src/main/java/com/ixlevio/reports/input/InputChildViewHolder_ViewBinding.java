/*
 * Looks up a session row's start, end and duration text views by ID and assigns them to the
 * holder's fields; unbind nulls them and refuses to run twice.
 */
package com.ixlevio.reports.input;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class InputChildViewHolder_ViewBinding implements Unbinder {
    private InputChildViewHolder target;

    public InputChildViewHolder_ViewBinding(InputChildViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its ID is missing from the row layout or the view is not a
        // TextView.
        target.startTIme = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTIme'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    }

    @Override
    public void unbind() {
        InputChildViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startTIme = null;
        target.endTime = null;
        target.duration = null;
    }
}
