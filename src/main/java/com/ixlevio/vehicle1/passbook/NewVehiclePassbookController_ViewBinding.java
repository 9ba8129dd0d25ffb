/*
 * Looks up the passbook recycler and progress bar in a source view and writes them into a
 * NewVehiclePassbookController; unbind clears them again.
 */
package com.ixlevio.vehicle1.passbook;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public final class NewVehiclePassbookController_ViewBinding implements Unbinder {
  private NewVehiclePassbookController target;

  public NewVehiclePassbookController_ViewBinding(NewVehiclePassbookController target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the source view or the view found has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_passbook_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * The target is nulled before the fields are cleared, so a second unbind throws
   * IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    NewVehiclePassbookController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
