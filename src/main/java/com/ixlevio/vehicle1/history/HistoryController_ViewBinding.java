/*
 * Fills and clears HistoryController's view fields. The constructor looks up each of the
 * controller's thirteen @BindView ids in the source view and assigns it, cast to the field's type;
 * unbind sets the same fields back to null. ButterKnife.bind in the controller reaches this class
 * by its _ViewBinding name suffix, and each instance can be unbound only once.
 */
package com.ixlevio.vehicle1.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class HistoryController_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which both releases the controller and marks this binding as used.
     */
    private HistoryController target;

    public HistoryController_ViewBinding(HistoryController target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException quoting the description string if
        // the id is absent or the view has another type, so a layout change shows up here rather
        // than later.
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_cardview, "field 'bottomSheet'", CardView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.top_card, "field 'cardView'", CardView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
        target.prepaidCardRelativeLayout = Utils.findRequiredViewAsType(source, R.id.prepaid_card, "field 'prepaidCardRelativeLayout'", RelativeLayout.class);
        target.fuelCardRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fuel_card, "field 'fuelCardRelativeLayout'", RelativeLayout.class);
        target.speedDistanceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.speed_distance_card, "field 'speedDistanceRelativeLayout'", RelativeLayout.class);
        target.inShortCardRelativeLayout = Utils.findRequiredViewAsType(source, R.id.in_short_card, "field 'inShortCardRelativeLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.shortCutOpenFragLinearLayout = Utils.findRequiredViewAsType(source, R.id.shortcut_open_frag, "field 'shortCutOpenFragLinearLayout'", LinearLayout.class);
        target.stoppageLinearLayout = Utils.findRequiredViewAsType(source, R.id.stoppage_layout, "field 'stoppageLinearLayout'", LinearLayout.class);
        target.passbookLayout = Utils.findRequiredViewAsType(source, R.id.rl_passbook, "field 'passbookLayout'", RelativeLayout.class);
        target.totalTravelLinearLayout = Utils.findRequiredViewAsType(source, R.id.total_travel_layout, "field 'totalTravelLinearLayout'", LinearLayout.class);
        target.distanceTravelLinearLayout = Utils.findRequiredViewAsType(source, R.id.distace_travel_layout, "field 'distanceTravelLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryController target = this.target;
        // A second unbind throws, because the first already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared; the controller's service, range and passbook fields keep
        // their values. Any later use of a cleared view fails with NullPointerException.
        target.bottomSheet = null;
        target.cardView = null;
        target.relativeLayout = null;
        target.prepaidCardRelativeLayout = null;
        target.fuelCardRelativeLayout = null;
        target.speedDistanceRelativeLayout = null;
        target.inShortCardRelativeLayout = null;
        target.progressBar = null;
        target.shortCutOpenFragLinearLayout = null;
        target.stoppageLinearLayout = null;
        target.passbookLayout = null;
        target.totalTravelLinearLayout = null;
        target.distanceTravelLinearLayout = null;
    }
}
