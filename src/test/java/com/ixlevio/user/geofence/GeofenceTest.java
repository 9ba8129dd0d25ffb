/*
 * Opens Geofence from the menu and adds one at a simulated location. Checks the POST to v2/polygon
 * and the refusal of a geofence without a name. setUp sets the location twice, before and after
 * opening the add screen, so both points in the flow see the same coordinates.
 */
package com.ixlevio.user.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.ixlevio.user.profile.ProfileTest;

import backend.Backend;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeofenceTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ProfileTest.openFromMenu("Geofence");
        Device.location(18.7606, 73.8636);
        Device.tap("btn_add_geofence");
        Device.waitMs(1000);
        // the fix the add screen asked for
        Device.location(18.7606, 73.8636);
        Device.waitMs(1000);
    }

    @Test
    public void geofenceCreatedAroundThePointIsListed() throws Exception {
        Device.type("et_geofence_name", "Talegaon Yard");
        Device.tap("geofence_save");
        // Polls up to 80 times at 250 ms, about 20 s, for the POST, then waits one more second for
        // the list to show the new name.
        for (int i = 0; i < 80 && posted() == null; i++) Device.waitMs(250);
        Device.waitMs(1000);

        assertNotNull(Device.find("Talegaon Yard"));
        JsonObject sent = posted().json();
        // The point is compared within 1e-4 degrees; a radius of 500 is expected even though the
        // test never sets one.
        assertEquals(18.7606, sent.get("lat").getAsDouble(), 1e-4);
        assertEquals(73.8636, sent.get("long").getAsDouble(), 1e-4);
        assertEquals(500, sent.get("radius").getAsInt());
    }

    /**
     * Returns the first POST to v2/polygon, or null while none has arrived; it serves both as the
     * poll condition and as the source of the body.
     */
    private static Backend.Request posted() {
        return Backend.startOnce().received.stream()
                .filter(r -> r.method.equals("POST") && r.path.equals("v2/polygon")).findFirst().orElse(null);
    }

    @Test
    public void geofenceWithoutANameIsRefused() throws Exception {
        Device.tap("geofence_save");

        assertEquals("Geofence name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/polygon")));
    }
}
