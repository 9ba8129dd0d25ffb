/*
 * Checks that a rating given on the rating sheet is posted to v5/rating with its star count and
 * review text.
 */
package com.ixlevio.geo.rating;

import static org.junit.Assert.assertTrue;

import com.ixlevio.prefs.SharedPrefs;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcess.class)
public class RatingTest {

    @Test
    public void ratingFromTheSheetReachesTheServer() throws Exception {
        Backend.reset();
        Device.start();
        // Sets the landing visit counter to 3 after the device starts and before login, so that
        // the test can wait for the rating sheet on the landing screen.
        SharedPrefs.getNonDeleting().putInt("app_rating_visits_LANDING", 3);
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("ratingBar", 20000);
        Device.type("ratingBar", "4");
        Device.type("rating_review", "Works well");
        Device.tap("rating_submit");
        Device.waitMs(1000);
        Backend.Request r = Backend.startOnce().received.stream()
                .filter(q -> q.path.equals("v5/rating")).findFirst().get();
        // The request body serves as the failure message. The check looks for the exact fragment
        // "rating":4, so a quoted or decimal rating does not match.
        assertTrue(r.body, r.body.contains("\"rating\":4") && r.body.contains("Works well"));
    }
}
