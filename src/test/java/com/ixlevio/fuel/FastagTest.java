package com.ixlevio.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.Backend;
import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastagTest {

    private static final String ACTIVE_TAG = "608268-001-0012345";

    /** Logs in as the demo user (unless an earlier test's session is kept) and opens the Cards tab. */
    private static void openCards() throws Exception {
        Device.start();
        if (Device.find("have_account_tv") != null) {
            Device.tap("have_account_tv");
            Device.type("username", "demo@fleet.test");
            Device.type("password", "demo1234");
            Device.tap("login");
        }
        Device.waitMs(3000);
        Device.tap("Cards");
        Device.waitMs(500);
    }

    private static void openActiveTag() throws Exception {
        openCards();
        Device.tap("FASTag (3)");
        Device.tap(ACTIVE_TAG);
        Device.waitMs(1500);
    }

    private static boolean sent(String method, String path) {
        return Backend.startOnce().received.stream().anyMatch(r -> r.method.equals(method) && r.path.equals(path));
    }

    @Test
    public void withoutPrepaidCardsTheListFiltersByStatus() throws Exception {
        Backend.reset().put("v2/expense_engine/cards", "[]");
        openCards();
        Device.tap("Active (1)");
        assertNotNull(Device.find(ACTIVE_TAG));
        assertNull(Device.find("608268-001-0012390"));
        Device.tap("Dispatched (1)");
        assertNotNull(Device.find("608268-001-0012390"));
        assertNull(Device.find(ACTIVE_TAG));
    }

    @Test
    public void blockThenUnblockChangesTheTagsState() throws Exception {
        Backend.reset();
        openActiveTag();
        Device.tap("block_unblock_switch");
        Device.tap("tv_confirm");
        Device.waitMs(1500);
        assertTrue(sent("PUT", "v2/expense_engine/fastag/301/block"));
        assertEquals("FASTag blocked successfully", ShadowToast.getTextOfLatestToast());
        Device.tap("block_unblock_switch");
        Device.tap("tv_confirm");
        Device.waitMs(1500);
        assertTrue(sent("PUT", "v2/expense_engine/fastag/301/unblock"));
        assertEquals("FASTag unblocked successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewLimitShowsActiveOnTheTag() throws Exception {
        Backend.reset().put("v2/expense_engine/fastags", "[{\"id\":301,\"serial_number\":\"" + ACTIVE_TAG + "\","
                + "\"status\":11,\"assigned_to\":101,\"admin_blocked\":false,\"user_blocked\":false,"
                + "\"last_txn_ts\":0,\"last_updated\":0,\"limiting_req_attributes\":null}]");
        openCards();
        Device.tap("FASTag (1)");
        Device.tap(ACTIVE_TAG);
        Device.waitMs(1500);
        Device.tap("createNewLimitRl");
        Device.type("et_limit_amount", "2000");
        Device.tap("button_submit");
        Device.waitMs(2000);
        assertEquals("2000.0", ((TextView) Device.find("limitTv")).getText().toString());
        assertEquals("Active since", ((TextView) Device.find("activeSinceTitleTv")).getText().toString());
    }
}
