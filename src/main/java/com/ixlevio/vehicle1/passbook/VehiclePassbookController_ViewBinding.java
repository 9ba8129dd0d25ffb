/*
 * Binds six views of the passbook sheet into a VehiclePassbookController's fields and clears them
 * on unbind. The clearing matters because the controller's sheet callback checks relativeLayout
 * for null to skip work after unbinding.
 */
package com.ixlevio.vehicle1.passbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class VehiclePassbookController_ViewBinding implements Unbinder {
  private VehiclePassbookController target;

  public VehiclePassbookController_ViewBinding(
      VehiclePassbookController target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has another type, so the layout must
    // contain all six views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_passbook_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'progressBar'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_cardview, "field 'bottomSheet'", CardView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.top_card, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    VehiclePassbookController target = this.target;
    // A second unbind throws IllegalStateException, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.errorLayout = null;
    target.relativeLayout = null;
    target.bottomSheet = null;
    target.cardView = null;
  }
}
