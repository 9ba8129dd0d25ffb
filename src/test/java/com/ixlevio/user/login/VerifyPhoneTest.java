/*
 * Signs in as an account that the app sends to the phone verification screen, then enters a
 * number, requests an OTP, enters it and expects the home screen. Each step is checked against the
 * activity on top and against the requests the backend recorded.
 */
package com.ixlevio.user.login;

import static org.junit.Assert.assertEquals;

import com.ixlevio.landing.landingdashboard.LandingActivity;
import com.ixlevio.user.data.EnterOtpActivityLight;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshProcess.class)
public class VerifyPhoneTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void dashboardPromptVerifiesTheNumberWithAnOtp() throws Exception {
        Device.start();
        LogIn.with("ops@fleet.test", "ops12345");
        Device.waitFor("et_phone_number", 20000);
        assertEquals(VerifyPhoneActivity.class, Device.top().getClass());
        Device.type("et_phone_number", "9123456780");
        Device.tap("send_otp");
        Device.waitMs(1500);
        assertEquals(EnterOtpActivityLight.class, Device.top().getClass());
        String number = null;
        // Keeps the number from the last create_phone_number request seen; it stays null if the
        // app never sent one, and the next assertion reports that.
        for (Backend.Request r : Backend.startOnce().received) {
            if (r.path.equals("v2/user/create_phone_number")) number = r.query.get("number");
        }
        assertEquals("9123456780", number);
        // The code must equal the one issueOtp stored on the phone record, or v2/otp/verify
        // refuses with Invalid OTP; the toast checked below is that route's success message.
        Device.type("et_otp", "123456");
        Device.tap("verify_otp_button");
        Device.waitMs(1500);
        assertEquals(LandingActivity.class, Device.top().getClass());
        assertEquals("Phone number verified", ShadowToast.getTextOfLatestToast());
    }
}
