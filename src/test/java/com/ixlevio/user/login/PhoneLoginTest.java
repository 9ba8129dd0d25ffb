/*
 * Checks phone sign-in against the stub backend. A number leads to the OTP screen, and the right
 * code opens home. A wrong code is refused with a toast, and resend asks for another OTP. The
 * language picker on the start screen keeps its pick. otpFor starts the app, submits a number and
 * waits for the OTP screen.
 */
package com.ixlevio.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.language.manager.LanguageManager;
import com.ixlevio.user.data.EnterOtpActivityLight;

import backend.Backend;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshProcess.class)
public class PhoneLoginTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private static void otpFor(String number) throws Exception {
        Device.start();
        Device.type("et_phone_number", number);
        Device.tap("go_button");
        Device.waitMs(1500);
    }

    @Test
    public void theOtpSentToThePhoneSignsIn() throws Exception {
        otpFor("9876543210");
        assertEquals(EnterOtpActivityLight.class, Device.top().getClass());
        // The OTP screen shows the number the code went to.
        assertNotNull(Device.find("9876543210"));
        Device.type("et_otp", "123456");
        Device.tap("verify_otp_button");
        Device.waitMs(3000);
        assertEquals(LandingActivity.class, Device.top().getClass());
    }

    @Test
    public void changeLanguageKeepsThePick() throws Exception {
        Device.start();
        Device.tap("Change language");
        Device.tap("हिन्दी");
        // The picker closes once a language is tapped, and LanguageManager then reports hi.
        assertNull(Device.find("Choose your language"));
        assertEquals("hi", LanguageManager.Companion.getLanguage());
    }

    @Test
    public void aWrongOtpIsRefusedAndResendSendsAnother() throws Exception {
        otpFor("9876543210");
        // 111111 is a wrong code here: the OTP screen must stay on top, with an Invalid OTP toast.
        Device.type("et_otp", "111111");
        Device.tap("verify_otp_button");
        Device.waitMs(1000);
        assertEquals(EnterOtpActivityLight.class, Device.top().getClass());
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        Device.tap("resend_otp");
        Device.waitMs(1000);
        assertEquals("OTP sent to +91 9876543210", ShadowToast.getTextOfLatestToast());
        // The last request must be v2/otp/send with phone_id 501 in its query; path and id are
        // joined so one assert checks both.
        Backend.Request last = Backend.startOnce().received.get(Backend.startOnce().received.size() - 1);
        assertEquals("v2/otp/send 501", last.path + " " + last.query.get("phone_id"));
    }
}
