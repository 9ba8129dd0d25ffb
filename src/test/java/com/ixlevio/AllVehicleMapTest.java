/*
 * Signs in on a fresh process against a reset test backend, opens the vehicle list and then its
 * map. It checks the marker titles held by the activity's cluster manager, in their collection
 * order.
 */
package com.ixlevio;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.Marker;

import android.view.View;

import backend.Backend;
import device.Device;
import device.FreshProcess;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(FreshProcess.class)
public class AllVehicleMapTest {

    /** Lets time pass until the view shows (the machine may be slow). */
    static View await(String key) throws InterruptedException {
        // Polls every 200 ms, at most 150 times, so for about 30 seconds; after that it returns
        // null instead of failing.
        for (int i = 0; i < 150 && Device.find(key) == null; i++) Device.waitMs(200);
        return Device.find(key);
    }

    @Test
    public void mapButtonShowsOneMarkerPerTrackedVehicle() throws Exception {
        Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        await("Vehicles");
        Device.tap("Vehicles");
        await("rv_vehicles");
        Device.tap("map_open");
        await("all_vehicle_map_container");
        // The extra 500 ms gives the map time to place its markers after the container appears.
        Device.waitMs(500);
        AllVehicleMapActivity map = (AllVehicleMapActivity) Device.top();
        List<String> titles = new ArrayList<>();
        for (Marker m : map.clusterManager.getMarkerCollection().getMarkers()) titles.add(m.getTitle());
        // the expired vehicle and the one without a location are left off
        assertEquals(List.of("MH12AB1234", "MH46KL2468", "MH14CD5678"), titles);
    }
}
