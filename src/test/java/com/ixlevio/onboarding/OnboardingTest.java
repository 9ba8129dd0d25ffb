/*
 * Drives sign-up and the first login of a user whose onboarding is still pending, then checks
 * which activity is on top and what the stub backend received. logInNewUser and signUp each start
 * the app and wait for the server round trips before a test asserts anything. lastBody and the
 * inline loops scan Backend.startOnce().received in arrival order. Tests that begin later in the
 * flow write flags into SharedPrefs.getNonDeleting() before logging in, so those writes must come
 * before Device.start.
 */
package com.ixlevio.onboarding;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.language.SelectLanguageActivity;
import com.ixlevio.onboarding.activities.FleetInfoInputActivity;
import com.ixlevio.onboarding.activities.OnBoardingActivity;
import com.ixlevio.onboarding.activities.SelectRegionActivity;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.requestform.VehicleType;

import backend.Backend;
import com.google.gson.JsonObject;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The seed's new@fleet.test is due for language, fleet info and the product carousel. */
@RunWith(FreshProcess.class)
public class OnboardingTest {

    /**
     * Logs in with the seeded account that still has onboarding due; the 3 s wait lets the login
     * response land before callers assert the top activity.
     */
    static void logInNewUser() throws Exception {
        Device.start();
        LogIn.with("new@fleet.test", "new12345");
        Device.waitMs(3000);
    }

    /**
     * Returns the JSON body of the most recent request that matches both method and path: each
     * match overwrites found, so a later request replaces an earlier one.
     */
    static JsonObject lastBody(String method, String path) {
        Backend.Request found = null;
        for (Backend.Request r : Backend.startOnce().received) {
            if (r.method.equals(method) && r.path.equals(path)) found = r;
        }
        return found.json();
    }

    /**
     * Signs up by phone: submits the number, waits 1.5 s for the OTP screen, enters the code and
     * waits 3 s for verification.
     */
    static void signUp() throws Exception {
        Device.start();
        Device.type("et_phone_number", "9123456780");
        Device.tap("go_button");
        Device.waitMs(1500);
        Device.type("et_otp", "123456");
        Device.tap("verify_otp_button");
        Device.waitMs(3000);
    }

    @Test
    public void signUpPicksARegionAndOnlyIndiaIsAskedForALanguage() throws Exception {
        signUp();
        // With the seeded list of several regions, sign-up shows the region picker first.
        assertEquals(SelectRegionActivity.class, Device.top().getClass());
        Device.tap("Nepal");
        Device.waitMs(1500);
        Backend.Request put = null;
        // Keeps the last request to the region path, whatever its method.
        for (Backend.Request r : Backend.startOnce().received) if (r.path.equals("v5/user/region")) put = r;
        // Nepal is expected as region_id 2 in the query string, and the next screen is fleet info,
        // not the language picker.
        assertEquals("2", put.query.get("region_id"));
        assertEquals(FleetInfoInputActivity.class, Device.top().getClass());
    }

    @Test
    public void aSingleRegionIsNotOffered() throws Exception {
        // Serving India as the only region makes the picker step disappear.
        Backend.reset().put("v5/regions", "[{\"id\":\"1\",\"name\":\"India\"}]");
        signUp();
        assertEquals(FleetInfoInputActivity.class, Device.top().getClass());
    }

    @Test
    public void languagePickedFirstReachesTheServerAtHome() throws Exception {
        logInNewUser();
        assertEquals(SelectLanguageActivity.class, Device.top().getClass());
        // Picking Hindi moves straight on to fleet info; the language only reaches the server
        // later, once home is reached.
        Device.tap("हिन्दी");
        assertEquals(FleetInfoInputActivity.class, Device.top().getClass());
        Device.tap("Truck");
        Device.tap("1 - 5");
        Device.waitMs(2000);
        // Skipping the carousel leads home, where the PUT carrying hi is expected.
        Device.tap("onboarding_skip");
        Device.waitMs(3000);
        assertEquals(LandingActivity.class, Device.top().getClass());
        assertEquals("hi", lastBody("PUT", "v2/user/language").get("language").getAsString());
    }

    @Test
    public void fleetInfoReachesTheServerAndTheNextStartSkipsIt() throws Exception {
        // Marks language as chosen so login goes straight to fleet info.
        SharedPrefs.getNonDeleting().putBoolean("language_selected", true);
        logInNewUser();
        assertEquals(FleetInfoInputActivity.class, Device.top().getClass());
        Device.tap("Bus");
        Device.tap("6 - 20");
        Device.waitMs(2000);
        JsonObject fleet = lastBody("POST", "v2/onboard");
        // Bus is compared through VehicleType's own number, and the 6 - 20 choice is expected as
        // fleet_size 2.
        assertEquals(VehicleType.BUS.getNum(), fleet.get("fleet_type").getAsInt());
        assertEquals(2, fleet.get("fleet_size").getAsInt());
        assertEquals(OnBoardingActivity.class, Device.top().getClass());

        // A restart without logging in again must reopen the carousel, not fleet info.
        Device.start();
        assertEquals(OnBoardingActivity.class, Device.top().getClass());
    }

    @Test
    public void productCarouselPagesToHomeAndIsShownOnce() throws Exception {
        SharedPrefs.getNonDeleting().putBoolean("language_selected", true);
        SharedPrefs.getNonDeleting().putBoolean("FLEET_INFO_UPLOADED", true);
        logInNewUser();
        assertEquals("Live GPS tracking", text("et_title"));
        // Three taps on next move from the first page to the Insurance page.
        for (int page = 0; page < 3; page++) Device.tap("onboarding_next");
        Device.waitMs(500);
        assertEquals("Insurance", text("et_title"));
        Device.tap("Get started");
        Device.waitMs(3000);
        assertEquals(LandingActivity.class, Device.top().getClass());

        // Once Get started is tapped, a restart must go home directly.
        Device.start();
        Device.waitMs(3000);
        assertEquals(LandingActivity.class, Device.top().getClass());
    }

    private static String text(String id) {
        return ((TextView) Device.find(id)).getText().toString();
    }
}
