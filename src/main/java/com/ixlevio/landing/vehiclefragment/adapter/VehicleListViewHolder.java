/*
 * Fills one vehicle row: sensor inputs, state label, vehicle number, a coloured movement line with
 * icon and speed, and the address. bind takes the first matching path among no GPS, expired,
 * numeric movementSince decoded by status code, and movementSince shown as text. It then sets the
 * movement line and the address from what that path chose. The view fields must be set, as
 * VehicleListViewHolder_ViewBinding does, and navigator must be injected in the constructor before
 * bind runs.
 */
package com.ixlevio.landing.vehiclefragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.common.manager.data.VehicleStateManager;
import com.ixlevio.geo.ErrorLogger;
import com.ixlevio.core.adapter.BaseViewHolder;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.vehicle1.model.VehicleState;
import com.ixlevio.vehicle1.sensor.SensorViewBinder;

import javax.inject.Inject;

public class VehicleListViewHolder extends BaseViewHolder<Vehicle> {
  @BindView(R.id.state) TextView state;
  @BindView(R.id.state_layout) LinearLayout stateLayout;
  @BindView(R.id.last_movement_img) LinearLayout lastMovementImg;
  @BindView(R.id.last_movement) TextView lastMovement;
  @BindView(R.id.location) TextView location;
  @BindView(R.id.vehicle_name) TextView vehicleNumber;
  @BindView(R.id.vehicle_input) LinearLayout vehicleInputLayout;
  @BindView(R.id.location_img) ImageView locationImage;
  @BindView(R.id.location_loader) RelativeLayout locationLoader;
  @BindView(R.id.speed) TextView tvSpeed;
  @BindView(R.id.movement_status_layout) LinearLayout movementStatusLayout;
  @BindView(R.id.location_layout) LinearLayout locationLayout;
  @BindView(R.id.tv_no_gps) TextView tvNoGps;

  @Inject SensorViewBinder navigator;

  public VehicleListViewHolder(View itemView, boolean isStickyHeaderEnabled) {
    super(itemView);
    // Sets navigator, which bind needs whenever the vehicle has sensors.
    ComponentFactory.getInstance().getAppComponent().injectVehicleListViewHolder(this);
  }

  @Override public void bind(Vehicle vehicle) {
    Context context = itemView.getContext();
    // The sensor row shows only for a non-empty sensor list; the no-GPS and expired paths below
    // hide it again.
    if(vehicle.getVehicleSensorList() != null && vehicle.getVehicleSensorList().size() > 0 ){
      vehicleInputLayout.setVisibility(View.VISIBLE);
      navigator.bindSensorViews(vehicleInputLayout, vehicle, View.GONE);
    } else {
      vehicleInputLayout.setVisibility(View.GONE);
    }
    VehicleState vehicleState =
        VehicleStateManager.getInstance().getStateById(vehicle.getState());
    // The state row is hidden and its text cleared when the vehicle has no state id or the manager
    // does not know that id.
    if (vehicle.getState() == null || VehicleStateManager.getInstance()
        .getStateById(vehicle.getState()) == null) {
      stateLayout.setVisibility(View.GONE);
      state.setText("");
    } else {
      if (vehicleState == null) {
        ErrorLogger.logStateNotFound(vehicleState.getUniqueId());
      } else {
        String stateText = VehicleStateManager.getInstance()
            .getStateById(vehicle.getState())
            .getName();
        stateLayout.setVisibility(View.VISIBLE);
        // Names over 10 characters are cut to 10 plus an ellipsis, e.g. "Under maintenance" (17)
        // shows "Under main...".
        int len = stateText.length();
        if (len > 10) {
          state.setText(stateText.substring(0, 10) + "...");
        } else {
          state.setText(stateText);
        }
      }
    }
    vehicleNumber.setText(vehicle.getVehicleNumber());
    // Each path below may replace message and colorCode, which start empty and black.
    String message = "";
    int colorCode = itemView.getResources().getColor(R.color.black);
    // Without GPS only the no-GPS label shows; message stays empty, so the movement line is hidden
    // further down.
    if (!vehicle.isGpsInstalled()) {
      vehicleInputLayout.setVisibility(View.GONE);
      locationLayout.setVisibility(View.GONE);
      tvNoGps.setVisibility(View.VISIBLE);
    } else if (vehicle.isExpired()) {
      vehicleInputLayout.setVisibility(View.GONE);
      locationLayout.setVisibility(View.GONE);
      tvNoGps.setVisibility(View.GONE);
      message = context.getString(R.string.expired_text);
      colorCode = context.getResources().getColor(R.color.expired_color);
      lastMovementImg.setBackground(context.getResources().getDrawable(R.drawable.shape_intermittent));
      tvSpeed.setVisibility(View.GONE);
      String time = TimeConstants.formatExpiryTime(vehicle.getExpires_at(), context);
      if (!time.isEmpty()) {
        message += String.format(" %s %s %s",
            context.getString(R.string.since_text),
            time, context.getString(R.string.from));
      }
    } else if (CurrencyFormatter.isNumeric(vehicle.getMovementSince())) {
      // a numeric movementSince is a time value; otherwise it is shown as text
      locationLayout.setVisibility(View.VISIBLE);
      tvNoGps.setVisibility(View.GONE);
      // Status codes map 1 halt, 2 intermittent, 3 running, 5 no network and 6 no data. Any other
      // code, such as 4, keeps message empty, the colour black and the icon's previous background.
      // The elapsed time may still be appended below and make the line visible.
      switch (vehicle.getMovementStatus()) {
        case 1:
          message = context.getString(R.string.halt_text);
          colorCode = context.getResources().getColor(R.color.stopped_color);
          lastMovementImg.setBackground(context.getResources().getDrawable(R.drawable.shape_halt));
          tvSpeed.setVisibility(View.GONE);
          break;
        case 2:
          message = context.getString(R.string.interm_text);
          colorCode = context.getResources().getColor(R.color.black);
          lastMovementImg.setBackground(context.getResources().getDrawable(R.drawable.shape_intermittent));
          tvSpeed.setVisibility(View.GONE);
          break;
        case 3:
          message = context.getString(R.string.running_text);
          colorCode = context.getResources().getColor(R.color.running_color);
          lastMovementImg.setBackground(context.getResources().getDrawable(R.drawable.shape_moving));

          tvSpeed.setVisibility(View.GONE);
          if(vehicle.getSpeed() != null){
            // Speed is truncated to a whole number and shown only above zero, e.g. 42.7 shows "42
            // km/h".
            int speed = vehicle.getSpeed().intValue();
            if(speed > 0){
              tvSpeed.setText(speed+""+" km/h");
              tvSpeed.setVisibility(View.VISIBLE);
            }
          }
          // In this case a null or zero speed hides tvSpeed, as in every other case.
          break;
        case 5:
          message = context.getString(R.string.no_network_text);
          colorCode = context.getResources().getColor(R.color.no_network_color);
          lastMovementImg.setBackground(context.getResources().getDrawable(R.drawable.shape_no_signal));
          tvSpeed.setVisibility(View.GONE);
          break;
        case 6:
          message = context.getString(R.string.no_data_text);
          colorCode = context.getResources().getColor(R.color.no_data_color);
          lastMovementImg.setBackground(context.getResources().getDrawable(R.drawable.shape_no_data));
          tvSpeed.setVisibility(View.GONE);
          break;
        default:tvSpeed.setVisibility(View.GONE);
          break;

      }
      // movementSince is read as a number for the elapsed time. A non-empty result appends a
      // space, then the since string, the time and the from string, so a halt row reads halt text,
      // since, time, from.
      String time = TimeConstants.formatElapsedTime(Double.parseDouble(
          vehicle.getMovementSince()), context);
      if (!time.isEmpty()) {
        message += String.format(" %s %s %s",
            context.getString(R.string.since_text),
            time, context.getString(R.string.from));
      }
    } else {
      locationLayout.setVisibility(View.VISIBLE);
      tvNoGps.setVisibility(View.GONE);
      // movementSince is shown as text as it stands. colorCode stays black and tvSpeed is
      // hidden.
      message = vehicle.getMovementSince();
      tvSpeed.setVisibility(View.GONE);
      lastMovementImg.setBackground(context.getResources().getDrawable(R.drawable.shape_intermittent));
    }
    // The movement line shows, in the path's colour, only with GPS and a non-empty message.
    // TextUtils.isEmpty also treats a null movementSince from the text path as empty.
    if (TextUtils.isEmpty(message) || !vehicle.isGpsInstalled()) {
      movementStatusLayout.setVisibility(View.GONE);
    } else {
      movementStatusLayout.setVisibility(View.VISIBLE);
      lastMovement.setText(message);
      lastMovement.setTextColor(colorCode);
    }
    // Address views change only for live GPS vehicles; on expired or no-GPS rows locationLayout is
    // hidden and its children keep their earlier state.
    if (vehicle.isGpsInstalled() && !vehicle.isExpired()) {
      // Without a location, the loader shows in place of the address and its icon.
      if (vehicle.getLocation() != null) {
        location.setText(vehicle.getLocation()
            .getAddress());
        location.setVisibility(View.VISIBLE);
        locationImage.setVisibility(View.VISIBLE);
        locationLoader.setVisibility(View.GONE);
      } else {
        location.setVisibility(View.GONE);
        locationImage.setVisibility(View.GONE);
        locationLoader.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Recycling does nothing here, so a rebound row relies on bind to overwrite what it showed.
   */
  @Override public void onViewRecycled() {

  }

}
