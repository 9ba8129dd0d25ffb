/*
 * Clears a container and refills it with one inflated row per sensor, showing the sensor's name
 * followed by " : " and then its value, both read from the sensor with the container's context.
 * The container is made visible only after rows were added. With a null vehicle, or a null or
 * empty sensor list, it stays empty and takes the caller's visibility.
 */
package com.ixlevio.vehicle1.sensor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bharattrackingais.R;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.landing.vehiclefragment.model.VehicleSensor;

import java.util.List;

import javax.inject.Inject;

/**
 * Fills a container with one name/value row per sensor of a vehicle. A vehicle without sensors
 * gets the given visibility on the container instead.
 */
public class SensorViewBinder {

    @Inject
    public SensorViewBinder() {
    }

    public void bindSensorViews(LinearLayout container, Vehicle vehicle, int visibilityIfEmpty) {
        // Clearing first means a rebind never keeps rows from an earlier vehicle, even when the
        // new one has no sensors.
        container.removeAllViews();
        List<VehicleSensor> sensors = vehicle != null ? vehicle.getVehicleSensorList() : null;
        if (sensors == null || sensors.isEmpty()) {
            container.setVisibility(visibilityIfEmpty);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (VehicleSensor sensor : sensors) {
            // attachToRoot is false, so the row gets the container's layout params but is added by
            // the explicit addView below.
            View row = inflater.inflate(R.layout.item_vehicle_sensor, container, false);
            ((TextView) row.findViewById(R.id.sensor_name))
                    .setText(sensor.getName(container.getContext()) + " : ");
            ((TextView) row.findViewById(R.id.sensor_value)).setText(sensor.getValue(container.getContext()));
            container.addView(row);
        }
        container.setVisibility(View.VISIBLE);
    }

    public void bindSensors(LinearLayout container, Vehicle vehicle, int visibilityIfEmpty) {
        bindSensorViews(container, vehicle, visibilityIfEmpty);
    }
}
