/*
 * Binds the four layout views of VehicleListFragment: the constructor looks each one up by id in
 * the given root view and assigns it to the matching fragment field, and unbind sets those fields
 * back to null.
 */
package com.ixlevio.landing.vehiclefragment.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class VehicleListFragment_ViewBinding implements Unbinder {
  private VehicleListFragment target;

  public VehicleListFragment_ViewBinding(VehicleListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another type, so the
    // layout must contain all four views.
    target.actionWidgetLayout = Utils.findRequiredViewAsType(source, R.id.ll_filters, "field 'actionWidgetLayout'", ViewGroup.class);
    target.chipParentLayout = Utils.findRequiredViewAsType(source, R.id.chip_layout, "field 'chipParentLayout'", LinearLayout.class);
    target.actionWidget = Utils.findRequiredViewAsType(source, R.id.action_widget, "field 'actionWidget'", LinearLayout.class);
    target.noVehicleLayout = Utils.findRequiredViewAsType(source, R.id.no_vehicle_layout, "field 'noVehicleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VehicleListFragment target = this.target;
    // A second call throws IllegalStateException because target is nulled on the first call; the
    // field is cleared before the views so that the check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionWidgetLayout = null;
    target.chipParentLayout = null;
    target.actionWidget = null;
    target.noVehicleLayout = null;
  }
}
