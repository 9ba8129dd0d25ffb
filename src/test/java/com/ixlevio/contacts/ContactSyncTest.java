/*
 * Checks that the contact seeded on the device is sent to the backend in a bulk upload only when
 * contacts access is allowed. setUp seeds the contact before logging in and waits for the Vehicles
 * screen, so each test only answers the access prompt and then waits.
 */
package com.ixlevio.contacts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcess.class)
public class ContactSyncTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Device.start();
        Device.command("contact Ravi Kumar, +91 9000000001, ravi@example.in");
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
    }

    private static boolean uploaded() {
        // Counts only a bulk upload whose body holds the name, phone and email together; an upload
        // that carries just some of them does not match.
        return Backend.startOnce().received.stream().anyMatch(q -> q.path.equals("v2/contacts/bulk_upload")
                && q.body.contains("Ravi Kumar") && q.body.contains("+91 9000000001") && q.body.contains("ravi@example.in"));
    }

    @Test
    public void contactsAreUploadedOnceAccessIsAllowed() throws Exception {
        Device.command("allow");
        Device.waitMs(1500);
        assertTrue(uploaded());
    }

    @Test
    public void nothingIsUploadedWhenAccessIsDenied() throws Exception {
        Device.command("deny");
        Device.waitMs(1500);
        assertFalse(uploaded());
    }
}
