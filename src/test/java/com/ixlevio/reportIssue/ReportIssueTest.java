package com.ixlevio.reportIssue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.user.profile.ProfileTest;

import backend.Backend;
import device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportIssueTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ProfileTest.login();
        // the live view's info window of a vehicle opens the form
        new ActivityNavigator().openIssue(Device.top(), 101L);
        Device.waitMs(1500);
    }

    @Test
    public void ticketRaisedWithACategoryShowsInExistingIssues() throws Exception {
        Device.tap("Wrong location shown");
        Device.type("et_issue", "Shows Mumbai, truck is in Pune");
        Device.tap("button_submit");
        Device.waitMs(1500);
        Device.tap("OK");

        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/support_issue")
                && r.parts().get("category_id").getAsString().equals("2")));
        new ActivityNavigator().openIssue(Device.top(), 101L);
        Device.waitMs(500);
        Device.tap("button_existing_issues");
        Device.waitMs(1500);
        assertEquals(ExistingIssueActivity.class, Device.top().getClass());
        assertNotNull(Device.find("Shows Mumbai, truck is in Pune"));
    }

    @Test
    public void noTicketWithoutACategory() throws Exception {
        Device.type("et_issue", "Shows Mumbai, truck is in Pune");
        Device.tap("button_submit");

        assertTrue(!Device.find("button_submit").isEnabled());
        assertNull(Backend.startOnce().received.stream().filter(r -> r.path.equals("v2/support_issue")).findAny().orElse(null));
    }
}
