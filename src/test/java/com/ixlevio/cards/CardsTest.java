/*
 * Each test starts a fresh process against a reset backend, signs in and opens the Cards tab, then
 * drives the UI by view key or visible text. The checks cover the seeded cards and balances,
 * search filtering, and adding and removing money on card 201. They also check the balance, the
 * newest passbook row and the request body, refused amounts, and a block request sent from
 * settings.
 */
package com.ixlevio.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        login();
        Device.tap("Cards");
        Device.waitMs(500);
    }

    /** Logs in as the demo user. */
    static void login() throws Exception {
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        // Waits up to 20 seconds for the Cards tab before setUp taps it.
        Device.waitFor("Cards", 20000);
    }

    private static String text(String id) {
        return String.valueOf(((TextView) Device.find(id)).getText());
    }

    private static String topEntry(int id) {
        // Reads child 0 of the passbook list, so the assertions need the newest transaction to be
        // the first row shown.
        View top = ((RecyclerView) Device.find("card_passbook_recycler_view")).getChildAt(0);
        return String.valueOf(((TextView) top.findViewById(id)).getText());
    }

    private static void transact(String action, String amount) throws Exception {
        Device.tap(action);
        Device.waitMs(500);
        Device.type("transaction_amount", amount);
        Device.type("notes", "trip");
        Device.tap("add_money_button_ll");
        // The fixed waits after opening the form and after submitting cover the dialog and the
        // server round trip.
        Device.waitMs(1500);
    }

    @Test
    public void cardsTabListsTheSeedCardsWithBalances() {
        assertNotNull(Device.find("5241 XXXX XXXX 1234"));
        assertEquals("\u20b9 12,500", text("card_balance"));
        Device.tap("Fuel (2)");
        assertNotNull(Device.find("7001 XXXX XXXX 5678"));
        assertNotNull(Device.find("\u20b9 8,200"));
    }

    @Test
    public void searchListsOnlyTheCardsWhoseNumberOrVehicleHoldsTheText() {
        Device.tap("Fuel (2)");
        Device.tap("action_search");
        // "mh14" appears in neither card number, so the 5678 card is expected to match through its
        // vehicle, and the 9012 card must drop out.
        Device.type("search_src_text", "mh14");
        assertNotNull(Device.find("7001 XXXX XXXX 5678"));
        assertNull(Device.find("7001 XXXX XXXX 9012"));
        Device.type("search_src_text", "zzzz");
        assertEquals(0, ((RecyclerView) Device.find("cards_recycler")).getChildCount());
    }

    @Test
    public void moneyAddedToACardShowsInItsBalanceAndPassbook() throws Exception {
        Device.tap("5241 XXXX XXXX 1234");
        Device.waitFor("add_money_layout", 10000);
        transact("add_money_layout", "500");
        // 12,500 plus 500 gives 13,000.00; this screen shows two decimals where the card list
        // showed none.
        assertEquals("\u20b9 13,000.00", text("balance"));
        assertEquals("Credit", topEntry(R.id.transaction_type));
        assertEquals("\u20b9 500", topEntry(R.id.amount));
        Backend.Request sent = Backend.startOnce().received.stream()
                .filter(r -> r.path.equals("v2/expense_engine/card/201/add_money")).findFirst().get();
        // The amount is sent as a JSON number with a decimal part, 500.0, not as the typed text.
        assertTrue(sent.body, sent.body.contains("\"amount\":500.0"));
        transact("remove_money_layout", "200");
        // 13,000 minus 200 leaves 12,800.00, and the new top row is the debit.
        assertEquals("\u20b9 12,800.00", text("balance"));
        assertEquals("Debit", topEntry(R.id.transaction_type));
        assertEquals("\u20b9 200", topEntry(R.id.amount));
    }

    @Test
    public void amountsAboveTheWalletBalanceOrNoNumberAreRefused() throws Exception {
        Device.tap("5241 XXXX XXXX 1234");
        Device.waitFor("add_money_layout", 10000);
        transact("add_money_layout", "90000");
        assertEquals("Insufficient wallet balance", ShadowToast.getTextOfLatestToast());
        assertEquals("\u20b9 12,500.00", text("balance"));
        // A lone decimal point gives no number and is refused like an empty field, leaving the
        // balance at 12,500.00.
        transact("add_money_layout", ".");
        assertEquals("Please fill the empty fields", ShadowToast.getTextOfLatestToast());
        assertEquals("\u20b9 12,500.00", text("balance"));
    }

    @Test
    public void blockingFromSettingsReachesTheServer() throws Exception {
        Device.tap("5241 XXXX XXXX 1234");
        Device.waitFor("add_money_layout", 10000);
        Device.tap("Settings");
        Device.tap("block_unblock_switch");
        Device.waitMs(1500);
        // Only checks that some request reached the block path; the switch state and the response
        // are not asserted.
        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.path.equals("v2/expense_engine/card/201/block")));
    }
}
