/*
 * Checks push notifications and in-app links. A deep link opens the right screen, leaving a detail
 * screen returns straight to LandingActivity, and a new token and a delivered push are reported to
 * the backend. setUp logs in and waits 3 s more after Vehicles appears. Device.push delivers a
 * JSON payload with id, title, desc and page, and Device.notification selects the posted
 * notification by its title.
 */
package com.ixlevio.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;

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
public class PushTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        Device.waitMs(3000);
    }

    @Test
    public void pushWithDeepLinkShowsNotificationWhoseTapOpensTheLinkedScreen() throws Exception {
        Device.push("{\"id\":\"7\",\"title\":\"Low balance\",\"desc\":\"Top up\",\"page\":\"https://ixlevio.invalid/fastag_list\"}");
        Device.notification("Low balance");
        Device.waitMs(3000);
        LandingActivity top = (LandingActivity) Device.top();
        // The fastag_list link must land on page 2 of the landing ViewPager.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) top.findViewById(com.bharattrackingais.R.id.view_pager)).getCurrentItem());
        assertNotNull(Device.find("608268-001-0012345"));   // the FASTag list, not the prepaid card first listed
    }

    @Test
    public void linkAndPushTapsKeepOneHomeScreen() throws Exception {
        // The dashboard's Recharge now link must lead to the same tag list as the push link.
        Device.tap("Recharge now");
        Device.waitMs(3000);
        assertNotNull(Device.find("608268-001-0012345"));
        Device.tap("Vehicles");
        Device.waitMs(2000);
        detailThenBackHome();
        // The second visit starts from a push whose link points at the vehicle screen of the home
        // tab.
        Device.push("{\"id\":\"21\",\"title\":\"Trip ended\",\"desc\":\"MH12AB1234 reached\",\"page\":\"https://ixlevio.invalid/home_tab?screen=vehicle\"}");
        Device.notification("Trip ended");
        Device.waitMs(3000);
        detailThenBackHome();
    }

    private static void detailThenBackHome() throws Exception {
        Device.tap("MH12AB1234");
        Device.waitMs(2000);
        // Back from the vehicle detail must land on LandingActivity, after both the link and the
        // push.
        assertEquals(VehicleDetailActivity.class, Device.top().getClass());
        Device.back();
        assertEquals(LandingActivity.class, Device.top().getClass());
    }

    @Test
    public void newTokenIsRegisteredAndReceivedPushesAreReported() throws Exception {
        Device.push("{\"id\":\"9\",\"title\":\"Trip ended\",\"desc\":\"MH12 reached\",\"page\":\"https://ixlevio.invalid/home_tab?screen=vehicle\"}");
        // The token arrives after the push. Both are checked afterwards: the token in the
        // v2/fcm_devices body, and push id 9 in the v2/notifications/track body.
        Device.command("token tok-123");
        Device.waitMs(1000);
        Backend.Request r = Backend.startOnce().received.stream()
                .filter(q -> q.path.equals("v2/fcm_devices")).findFirst().get();
        assertTrue(r.body, r.body.contains("tok-123"));
        Backend.Request track = Backend.startOnce().received.stream()
                .filter(q -> q.path.equals("v2/notifications/track")).findFirst().get();
        assertTrue(track.body, track.body.contains("9"));
    }
}
