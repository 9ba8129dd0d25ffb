/*
 * Covers the Vehicles tab list: the seeded vehicles, status filter chips, search by number, and
 * the call-us action shown when a search matches nothing. The @Before method logs in and opens the
 * tab, and it uses await to poll for views instead of relying on fixed waits.
 */
package com.ixlevio.landing.vehiclefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcess.class)
public class VehiclesTabTest {

    @Before
    public void openVehiclesTab() throws Exception {
        Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        await("Vehicles");
        Device.tap("Vehicles");
        await("rv_vehicles");
    }

    /** Lets time pass until the view shows (the machine may be slow). */
    static View await(String key) throws InterruptedException {
        // Polls every 200 ms, up to 150 times, which is about 30 s. It returns the last lookup,
        // which is null if the view never appeared.
        for (int i = 0; i < 150 && Device.find(key) == null; i++) Device.waitMs(200);
        return Device.find(key);
    }

    @Test
    public void listsSeedVehiclesAndFiltersByStatus() {
        assertNotNull(Device.find("All (5)"));
        assertNotNull(Device.find("MH04GH3456"));
        assertNotNull(Device.find("MH12AB1234"));
        // Each chip replaces the previous filter rather than adding to it: after Running, only the
        // running vehicle remains.
        Device.tap("Stopped (1)");
        assertNotNull(Device.find("MH14CD5678"));
        assertNull(Device.find("MH12AB1234"));
        Device.tap("Running (1)");
        assertNotNull(Device.find("MH12AB1234"));
        assertNull(Device.find("MH14CD5678"));
    }

    @Test
    public void searchByNumberNarrowsTheList() {
        Device.tap("action_search");
        Device.type("search_src_text", "1234");
        // A partial number is enough; 1234 keeps MH12AB1234 and drops MH04GH3456.
        assertNotNull(Device.find("MH12AB1234"));
        assertNull(Device.find("MH04GH3456"));
    }

    @Test
    public void callUsWhenNoVehicleMatchesOpensTheDialer() {
        Device.tap("action_search");
        Device.type("search_src_text", "0000");
        Device.tap("Call us to add a vehicle");
        // Device.outside collects the intents sent out of the app. The last one must carry
        // +910000000000 as the scheme-specific part of its data URI.
        assertEquals("+910000000000", Device.outside.get(Device.outside.size() - 1).getData().getSchemeSpecificPart());
    }
}
