package com.ixlevio.vehicle1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixlevio.prefs.SharedPrefs;

import backend.Backend;
import device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetailTest {

    @Before
    public void openVehicle() throws Exception {
        Backend.reset();
        SharedPrefs.getDefault().clear(); // a fresh install: the app's statics outlive a test
        Device.start();
        Device.tap("have_account_tv");
        Device.type("username", "demo@fleet.test");
        Device.type("password", "demo1234");
        Device.tap("login");
        Device.waitMs(3000);
        Device.tap("Vehicles");
        Device.waitMs(1000);
        Device.tap("MH12AB1234");
        Device.waitMs(2000);
    }

    private static String text(String id) {
        return ((TextView) Device.find(id)).getText().toString();
    }

    private static boolean received(String method, String path) {
        for (Backend.Request r : Backend.startOnce().received) {
            if (r.method.equals(method) && r.path.equals(path)) return true;
        }
        return false;
    }

    @Test
    public void liveViewShowsNumberStatusAndAddress() {
        assertEquals(VehicleDetailActivity.class, Device.top().getClass());
        assertEquals("MH12AB1234", String.valueOf(Device.top().getTitle()));
        assertTrue(text("tv_motion_status"), text("tv_motion_status").startsWith("Running since"));
        assertEquals("Sion-Panvel Highway, Kharghar, Navi Mumbai, Maharashtra", text("tv_currentLocation"));
    }

    @Test
    public void lockAfterConfirmingSendsTheRequestAndShowsItInProgress() throws Exception {
        Device.scroll("view_small");
        Device.scroll("collapsable_container");
        Device.tap("tv_vehicle_control");
        Device.scroll("collapsable_container");
        Device.tap("switch_on_off");
        Device.tap("OK");
        Device.waitMs(1500);
        assertTrue(received("POST", "v2/vehicle/101/immobilize"));
        assertEquals("Vehicle lock in progress", text("tv_msg_banner"));
    }
}
