package com.ixlevio.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ixlevio.reports.activity.SubReportActivity;
import com.ixlevio.vehicle1.activity.VehicleDetailActivity;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@RunWith(FreshProcess.class)
public class ReportsTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    private static void logIn() throws Exception {
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        waitFor("Reports");
    }

    private static void openReportsTab() throws Exception {
        logIn();
        Device.tap("Reports");
        Device.waitMs(1000);
    }

    private static void waitFor(String key) throws InterruptedException {
        for (int i = 0; i < 60 && Device.find(key) == null; i++) Device.waitMs(250);
    }

    private static void open(String card) throws Exception {
        // back from a report, the tab may still be loading its cards
        waitFor("report_cards");
        for (int i = 0; i < 5 && Device.find(card) == null; i++) Device.scroll("report_cards");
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
        // how many of the day's trips fall in today depends on the hour
        String movements = ((TextView) Device.find("movement_count_tv")).getText().toString();
        assertTrue(movements, movements.matches("[1-9] movements"));
        Device.back();
        open("Speed & distance");
        assertTrue(texts(Device.find("summary_report_list"), new ArrayList<>()).contains("306.8 km · max 56 km/h · avg 42.3 km/h"));
        Device.back();
        open("Engine report");
        assertNotNull(Device.find("7 hrs 15 mins"));
        Device.back();
        open("Temperature report");
        assertNull(Device.find("asset_report_message"));
        LineChart chart = (LineChart) Device.find("asset_report_chart");
        ILineDataSet readings = chart.getData().getDataSetByIndex(0);
        // hourly readings: the last point of a day is labelled with its day too
        float lastX = readings.getEntryForIndex(readings.getEntryCount() - 1).getX();
        assertFalse(chart.getXAxis().getValueFormatter().getFormattedValue(lastX, chart.getXAxis()).isEmpty());
        for (String card : new String[]{"Compressor report", "AC report", "Door report", "Drum report"}) {
            Device.back();
            open(card);
            assertTrue(card, texts(Device.find("input_report_expand_lv"), new ArrayList<>()).size() > 1);
        }
    }

    @Test
    public void theEngineReportLoadsThePickedRange() throws Exception {
        openReportsTab();
        open("Engine report");
        Device.tap("date_spinner");
        Device.tap("Yesterday");
        Device.waitMs(2000);
        LocalDate yesterday = LocalDate.now(Backend.ZONE).minusDays(1);
        Backend.Request last = null;
        for (Backend.Request r : Backend.startOnce().received) {
            if (r.path.equals("v2/vehicle/101/report/input_report")) last = r;
        }
        assertEquals(String.valueOf(yesterday.atStartOfDay(Backend.ZONE).toEpochSecond()), last.query.get("start_time"));
        assertNotNull(Device.find(yesterday.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
    }

    @Test
    public void aReportOpensFromTheVehiclesDetail() throws Exception {
        logIn();
        Device.tap("Vehicles");
        waitFor("rv_vehicles");
        Device.tap("MH12AB1234");
        waitFor("history");
        assertEquals(VehicleDetailActivity.class, Device.top().getClass());
        Device.tap("reports");
        waitFor("Hourly report");
        open("Hourly report");
        assertNotNull(Device.find("Hourly Report"));
        assertTrue(texts(Device.find("summary_report_list"), new ArrayList<>()).get(1).matches("[\\d.]+ km · max \\d+ km/h"));
    }

    @Test
    public void theStoppageReportShowsEachStopsPlaceAndDuration() throws Exception {
        Backend.reset().put("v2/vehicle/101/report/stoppage_report", "[{\"start_time\":1715649600000,"
                + "\"end_time\":1715652000000,\"address\":\"Talegaon MIDC\",\"lat\":18.735,\"lng\":73.675}]");
        openReportsTab();
        open("Stoppage report");
        List<String> rows = texts(Device.find("summary_report_list"), new ArrayList<>());
        assertEquals("Talegaon MIDC", rows.get(0));
        assertTrue(rows.get(1).endsWith(" · 40 mins"));
    }

    @Test
    public void aRangeWithoutStoppagesShowsTheEmptyState() throws Exception {
        Backend.reset().put("v2/vehicle/101/report/stoppage_report", "[]");
        openReportsTab();
        open("Stoppage report");
        assertNotNull(Device.find("Your stoppage report will be available here"));
    }
}
