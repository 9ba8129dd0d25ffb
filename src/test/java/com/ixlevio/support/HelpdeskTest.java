/*
 * Opens the Helpdesk form from the menu and checks that a complete ticket reaches the stub backend
 * with its title, phone and vehicle id. The vehicle may be picked from suggestions or typed in
 * full. A ticket without the issue text must be refused. setUp starts every test on the empty
 * form.
 */
package com.ixlevio.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class HelpdeskTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ProfileTest.openFromMenu("Helpdesk");
    }

    @Test
    public void ticketReachesTheServer() throws Exception {
        Device.type("what_text", "Tracker offline");
        Device.type("where_text", "Chakan warehouse");
        // Typing a prefix lists matching plates to tap; the picked vehicle is expected as truck_id
        // 102.
        Device.type("input_txt", "MH1");
        Device.tap("MH14CD5678");
        Device.type("et_phone_number", "9876543210");
        Device.tap("single_button");
        Device.waitMs(1500);

        assertEquals("We have received your issue and will get back to you soon", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/support_issue")
                && r.json().get("title").getAsString().equals("Tracker offline")
                && r.json().get("phone_number").getAsString().equals("9876543210")
                && r.json().get("truck_id").getAsLong() == 102));
    }

    @Test
    public void aVehicleNumberTypedWithoutPickingSendsThatVehicle() throws Exception {
        Device.type("what_text", "Tracker offline");
        Device.type("where_text", "Chakan warehouse");
        // A full plate typed in lower case and never picked must still resolve to the same
        // truck_id 102.
        Device.type("input_txt", "mh14cd5678");
        Device.type("et_phone_number", "9876543210");
        Device.tap("single_button");
        Device.waitMs(1500);

        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/support_issue")
                && r.json().get("truck_id").getAsLong() == 102));
    }

    @Test
    public void ticketWithoutTheIssueIsRefused() throws Exception {
        // Only the place is filled, so the empty issue field is what the toast must report.
        Device.type("where_text", "Chakan warehouse");
        Device.tap("single_button");

        assertEquals("Issue cannot be empty", ShadowToast.getTextOfLatestToast());
        // The refused ticket must not reach the backend at all.
        assertFalse(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/support_issue")));
    }
}
