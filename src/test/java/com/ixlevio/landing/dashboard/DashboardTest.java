/*
 * Checks the dashboard shown after login: wallet cards, the vehicle status legend, fuel and story
 * widgets, pull to refresh, the banner request form, wallet refresh, performance sorting, the
 * in-app notice and driver verification. logIn waits 3 s more after Vehicles appears. seed reads a
 * stub data file, so a test can serve an edited copy through put. show finds a view by resource
 * name and scrolls it on screen. texts flattens the visible text of a view tree, so that a whole
 * card is compared as one string.
 */
package com.ixlevio.landing.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.ixlevio.requestform.RequestFormActivity;
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshProcess.class)
public class DashboardTest {

    private static void logIn() throws Exception {
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        Device.waitFor("Vehicles", 20000);
        Device.waitMs(3000);
    }

    private static String seed(String path) throws Exception {
        // The path is relative to the working directory; for example, seed("users") reads
        // stubs/backend/data/users.json.
        return new String(Files.readAllBytes(Paths.get("stubs/backend/data/" + path + ".json")));
    }

    private static View show(String id) {
        // Resolves the id by name in the top activity's own package.
        View v = Device.top().findViewById(Device.top().getResources().getIdentifier(id, "id", Device.top().getPackageName()));
        // Asking for the whole view's rectangle to be on screen scrolls cards that sit lower on
        // the dashboard into view; settle lets that finish.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Device.settle();
        return v;
    }

    private static String texts(View v) {
        // Hidden views, and everything inside them, contribute nothing, so only visible text is
        // compared.
        if (!v.isShown()) return "";
        // Each TextView adds its text and a "|" separator. For example, two labels give "Fuel
        // Wallet|₹41,250|". Subclasses such as buttons are treated as leaves.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // Children are visited in child order. A view that is neither a TextView nor a ViewGroup
        // adds nothing, because the loop condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void dashboardShowsSeedWalletsAndVehicleCounts() throws Exception {
        logIn();
        String wallets = texts(show("dashboard_cards"));
        assertTrue(wallets.contains("Account Balance|₹6,840| ₹ 185|, 5 hours ago|What is the minimum account balance?| : ₹500.0|"));
        assertTrue(wallets.contains("Fuel Wallet|₹41,250|"));
        assertTrue(wallets.contains("Prepaid Wallet|₹18,600|"));
        // The minimum-balance FAQ opens a dialog holding ₹500.0, and button_ok must close it.
        Device.tap("mabFaqTv");
        assertNotNull(Device.find("₹500.0"));
        Device.tap("button_ok");
        assertNull(Device.find("₹500.0"));
        // The legend counts must match the seeded vehicle statuses exactly and in this order.
        assertEquals("Running (1)|Stopped (1)|No Network (0)|No Data (1)|No Device (1)|Expired (1)|", texts(show("ll_legend")));
        assertTrue(texts(show("fuel_widget")).contains("Diesel  ₹ 92.45 (-0.12)"));
        assertTrue(texts(show("top_story_root")).contains("Diesel prices unchanged for the third week"));
        assertNull(Device.find("Verify your phone number"));
    }

    @Test
    public void pullReloadsTheAppData() throws Exception {
        logIn();
        // Counts the loads made so far, so the check after the pull needs exactly one more,
        // however many the login made.
        long loads = Backend.startOnce().received.stream().filter(r -> r.path.equals("v2/all_resources")).count();
        Device.pull("view_pager");
        Device.waitMs(1500);
        assertEquals(loads + 1, Backend.startOnce().received.stream().filter(r -> r.path.equals("v2/all_resources")).count());
        assertFalse(((SwipeRefreshLayout) Device.find("swipeContainer")).isRefreshing());
    }

    @Test
    public void bannerRequestFormReachesServer() throws Exception {
        logIn();
        Device.tap("India's cheapest");
        Device.tap("ORDER NOW");
        assertEquals(RequestFormActivity.class, Device.top().getClass());
        show("sendRequestButton");
        Device.tap("sendRequestButton");
        // Each missing field is refused in turn, first the count and then the vehicle type, and no
        // support_request goes out.
        assertEquals("Enter the number of vehicles", ShadowToast.getTextOfLatestToast());
        Device.type("et_number_of_vehicles", "3");
        Device.tap("sendRequestButton");
        assertEquals("Please select a vehicle type", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.startOnce().received.stream().noneMatch(r -> r.path.equals("v2/support_request")));

        Device.tap("Truck");
        Device.tap("sendRequestButton");
        Device.waitMs(1500);
        JsonObject form = Backend.startOnce().received.stream()
                .filter(r -> r.path.equals("v2/support_request")).findFirst().get().json();
        assertEquals(3, form.get("quantity").getAsInt());
        // Picking Truck must send service_type 3, next to quantity 3 from the typed count.
        assertEquals(3, form.get("service_type").getAsInt());
        assertNotNull(Device.find("Request Received"));
    }

    @Test
    public void walletRefreshShowsTheServersBalanceAndItsBlockWarning() throws Exception {
        logIn();
        // Served after login, so only the refresh picks it up: the balance becomes 320.0 and
        // balance_status becomes 2. The second replace must match the seed file's exact spacing
        // and newline; if the layout differs, it changes nothing.
        Backend.startOnce().put("v2/expense_engine/wallets", seed("v2/expense_engine/wallets").replace("6840.0", "320.0")
                .replace("\"balance_status\": 0,\n   \"mab\": 500.0", "\"balance_status\": 2, \"mab\": 500.0"));
        show("dashboard_cards");
        Device.tap("progress_bar");
        Device.waitMs(1000);
        assertEquals("Account Balance refreshed successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(Device.find("₹320"));
        assertNotNull(Device.find("warningTv"));
    }

    @Test
    public void sortingThePerformanceCardAsksTheServerInThatOrder() throws Exception {
        logIn();
        // In the default order, 183.0 comes before 73.8. After Lowest first, the rows must come
        // back reversed.
        assertTrue(texts(show("rv_dashboard_performance")).contains("183.0|MH14CD5678|73.8"));
        Device.tap("SORT BY");
        Device.tap("Lowest first");
        Device.waitMs(500);
        // reduce keeping its second argument yields the last all_vehicles request, which is the
        // one the sort sent.
        assertEquals("1", Backend.startOnce().received.stream().filter(r -> r.path.equals("v2/dashboard_cards/all_vehicles"))
                .reduce((a, b) -> b).get().query.get("sort_order"));
        assertTrue(texts(show("rv_dashboard_performance")).contains("73.8|MH12AB1234|183.0"));
    }

    @Test
    public void legendRowOpensTheVehiclesTabFiltered() throws Exception {
        logIn();
        show("ll_legend");
        // Tapping a legend row must show the Vehicles list filtered to that status, so only the
        // stopped vehicle is found.
        Device.tap("Stopped (1)");
        Device.waitMs(1000);
        assertNotNull(Device.find("MH14CD5678"));
        assertNull(Device.find("MH12AB1234"));
    }

    @Test
    public void inAppNoticeClosesOnlyWhenItsCountdownEnds() throws Exception {
        logIn();
        Device.tap("timerTv");
        assertNotNull(Device.find("Recharge FASTag in one tap"));
        Device.waitMs(5000);
        Device.tap("X");
        assertNull(Device.find("Recharge FASTag in one tap"));
    }

    @Test
    public void unverifiedNumberIsAskedToBeVerified() throws Exception {
        // Served before logIn, so the user data fetched at login has otp_verified set to false.
        Backend.startOnce().put("users", seed("users").replace("\"otp_verified\": true", "\"otp_verified\": false"));
        logIn();
        assertNotNull(Device.find("Verify your phone number"));
    }

    @Test
    public void verifyDriverCardOpensTheLicenceCheckPage() throws Exception {
        logIn();
        show("driver_layout");
        Device.tap("Verify Driver");
        assertEquals(DrivingLicenseWebActivity.class, Device.top().getClass());
        // The expected URL is the stub backend's base URL plus the page path.
        assertEquals(Backend.startOnce().url() + "files/parivahan/rcdlstatus.html", Device.top().getIntent().getStringExtra("url"));
    }
}
