/*
 * Binds the sensor name and value TextViews of a SensorAdapterViewHolder from its item view and
 * clears them again on unbind. The constructor throws if either id is missing or is not a
 * TextView. unbind empties its own target before the fields, so a second call finds null and
 * throws IllegalStateException.
 */
package com.ixlevio.vehicle1.location.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharattrackingais.R;

public class VehicleSensorAdapter$SensorAdapterViewHolder_ViewBinding implements Unbinder {
  private VehicleSensorAdapter.SensorAdapterViewHolder target;

  public VehicleSensorAdapter$SensorAdapterViewHolder_ViewBinding(
      VehicleSensorAdapter.SensorAdapterViewHolder target, View source) {
    this.target = target;

    target.sensorName = Utils.findRequiredViewAsType(source, R.id.sensor_name, "field 'sensorName'", TextView.class);
    target.sensorValue = Utils.findRequiredViewAsType(source, R.id.sensor_value, "field 'sensorValue'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleSensorAdapter.SensorAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sensorName = null;
    target.sensorValue = null;
  }
}
