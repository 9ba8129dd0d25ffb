package com.ixlevio.reportIssue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixlevio.issues.dialog.IssueSuccessDialog;
import com.ixlevio.user.profile.ProfileTest;

import backend.Backend;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@RunWith(FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportIssueTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ProfileTest.login();
        Device.tap("Vehicles");
        Device.tap("action_search");
        Device.type("search_src_text", "MH46KL2468");
        Device.tap("MH46KL2468");
        openFromMap();
    }

    /** The live view's info window of a vehicle with no data opens the form. */
    private static void openFromMap() throws Exception {
        ProfileTest.waitFor("map");
        Device.waitMs(1500);
        Device.tapInfoWindow();
        Device.waitMs(1500);
    }

    /** Scrolls the form down to its fields below the categories, as a swipe up would. */
    private static void scrollDown() {
        View scroll = ((ViewGroup) Device.find("report_issue_root")).getChildAt(1);
        scroll.scrollBy(0, scroll.getHeight());
        Device.settle();
    }

    private static void raiseTicket() throws Exception {
        Device.tap("Wrong location shown");
        scrollDown();
        Device.type("et_issue", "Shows Mumbai, truck is in Pune");
        Device.type("et_phone_number", "9876543210");
        Device.tap("button_submit");
        Device.waitMs(1500);
    }

    @Test
    public void ticketRaisedWithACategoryShowsInExistingIssues() throws Exception {
        raiseTicket();
        Device.tap("OK");

        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/support_issue")
                && r.parts().get("category_id").getAsString().equals("2")));
        openFromMap();
        scrollDown();
        Device.tap("button_existing_issues");
        Device.waitMs(1500);
        assertEquals(ExistingIssueActivity.class, Device.top().getClass());
        assertNotNull(Device.find("Shows Mumbai, truck is in Pune"));
    }

    @Test
    public void theSuccessDialogOutlivesARotation() throws Exception {
        raiseTicket();
        // the system rebuilds the form from its saved state, as after a rotation
        Activity form = Device.top();
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(form, saved);
        FragmentActivity restored = (FragmentActivity) Robolectric.buildActivity(form.getClass(), form.getIntent()).setup(saved).get();

        assertTrue(restored.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof IssueSuccessDialog && ((IssueSuccessDialog) f).getDialog().isShowing()));
    }

    @Test
    public void noTicketWithoutACategory() throws Exception {
        scrollDown();
        Device.type("et_issue", "Shows Mumbai, truck is in Pune");
        Device.tap("button_submit");

        assertTrue(!Device.find("button_submit").isEnabled());
        assertNull(Backend.startOnce().received.stream().filter(r -> r.path.equals("v2/support_issue")).findAny().orElse(null));
    }
}
