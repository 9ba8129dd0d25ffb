/*
 * Opens vehicle MH12AB1234 from the Vehicles list before every test and checks its detail screen:
 * the live status and address, locking through the bottom sheet's vehicle control, and reassigning
 * the driver. Helpers read text views, search the recorded requests by method and path, poll for
 * views, and scroll the bottom sheet until a target appears.
 */
package com.ixlevio.vehicle1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import android.view.View;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcess.class)
public class VehicleDetailTest {

    @Before
    public void openVehicle() throws Exception {
        Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        await("Vehicles");
        Device.tap("Vehicles");
        await("rv_vehicles");
        Device.tap("MH12AB1234");
        await("tv_currentLocation");
    }

    private static String text(String id) {
        View v = Device.find(id);
        // A missing view reads as an empty string, so the startsWith and matches checks fail with
        // their message instead of throwing.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static boolean received(String method, String path) {
        for (Backend.Request r : Backend.startOnce().received) {
            if (r.method.equals(method) && r.path.equals(path)) return true;
        }
        return false;
    }

    /** Lets time pass until the view shows (the machine may be slow). */
    static View await(String key) throws InterruptedException {
        // Polls every 200 ms up to 150 times, about 30 s, and returns the view or null without
        // failing.
        for (int i = 0; i < 150 && Device.find(key) == null; i++) Device.waitMs(200);
        return Device.find(key);
    }

    /** Swipes the bottom sheet open, then short swipes up until the view shows. */
    private static void reveal(String id) throws InterruptedException {
        // The sheet is swiped open only when share_location is absent, so a second reveal in the
        // same test does not swipe it again.
        if (Device.find("share_location") == null) {
            Device.scroll("view_small");
            await("share_location");
        }
        for (int i = 0; i < 60 && Device.find(id) == null; i++) {
            ((View) Device.find("collapsable_container").getParent()).scrollBy(0, 80);
            Device.waitMs(100);
        }
    }

    @Test
    public void liveViewShowsNumberStatusAndAddress() {
        assertEquals(VehicleDetailActivity.class, Device.top().getClass());
        assertNotNull(Device.find("MH12AB1234"));
        assertTrue(text("tv_motion_status"), text("tv_motion_status").startsWith("Running since"));
        assertEquals("Sion-Panvel Highway, Kharghar, Navi Mumbai, Maharashtra", text("tv_currentLocation"));
    }

    @Test
    public void lockAfterConfirmingSendsTheRequestAndShowsItInProgress() throws Exception {
        reveal("tv_vehicle_control");
        Device.tap("tv_vehicle_control");
        reveal("switch_on_off");
        Device.tap("switch_on_off");
        Device.tap("OK");
        // Waits up to 10 s, 50 polls of 200 ms, for the banner to reach a lock state before
        // checking the request.
        for (int i = 0; i < 50 && !text("tv_msg_banner").startsWith("Vehicle lock"); i++) Device.waitMs(200);
        assertTrue(received("POST", "v2/vehicle/101/immobilize"));
        // the stand-in reports the request in progress, then done
        assertTrue(text("tv_msg_banner"), text("tv_msg_banner").matches("Vehicle lock (in progress|active)"));
    }

    @Test
    public void changingTheDriverSendsTheAssignment() throws Exception {
        reveal("tv_drive_consigner");
        Device.tap("tv_drive_consigner");
        reveal("ib_change_driver");
        Device.tap("ib_change_driver");
        await("Sunil Jadhav");
        Device.tap("Sunil Jadhav");
        for (int i = 0; i < 50 && !received("PUT", "v2/vehicle/101/assign_driver"); i++) Device.waitMs(200);
        assertEquals(VehicleDetailActivity.class, Device.top().getClass());
        // This loop checks driver_id only in matching requests and passes when there are none,
        // which is why the assertion after it also requires that one was received.
        for (Backend.Request r : Backend.startOnce().received) {
            if (r.path.equals("v2/vehicle/101/assign_driver")) assertEquals(402, r.json().get("driver_id").getAsLong());
        }
        assertTrue(received("PUT", "v2/vehicle/101/assign_driver"));
    }
}
