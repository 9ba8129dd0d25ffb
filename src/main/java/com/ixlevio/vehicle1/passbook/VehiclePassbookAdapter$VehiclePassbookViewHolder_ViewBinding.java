/*
 * Binds a passbook row's time and name text views, its two bond views and its middle layout to a
 * VehiclePassbookViewHolder, and clears them all on unbind.
 */
package com.ixlevio.vehicle1.passbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class VehiclePassbookAdapter$VehiclePassbookViewHolder_ViewBinding implements Unbinder {
  private VehiclePassbookAdapter.VehiclePassbookViewHolder target;

  public VehiclePassbookAdapter$VehiclePassbookViewHolder_ViewBinding(
      VehiclePassbookAdapter.VehiclePassbookViewHolder target, View source) {
    this.target = target;

    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'eventTime'", TextView.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    // upperBond and lowerBond are fetched as plain Views, so any view type with these ids is
    // accepted.
    target.upperBond = Utils.findRequiredView(source, R.id.upper_bond, "field 'upperBond'");
    target.lowerBond = Utils.findRequiredView(source, R.id.lower_bond, "field 'lowerBond'");
    target.mid = Utils.findRequiredViewAsType(source, R.id.mid, "field 'mid'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VehiclePassbookAdapter.VehiclePassbookViewHolder target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTime = null;
    target.eventName = null;
    target.upperBond = null;
    target.lowerBond = null;
    target.mid = null;
  }
}
