/*
 * Checks editing the profile name from the home screen's overflow menu: a new name must reach
 * v2/user/update and show on the profile, and a blank one must be refused with the server's
 * message. The static helpers log in, poll for views and open menu items.
 */
package com.ixlevio.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** Logs in as the demo user. */
    public static void login() throws Exception {
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        waitFor("action_three_dots");
    }

    /** Lets time pass until a view shows (the machine may be slow), at most 20 s. */
    public static void waitFor(String key) throws Exception {
        // Polls every 250 ms up to 80 times, so 20 s at most, and returns without failing on
        // timeout; the caller's next step then meets the missing view.
        for (int i = 0; i < 80 && Device.find(key) == null; i++) Device.waitMs(250);
    }

    /** Logs in and opens an item of the home screen's overflow menu. */
    public static void openFromMenu(String item) throws Exception {
        login();
        Device.tap("action_three_dots");
        Device.tap(item);
        Device.waitMs(1500);
    }

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void editedNameReachesTheServerAndShows() throws Exception {
        openFromMenu("Profile");
        Device.tap("btn_edit_profile");
        Device.waitMs(1500);
        Device.type("name", "Demo Carriers");
        Device.tap("single_button");
        // Polls for the new name itself as the key, so the checks below run once the profile shows
        // it or 20 s pass.
        waitFor("Demo Carriers");

        // Matches the request body as well as the path, so an update that dropped or altered the
        // name fails here.
        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/user/update")
                && r.json().get("name").getAsString().equals("Demo Carriers")));
        assertEquals("Demo Carriers", ((TextView) Device.find("tv_profile_name")).getText().toString());
    }

    @Test
    public void emptyNameIsRefusedByTheServer() throws Exception {
        openFromMenu("Profile");
        Device.tap("btn_edit_profile");
        Device.waitMs(1500);
        // An empty string is not JSON null, so v2/user/update stores it, finds the name blank and
        // answers 422 with Name cannot be empty; finding single_button afterwards shows the edit
        // dialog stayed open.
        Device.type("name", "");
        Device.tap("single_button");
        Device.waitMs(2000);

        assertNotNull(Device.find("single_button"));
        assertEquals("Name cannot be empty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
