/*
 * Handles history data results for a movement filter panel made of four period layouts with
 * distance and time labels. History events from the EventBus are delivered on the main thread, and
 * both outcomes re-attach the click listener to the period layouts. A successful result goes to
 * the response callback and its distance is shown; a failed one hides the progress bar and clears
 * the highlighted period.
 */
package com.ixlevio.vehicle1.location.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bharattrackingais.R;
import com.ixlevio.core.callback.ResponseCallback;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.vehicle1.history.HistoryData;
import com.ixlevio.vehicle1.passbook.error.PassbookException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MovementFilterController {
    private TextView timeText;
    private TextView distanceText;
    private ResponseCallback responseHandler;
    private LinearLayout selectedLayout;
    private Context context;
    @BindView(R.id.one_hour)
    LinearLayout oneHour;
    @BindView(R.id.six_hour)
    LinearLayout sixHour;
    @BindView(R.id.twelve_hour)
    LinearLayout twelveHour;
    @BindView(R.id.one_day)
    LinearLayout oneDay;
    @BindView(R.id.one_hour_distance)
    TextView oneHourDistance;
    @BindView(R.id.six_hour_distance)
    TextView sixHourDistance;
    @BindView(R.id.twelve_hour_distance)
    TextView twelveHourDistance;
    @BindView(R.id.one_day_distance)
    TextView oneDayDistance;
    @BindView(R.id.one_hour_time)
    TextView oneHourTime;
    @BindView(R.id.six_hour_time)
    TextView sixHourTime;
    @BindView(R.id.twelve_hour_time)
    TextView twelveHourTime;
    @BindView(R.id.one_day_time)
    TextView oneDayTime;
    private ProgressBar progressBar;
    private View.OnClickListener clickListener;

    /**
     * Attaches the same clickListener to all four layouts; both event branches call this, so taps
     * work again after every result.
     */
    private void setClickListeners() {
        oneDay.setOnClickListener(clickListener);
        oneHour.setOnClickListener(clickListener);
        sixHour.setOnClickListener(clickListener);
        twelveHour.setOnClickListener(clickListener);
    }

    /**
     * With no selected layout nothing changes; otherwise the layout gets the white circle
     * background, and timeText and distanceText get the light grey and black colour resources.
     */
    private void resetSelection() {
        if (selectedLayout != null) {
            selectedLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_white));
            timeText.setTextColor(context.getResources().getColor(R.color.smalltext_lightgrey));
            distanceText.setTextColor(context.getResources().getColor(R.color.listprimary_black));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PassbookException event) {
        // Messages are compared as exact strings, and any other message is ignored. The callback
        // receives the raw object before the distance is drawn.
        if (event.getMessage().equals("history_data_received")) {
            responseHandler.onResponse(event.getObject());
            setClickListeners();
            showDistance((HistoryData) event.getObject());
        } else if (event.getMessage().equals("history_data_not_received")) {
            setClickListeners();
            progressBar.setVisibility(View.GONE);
            resetSelection();
        }
    }

    /**
     * Writes the formatted distance followed by " km", so a distance formatted as 12.5 becomes
     * "12.5 km". Null data or an unset distanceText leaves the label unchanged.
     */
    private void showDistance(HistoryData data) {
        if (data != null) {
            if (distanceText != null) {
                distanceText.setText(CurrencyFormatter.format(data.getDistance()) + " km");
            }
        }
    }

}
