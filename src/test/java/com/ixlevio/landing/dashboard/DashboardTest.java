package com.ixlevio.landing.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixlevio.appconfig.InAppNotificationManager;
import com.ixlevio.data.AppInitialiser;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.requestform.RequestFormActivity;
import com.ixlevio.webview.drivinglicense.DrivingLicenseWebActivity;

import backend.Backend;
import device.Device;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        SharedPrefs.getDefault().clear(); // a fresh install: the app's statics outlive a test
        InAppNotificationManager.INSTANCE.reset();
        AppInitialiser.getInstance().initialise();
        Device.start();
        Device.tap("have_account_tv");
        Device.type("username", "demo@fleet.test");
        Device.type("password", "demo1234");
        Device.tap("login");
        Device.waitMs(3000);
    }

    /** Scrolls the view with this id into sight, as a swipe would. */
    private static View show(String id) {
        View v = Device.top().findViewById(Device.top().getResources().getIdentifier(id, "id", Device.top().getPackageName()));
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Device.settle();
        return v;
    }

    private static String texts(View v) {
        if (!v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void dashboardShowsSeedWalletsAndVehicleCounts() {
        String wallets = texts(show("dashboard_cards"));
        assertTrue(wallets, wallets.contains("Account Balance|₹6,840| ₹ 185|, 5 hours ago|What is the minimum account balance?| : ₹500.0|"));
        assertTrue(wallets, wallets.contains("Fuel Wallet|₹41,250|"));
        assertTrue(wallets, wallets.contains("Prepaid Wallet|₹18,600|"));
        String legend = texts(show("ll_legend"));
        assertEquals("Running (1)|Stopped (1)|No Network (0)|No Data (0)|No Device (1)|Expired (1)|", legend);
        assertTrue(texts(show("fuel_widget")).contains("Diesel  ₹ 92.45 (-0.12)"));
        assertTrue(texts(show("top_story_root")).contains("Diesel prices unchanged for the third week"));
    }

    @Test
    public void bannerRequestFormReachesServer() throws Exception {
        Device.tap("India's cheapest");
        Device.tap("ORDER NOW");
        Device.waitMs(500);
        assertEquals(RequestFormActivity.class, Device.top().getClass());
        show("sendRequestButton");
        Device.tap("sendRequestButton");
        assertEquals("Enter the number of vehicles", ShadowToast.getTextOfLatestToast());
        Device.type("et_number_of_vehicles", "0");
        Device.tap("sendRequestButton");
        assertEquals("Please enter a valid quantity", ShadowToast.getTextOfLatestToast());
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
        assertEquals(3, form.get("service_type").getAsInt());
        assertNotNull(Device.find("Request Received"));
    }

    @Test
    public void walletRefreshShowsTheServersBalanceAndItsBlockWarning() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/data/v2/expense_engine/wallets.json")));
        Backend.startOnce().put("v2/expense_engine/wallets", seed.replace("6840.0", "320.0")
                .replace("\"balance_status\": 0,\n   \"mab\": 500.0", "\"balance_status\": 2, \"mab\": 500.0"));
        show("dashboard_cards");
        Device.tap("progress_bar");
        Device.waitMs(1000);
        assertEquals("Account Balance refreshed successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(Device.find("₹320"));
        assertNotNull(Device.find("Your balance is below the minimum. Add money to avoid your FASTags being blocked."));
    }

    @Test
    public void legendRowOpensTheVehiclesTabFiltered() throws Exception {
        show("ll_legend");
        Device.tap("Stopped (1)");
        Device.waitMs(1000);
        assertEquals(1, ((ViewPager) Device.find("view_pager")).getCurrentItem());
        assertNotNull(Device.find("MH14CD5678"));
        assertNull(Device.find("MH12AB1234"));
    }

    @Test
    public void inAppNoticeClosesOnlyWhenItsCountdownEnds() throws Exception {
        Device.tap("timerTv");
        assertNotNull(Device.find("Recharge FASTag in one tap"));
        Device.waitMs(5000);
        assertEquals("X", ((TextView) Device.find("timerTv")).getText().toString());
        Device.tap("timerTv");
        assertNull(Device.find("Recharge FASTag in one tap"));
    }

    @Test
    public void verifyDriverCardOpensTheLicenceCheckPage() {
        show("driver_layout");
        Device.tap("Verify Driver");
        assertEquals(DrivingLicenseWebActivity.class, Device.top().getClass());
        assertEquals(Backend.startOnce().url() + "files/parivahan/rcdlstatus.html", Device.top().getIntent().getStringExtra("url"));
    }
}
