/*
 * Exercises the wallet from the home screen: the passbook behind Account Balance, the add-money
 * page's list and amount check, and a gateway payment left unpaid or marked paid on the backend.
 * setUp keeps the Backend that reset returns so tests can read its requests and mark orders paid.
 */
package com.ixlevio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.ixlevio.landing.landingdashboard.LandingActivity;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcess.class)
public class WalletTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.reset();
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        Device.waitMs(3000);
        Device.scroll("offer_pager");
    }

    @Test
    public void passbookListsSeedEntries() throws Exception {
        Device.tap("Account Balance");
        assertNotNull(Device.waitFor("Khalapur Toll Plaza", 10000));
        assertEquals("- \u20b9185", text("amount"));
    }

    @Test
    public void addMoneyPageListsEarlierRequestsAndRefusesAnAmountBelowTheMinimum() throws Exception {
        // An amount of 50 is below the 100 minimum, so the page shows the range error and never
        // opens the fee dialog, whose txn_add_money view must be absent.
        addMoney("50");
        assertNotNull(Device.find("NEFT240509001177 \u2022 approved"));
        assertEquals("Amount must be between \u20b9100 and \u20b9100000", text("pg_error"));
        assertNull(Device.find("txn_add_money"));
    }

    @Test
    public void unpaidPaymentEndsFailed() throws Exception {
        pay("500");
        backToHome();
        Device.tap("Account Balance");
        Device.waitFor("transaction_type", 10000);
        // With the order unpaid the first entry found is still the toll charge, so no money entry
        // was added.
        assertEquals("Khalapur Toll Plaza", text("transaction_type"));
    }

    @Test
    public void paidPaymentEndsInSuccessAndRaisesTheBalance() throws Exception {
        // Marking the order paid before the app's checks settle it makes the first passbook entry
        // found the added money.
        backend.paid(pay("500"));
        backToHome();
        Device.tap("Account Balance");
        Device.waitFor("transaction_type", 10000);
        assertEquals("Money added", text("transaction_type"));
        assertEquals("+ \u20b9500", text("amount"));
    }

    /** The payment check screen polls every 3 s until the gateway settles, then returns to the home screen as left. */
    private static void backToHome() throws Exception {
        // Polls every 500 ms up to 40 times, 20 s at most, then asserts the home screen is on top.
        for (int i = 0; i < 40 && !(Device.top() instanceof LandingActivity); i++) Device.waitMs(500);
        assertEquals(LandingActivity.class, Device.top().getClass());
    }

    private static void addMoney(String amount) throws Exception {
        Device.tap("load_money");
        Device.waitMs(1000);
        Device.type("pg_amount", amount);
        Device.tap("pg_add_money");
        Device.waitMs(1000);
    }

    /** Adds money through the fee dialog and leaves the gateway's page unpaid; returns the order. */
    private String pay(String amount) throws Exception {
        addMoney(amount);
        assertNotNull(Device.find("rec_conv_fee"));
        Device.tap("txn_add_money");
        Device.back();
        Device.waitMs(500);
        // Takes the order from the first check_progress path as the segment before it, so a path
        // ending in abc/check_progress gives abc.
        for (Backend.Request r : backend.received) {
            String[] p = r.path.split("/");
            if (p[p.length - 1].equals("check_progress")) return p[p.length - 2];
        }
        throw new AssertionError("the app never checked the payment");
    }

    private static String text(String id) {
        // Casts without a null check, so a missing view fails with a NullPointerException.
        return ((TextView) Device.find(id)).getText().toString();
    }
}
