/*
 * Covers creating, editing and refusing drivers from the Manage Drivers screen, which is reached
 * through ProfileTest.openFromMenu. setUp resets the backend, opens that screen and taps the add
 * button, so each test starts on an empty driver form. Success is judged on screen, by finding the
 * driver's name in the list, and in the backend log, by the POST to v2/driver.
 */
package com.ixlevio.drivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
public class DriversTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ProfileTest.openFromMenu("Manage Drivers");
        Device.tap("drivers_add");
    }

    @Test
    public void driverCreatedWithAVehicleIsListedWithIt() throws Exception {
        Device.type("edit_driver_name", "Vikas More");
        Device.type("cl_driver_phone_no/et_phone_number", "9800000499");
        Device.tap("edit_driver_vehicle");
        Device.tap("MH12AB1234");
        // one_button confirms the picked vehicle. The check below expects id 101 for MH12AB1234,
        // the same id that the document tests use in their paths.
        Device.tap("one_button");
        Device.tap("edit_driver_save");
        Device.waitMs(2000);

        assertNotNull(Device.find("Vikas More"));
        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.method.equals("POST")
                && r.path.equals("v2/driver") && r.json().get("assigned_to").getAsLong() == 101));
    }

    @Test
    public void driverAddedThenEditedIsListedUnderTheNewName() throws Exception {
        Device.type("edit_driver_name", "Vikas More");
        Device.type("cl_driver_phone_no/et_phone_number", "9800000499");
        Device.tap("edit_driver_save");
        Device.waitMs(2000);
        // Tapping the listed name reopens the form for that driver. Only the name changes before
        // the second save.
        Device.tap("Vikas More");
        Device.waitMs(1500);
        Device.type("edit_driver_name", "Vikas Rao");
        Device.tap("edit_driver_save");
        Device.waitMs(2000);

        assertNotNull(Device.find("Vikas Rao"));
    }

    @Test
    public void driverWithoutANameIsRefused() throws Exception {
        Device.type("cl_driver_phone_no/et_phone_number", "9800000499");
        Device.tap("edit_driver_save");
        Device.waitMs(500);

        // The save must be refused before any request goes out. The toast, the form still being
        // shown and the absence of any v2/driver request together show this.
        assertEquals("Please fill the empty fields", ShadowToast.getTextOfLatestToast());
        assertNotNull(Device.find("edit_driver_name"));
        assertFalse(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/driver")));
    }
}
