/*
 * Fills and clears HistoryFragment's four @BindView fields. The constructor finds each id in the
 * source view and casts it to the field's type, throwing IllegalStateException if it is absent or
 * of another type. unbind nulls the same fields once and throws if called again. Other fragment
 * fields, historyController among them, are left alone.
 */
package com.ixlevio.vehicle1.history;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.bottomsheetCard = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_cardview, "field 'bottomsheetCard'", CardView.class);
        target.recenterMapFloatingButton = Utils.findRequiredViewAsType(source, R.id.recenter_fab, "field 'recenterMapFloatingButton'",FloatingActionButton.class);
        target.completeSeekBarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.complete_seekbar_relativeLayout, "field 'completeSeekBarRelativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // The first unbind nulled target, so a repeat is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.bottomsheetCard = null;
        target.recenterMapFloatingButton = null;
        target.completeSeekBarRelativeLayout = null;
    }
}
