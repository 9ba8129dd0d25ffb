/*
 * Logs in and opens the order form from a card on home. Checks that a request with a vehicle type
 * and quantity reaches the stub backend, while a missing or oversized quantity is refused with a
 * toast and never sent.
 */
package com.ixlevio.requestform;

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
public class RequestFormTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ProfileTest.login();
        Device.tap("India's cheapest");
        Device.tap("ORDER NOW");
        Device.waitMs(1000);
    }

    @Test
    public void insuranceRequestReachesTheServer() throws Exception {
        Device.tap("Truck");
        Device.type("et_number_of_vehicles", "3");
        Device.tap("sendRequestButton");
        // Waits for the confirmation screen before checking the quantity in the request's JSON
        // body.
        ProfileTest.waitFor("Request Received");

        assertNotNull(Device.find("Request Received"));
        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/support_request")
                && r.json().get("quantity").getAsInt() == 3));
    }

    @Test
    public void requestWithoutANumberIsRefused() throws Exception {
        Device.tap("Truck");
        Device.tap("sendRequestButton");

        assertEquals("Enter the number of vehicles", ShadowToast.getTextOfLatestToast());
        // An eleven-digit quantity must be refused as invalid rather than sent.
        Device.type("et_number_of_vehicles", "99999999999");
        Device.tap("sendRequestButton");
        assertEquals("Please enter a valid quantity", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may produce a support_request.
        assertFalse(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/support_request")));
    }
}
