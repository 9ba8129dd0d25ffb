package com.ixlevio.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.reports.activity.SubReportActivity;

import backend.Backend;
import device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private static void openReportsTab() throws Exception {
        Device.start();
        if (Device.find("have_account_tv") != null) {
            Device.tap("have_account_tv");
            Device.type("username", "demo@fleet.test");
            Device.type("password", "demo1234");
            Device.tap("login");
            Device.waitMs(4000);
        }
        Device.tap("Reports");
        Device.waitMs(1000);
    }

    private static void open(String card) throws Exception {
        while (Device.find(card) == null) Device.scroll("report_cards");
        Device.tap(card);
        Device.waitMs(2000);
        assertEquals(SubReportActivity.class, Device.top().getClass());
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void eachReportOfTheTabShowsTheVehiclesRows() throws Exception {
        openReportsTab();
        open("Movement report");
        assertEquals("4 movements", ((TextView) Device.find("movement_count_tv")).getText().toString());
        Device.back();
        open("Speed & distance");
        assertTrue(texts(Device.find("summary_report_list"), new ArrayList<>()).contains("306.8 km · max 56 km/h · avg 42.3 km/h"));
        Device.back();
        open("Stoppage report");
        List<String> rows = texts(Device.find("summary_report_list"), new ArrayList<>());
        int talegaon = rows.indexOf("Talegaon MIDC, Talegaon Dabhade, Pune, Maharashtra");
        assertTrue(rows.get(talegaon + 1).endsWith("· 40 mins"));
        Device.back();
        open("Engine report");
        assertNotNull(Device.find("7 hrs 15 mins"));
        assertTrue(Backend.startOnce().received.stream().anyMatch(r -> r.path.endsWith("v2/vehicle/101/report/input_report")
                && "1".equals(r.query.get("input_type"))));
    }

    @Test
    public void aRangeWithoutStoppagesShowsTheEmptyState() throws Exception {
        Backend.reset().put("v2/vehicle/101/report/stoppage_report", "[]");
        openReportsTab();
        open("Stoppage report");
        assertNotNull(Device.find("Your stoppage report will be available here"));
    }
}
