package com.ixlevio.core.data;

import com.google.gson.Gson;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The last known vehicles, written to their own preferences file (as JSON) off the calling thread
 * whenever they change.
 */
public class VehicleCache {

    private static final String PREFS_NAME = "vehicle_cache";
    private static final String KEY_VEHICLES = "vehicles";

    private static final VehicleCache instance = new VehicleCache();

    private final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();

    private VehicleCache() {
    }

    public static VehicleCache getInstance() {
        return instance;
    }

    public synchronized void load(List<Vehicle> vehicleList) {
        replaceAll(vehicleList);
    }

    public synchronized void replaceAll(List<Vehicle> vehicleList) {
        vehicles.clear();
        if (vehicleList != null) {
            for (Vehicle vehicle : vehicleList) {
                vehicles.put(vehicle.getUniqueId(), vehicle);
            }
        }
        persist();
    }

    public synchronized void update(Vehicle vehicle) {
        if (vehicle == null) {
            return;
        }
        vehicles.put(vehicle.getUniqueId(), vehicle);
        persist();
    }

    private void persist() {
        final String json = gson.toJson(new ArrayList<>(vehicles.values()));
        writer.execute(() -> SharedPrefs.getNamed(PREFS_NAME).putString(KEY_VEHICLES, json));
    }
}
