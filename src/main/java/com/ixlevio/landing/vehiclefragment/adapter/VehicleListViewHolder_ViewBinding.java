/*
 * Binds a vehicle row's thirteen views from a root view into a VehicleListViewHolder's fields and
 * nulls them again on unbind. The holder's bind reads every one of these fields, so all thirteen
 * ids must exist in the row layout with matching types.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class VehicleListViewHolder_ViewBinding implements Unbinder {
  private VehicleListViewHolder target;

  public VehicleListViewHolder_ViewBinding(VehicleListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type. For example, vehicle_name must be a TextView and location_loader a
    // RelativeLayout.
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", LinearLayout.class);
    target.lastMovementImg = Utils.findRequiredViewAsType(source, R.id.last_movement_img, "field 'lastMovementImg'", LinearLayout.class);
    target.lastMovement = Utils.findRequiredViewAsType(source, R.id.last_movement, "field 'lastMovement'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // The vehicle_name view is stored in vehicleNumber, which bind fills with the vehicle number.
    target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleNumber'", TextView.class);
    target.vehicleInputLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_input, "field 'vehicleInputLayout'", LinearLayout.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.location_img, "field 'locationImage'", ImageView.class);
    target.locationLoader = Utils.findRequiredViewAsType(source, R.id.location_loader, "field 'locationLoader'", RelativeLayout.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'tvSpeed'", TextView.class);
    target.movementStatusLayout = Utils.findRequiredViewAsType(source, R.id.movement_status_layout, "field 'movementStatusLayout'", LinearLayout.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    target.tvNoGps = Utils.findRequiredViewAsType(source, R.id.tv_no_gps, "field 'tvNoGps'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleListViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder must not be bound again, since bind would reach null views.
    target.state = null;
    target.stateLayout = null;
    target.lastMovementImg = null;
    target.lastMovement = null;
    target.location = null;
    target.vehicleNumber = null;
    target.vehicleInputLayout = null;
    target.locationImage = null;
    target.locationLoader = null;
    target.tvSpeed = null;
    target.movementStatusLayout = null;
    target.locationLayout = null;
    target.tvNoGps = null;
  }
}
