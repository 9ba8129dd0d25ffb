/*
 * Logs in the demo account, opens one vehicle's reminders and checks that adding, removing and
 * validating a reminder shows in the list and in the requests the stub backend received. setUp
 * does the whole navigation, so each test begins on that vehicle's reminder list.
 */
package com.ixlevio.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
public class ReminderTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        Device.tap("Vehicles");
        Device.waitFor("MH12AB1234", 20000);
        Device.tap("MH12AB1234");
        Device.waitMs(1500);
        Device.tap("Reminder");
        Device.waitMs(1500);
    }

    @Test
    public void reminderAddedIsListedAndDeletingItRemovesIt() throws Exception {
        Device.tap("btn_add_reminder");
        Device.type("et_reminder_name", "Tyre rotation");
        Device.type("et_reminder_odometer", "150000");
        Device.tap("Save");
        // Polls up to ten times at 500 ms, about 5 s, for the new row before asserting.
        for (int i = 0; i < 10 && Device.find("Tyre rotation") == null; i++) Device.waitMs(500);
        assertNotNull(Device.find("Tyre rotation"));

        Device.tap("Tyre rotation");
        Device.tap("REMOVE");
        Device.tap("REMOVE");
        for (int i = 0; i < 10 && Device.find("Tyre rotation") != null; i++) Device.waitMs(500);
        assertNull(Device.find("Tyre rotation"));
        // The other seeded reminder must survive the delete.
        assertNotNull(Device.find("Engine oil change"));

        // an expiry reminder needs a due date: the form is not sent without one
        Device.tap("btn_add_reminder");
        Device.type("et_reminder_name", "Permit renewal");
        Device.tap("rb_expiry_reminder");
        Device.type("et_reminder_odometer", "150000");
        Device.tap("Save");
        Device.waitMs(1000);
        // Exactly one create request is counted: the first reminder's, since the expiry reminder
        // without a due date was never sent.
        assertEquals(1, Backend.startOnce().received.stream().filter(r -> r.path.endsWith("/reminder/create")).count());
    }
}
