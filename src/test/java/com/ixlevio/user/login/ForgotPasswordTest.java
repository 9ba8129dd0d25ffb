/*
 * Walks the forgot-password flow from the login screen. An id the stub knows leads through a
 * masked phone number, an OTP and a new password, which then logs in. An unknown id leads to
 * raising a ticket. setUp opens the forgot screen, forgot submits an id, and received reports
 * whether any request with a given method and path arrived.
 */
package com.ixlevio.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixlevio.landing.landingdashboard.LandingActivity;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshProcess.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Device.start();
        Device.tap("have_account_tv");
        Device.tap("forgot_password");
    }

    private static void forgot(String id) throws Exception {
        Device.type("et_email", id);
        Device.tap("button_submit");
        Device.waitMs(1500);
    }

    /**
     * Returns true at the first request matching both method and path, wherever it sits in the
     * list.
     */
    private static boolean received(String method, String path) {
        for (Backend.Request r : Backend.startOnce().received) {
            if (r.method.equals(method) && r.path.equals(path)) return true;
        }
        return false;
    }

    @Test
    public void anOtpToTheUsersPhoneLetsThemSetANewPasswordAndLogInWithIt() throws Exception {
        forgot("demo@fleet.test");
        // Only the last four digits of the phone are shown, the rest masked.
        assertNotNull(Device.find("XXXXXX3210"));
        Device.tap("button_send_otp");
        Device.waitMs(1500);
        Device.type("et_otp", "123456");
        Device.tap("verify_otp_button");
        Device.waitMs(1500);
        Device.type("et_current_password", "forgotten");
        Device.type("et_new_password", "fresh123");
        // The confirmation differs by one character, so the mismatch check fires before any
        // request.
        Device.type("et_confirm_password", "fresh124");
        Device.tap("button_submit");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        // A mismatch must not send change_password.
        assertTrue(!received("PUT", "v2/user/change_password"));
        Device.type("et_confirm_password", "fresh123");
        Device.tap("button_submit");
        Device.waitMs(1500);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // After success the app returns to login, and the new password must then open home.
        assertEquals(SubLoginActivity.class, Device.top().getClass());
        LogIn.with("demo@fleet.test", "fresh123");
        Device.waitFor("Vehicles", 20000);
        assertEquals(LandingActivity.class, Device.top().getClass());
    }

    @Test
    public void anUnknownUserIsToldSoAndCanRaiseATicket() throws Exception {
        forgot("nobody@fleet.test");
        assertNotNull(Device.find("We could not find your account"));
        Device.tap("action_1");
        Device.type("username", "Ravi");
        Device.type("et_phone_number", "9988776655");
        Device.tap("raise_ticket");
        Device.waitMs(1500);
        assertEquals("Ticket raised successfully", ShadowToast.getTextOfLatestToast());
        // The ticket goes out as a POST to v2/password_reset.
        assertTrue(received("POST", "v2/password_reset"));
    }
}
