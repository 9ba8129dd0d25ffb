/*
 * Checks email login against the stub backend. A good login opens home with the seeded vehicles.
 * Feature gates from the user record shape the overflow menu. A wrong or empty password keeps the
 * login screen. logIn starts the app and waits 3 s for the response.
 */
package com.ixlevio.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixlevio.landing.landingdashboard.LandingActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshProcess.class)
public class LoginTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private static void logIn(String id, String password) throws Exception {
        Device.start();
        LogIn.with(id, password);
        Device.waitMs(3000);
    }

    @Test
    public void loginOpensHomeWithTheFleetsVehicles() throws Exception {
        logIn("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        assertEquals(LandingActivity.class, Device.top().getClass());
        Device.tap("Vehicles");
        Device.waitMs(500);
        assertNotNull(Device.find("All (5)"));
        assertNotNull(Device.find("MH12AB1234"));
        Device.tap("action_three_dots");
        assertNotNull(Device.find("Helpdesk"));
    }

    @Test
    public void featureGatesLoadedAtLoginDecideTheMenu() throws Exception {
        // Reads the seed user file, removes the settings_support_tickets gate together with its
        // trailing comma so the JSON stays valid, and serves the result as users.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/data/users.json")), StandardCharsets.UTF_8);
        Backend.reset().put("users", seed.replace("\"settings_support_tickets\",", ""));
        logIn("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        Device.tap("action_three_dots");
        assertNotNull(Device.find("Profile"));
        // Without that gate, Helpdesk is missing from the menu while Profile stays.
        assertNull(Device.find("Helpdesk"));
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreenWithTheServersMessage() throws Exception {
        logIn("demo@fleet.test", "wrong");
        assertEquals(SubLoginActivity.class, Device.top().getClass());
        assertNotNull(Device.find("login"));
        assertEquals("Invalid login ID or password", ShadowToast.getTextOfLatestToast());
        // With the id cleared, tapping login must keep the login screen, and the last request
        // received must still be one to v2/login.
        Device.type("username", "");
        Device.tap("login");
        Device.waitMs(1000);
        assertEquals(SubLoginActivity.class, Device.top().getClass());
        Backend.Request last = Backend.startOnce().received.get(Backend.startOnce().received.size() - 1);
        assertEquals("v2/login", last.path);
    }
}
