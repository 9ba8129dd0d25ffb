/*
 * Checks a vehicle's history screen: picking Yesterday, Last 7 days or a custom range from the
 * date spinner must change the start_time sent with the polyline and timeline requests, the
 * passbook must page as its list scrolls, and playback must move and pause the seek bar. One test
 * drives the range picker activity on its own. Ranges are compared in seconds against the last
 * recorded request to each path.
 */
package com.ixlevio.vehicle1.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.datetimepicker.DateTimeRangePicker;
import com.ixlevio.datetimepicker.DateTimeRangePickerActivity;

import backend.Backend;
import com.ixlevio.LogIn;
import device.Device;
import device.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(FreshProcess.class)
public class HistoryTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * Opens the history screen of vehicle MH12AB1234 after logging in; the tests then read today's
     * start from the polyline request made on opening.
     */
    private static void openHistory() throws Exception {
        Device.start();
        LogIn.with("demo@fleet.test", "demo1234");
        waitFor("Vehicles");
        Device.tap("Vehicles");
        Device.tap("MH12AB1234");
        waitFor("history");
        Device.tap("history");
        Device.waitMs(2000);
    }

    /** Lets time pass until the view is shown (the home screen comes after several requests). */
    static void waitFor(String key) throws InterruptedException {
        // Polls every 250 ms up to 60 times, 15 s at most, and returns without failing on timeout.
        for (int i = 0; i < 60 && Device.find(key) == null; i++) Device.waitMs(250);
    }

    private static Backend.Request last(String path) {
        // Scans a copy of the recorded requests from the end, so the most recent request to the
        // path is returned; with none it fails with an AssertionError naming the path.
        List<Backend.Request> received = new ArrayList<>(Backend.startOnce().received);
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) return received.get(i);
        }
        throw new AssertionError("no request to " + path);
    }

    private static List<String> texts(View v, List<String> out) {
        // Collects the text of every TextView under v in depth-first order, recursing through each
        // ViewGroup's children.
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void aPickedRangeLoadsItsTrackAndStoppages() throws Exception {
        openHistory();
        // The start_time sent on opening is today's start in seconds; Yesterday must send exactly
        // 86400 less, e.g. 1000086400 becomes 1000000000, to both the polyline and timeline paths.
        long today = Long.parseLong(last("v5/trucks/101/polyline").query.get("time_range[start_time]"));
        Device.tap("date_spinner");
        Device.tap("Yesterday");
        Device.waitMs(2000);
        assertEquals(String.valueOf(today - 86400), last("v5/trucks/101/polyline").query.get("time_range[start_time]"));
        assertEquals(String.valueOf(today - 86400), last("v5/trucks/101/timeline").query.get("time_range[start_time]"));
        assertEquals("Yesterday", ((TextView) Device.find("tv_spinner_item")).getText().toString());
        assertEquals("17 hrs", ((TextView) Device.find("stoppage_layout_value")).getText().toString());
        assertEquals("306.8 km", ((TextView) Device.find("distace_travel_layout_value")).getText().toString());
    }

    @Test
    public void theRangePickerReturnsThePickedDays() {
        TimeZone zone = TimeZone.getTimeZone("Asia/Kolkata");
        long now = System.currentTimeMillis();
        // Builds the picker activity directly, with a range from an hour ago to now in the
        // Asia/Kolkata zone, without going through the history screen.
        ActivityController<DateTimeRangePickerActivity> picker = Robolectric.buildActivity(DateTimeRangePickerActivity.class,
                DateTimeRangePickerActivity.createIntent(RuntimeEnvironment.getApplication(), zone, now - 3600000L, now,
                        now - 30 * 86400000L, now, 30, false)).setup();
        Calendar day = Calendar.getInstance(zone);
        // Picks two days ago as the start date; the loop then advances day, so the end date is one
        // day ago.
        day.add(Calendar.DAY_OF_MONTH, -2);
        Calendar first = (Calendar) day.clone();
        for (int id : new int[]{R.id.start_date, R.id.end_date}) {
            // Tapping the date field opens a DatePickerDialog, which is set and then confirmed
            // through its positive button.
            picker.get().findViewById(id).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.settle();
            // the end a day later: the range's times (an hour ago, now) may straddle midnight
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        ((Toolbar) picker.get().findViewById(R.id.date_range_toolbar)).getMenu().performIdentifierAction(R.id.dateTimeRangePickerDoneItem, 0);
        // Pressing the toolbar's done item sets the activity's result, whose start time must fall
        // on the start day chosen above in the same zone and whose end must not precede it.
        Intent result = Shadows.shadowOf(picker.get()).getResultIntent();
        Calendar start = Calendar.getInstance(zone);
        start.setTimeInMillis(result.getLongExtra(DateTimeRangePicker.Companion.getStartTimeKey(), 0));
        assertEquals(first.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));
        assertTrue(result.getLongExtra(DateTimeRangePicker.Companion.getEndTimeKey(), 0) >= start.getTimeInMillis());
    }

    @Test
    public void thePassbookListsTheRangesEventsAndLoadsTheNextPage() throws Exception {
        openHistory();
        Device.tap("date_spinner");
        Device.tap("Last 7 days");
        Device.waitMs(2000);
        RecyclerView list = Device.top().findViewById(R.id.vehicle_passbook_recycler);
        // The first page starts at index 0; after one long scroll the next request asks for 10 to
        // 20 and the adapter holds 20 items, so pages are ten entries and are appended rather than
        // replaced.
        assertEquals("0", last("v5/vehicle/101/passbook").query.get("start_index"));
        assertTrue(texts(list, new ArrayList<>()).contains("Started moving"));

        list.scrollBy(0, 5000);
        Device.waitMs(1500);
        assertEquals("10", last("v5/vehicle/101/passbook").query.get("start_index"));
        assertEquals("20", last("v5/vehicle/101/passbook").query.get("end_index"));
        // the older entries come below the ones shown, and the scroll goes on to the next page
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        Device.waitMs(1500);
        assertEquals("20", last("v5/vehicle/101/passbook").query.get("start_index"));
    }

    @Test
    public void aCustomRangeFromThePickerLoadsThatRange() throws Exception {
        openHistory();
        long today = Long.parseLong(last("v5/trucks/101/polyline").query.get("time_range[start_time]"));
        Device.tap("date_spinner");
        Device.tap("Custom");
        DateTimeRangePickerActivity picker = (DateTimeRangePickerActivity) Device.top();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        // Both start and end dates are set to the same day, three days ago.
        day.add(Calendar.DAY_OF_MONTH, -3);
        for (int id : new int[]{R.id.start_date, R.id.end_date}) {
            picker.findViewById(id).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.settle();
        }
        ((Toolbar) picker.findViewById(R.id.date_range_toolbar)).getMenu().performIdentifierAction(R.id.dateTimeRangePickerDoneItem, 0);
        Device.waitMs(2000);
        assertEquals("Custom", ((TextView) Device.find("tv_spinner_item")).getText().toString());
        long start = Long.parseLong(last("v5/trucks/101/polyline").query.get("time_range[start_time]"));
        // With assertEquals on doubles, 86400 is the allowed difference: e.g. today 1000086400
        // expects 999827200, and any start within one day either side passes.
        assertEquals(today - 3 * 86400, start, 86400);
    }

    @Test
    public void playMovesTheMarkerAndTheSeekBarAlongTheTrack() throws Exception {
        openHistory();
        // yesterday's whole track (today's may have only begun)
        Device.tap("date_spinner");
        Device.tap("Yesterday");
        Device.waitMs(2000);
        SeekBar seekBar = (SeekBar) Device.find("palyback_sekbar");
        // Playback of yesterday's track must leave the progress strictly between 1 and the maximum
        // after 6 s, then hold it for 3 s once paused.
        Device.tap("play_pause_button");
        Device.waitMs(6000);
        int reached = seekBar.getProgress();
        assertTrue("progress " + reached, reached > 1 && reached < seekBar.getMax());
        Device.tap("play_pause_button");
        Device.waitMs(3000);
        assertEquals(reached, seekBar.getProgress());
    }
}
