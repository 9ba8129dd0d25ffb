/*
 * Drives the history panel for one vehicle. It binds the panel's views, hands itself to the
 * vehicle component for injection, and listens on the default EventBus for date ranges picked in
 * the history date picker. Once onVehicleSelected has run, each new range is stored and triggers a
 * request: the progress bar is shown, the passbook is rebuilt for that range, and the card service
 * is asked for polyline, timeline and geofence history. The same call sets up the bottom sheet.
 * The sheet's slide callback scales the sheet and top-card margins down from the values captured
 * at setup and fades the background, while expand and collapse are reported to analytics.
 */
package com.ixlevio.vehicle1.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixlevio.cards.service.CardService;
import com.ixlevio.common.widget.ImprovedBottomSheetBehavior;
import com.ixlevio.common.widget.date_time_picker.DatePickerEvent;
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment;
import com.ixlevio.analytics3.AnalyticsKeys;
import com.ixlevio.core.callback.DateRangePair;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.utils.ViewColorUtils;
import com.ixlevio.network.NetworkUtils;
import com.ixlevio.report.time.TimeHelper;
import com.ixlevio.vehicle1.history.analytics.HistoryAnalytics;
import com.ixlevio.vehicle1.passbook.VehiclePassbookController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryController {
    /**
     * Start and end of the requested range in milliseconds, taken from the picked DateRangePair.
     * Both stay 0 until the first range arrives, so a fetch made before then sends 0 for each.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.prepaid_card)
    RelativeLayout prepaidCardRelativeLayout;
    @BindView(R.id.fuel_card)
    RelativeLayout fuelCardRelativeLayout;
    @BindView(R.id.rl_passbook)
    RelativeLayout passbookLayout;
    @BindView(R.id.speed_distance_card)
    RelativeLayout speedDistanceRelativeLayout;
    @BindView(R.id.in_short_card)
    RelativeLayout inShortCardRelativeLayout;
    /**
     * Bound by id from the same root view as the fragment's own progress bar, so both classes show
     * and hide the one view found there.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.shortcut_open_frag)
    LinearLayout shortCutOpenFragLinearLayout;
    @BindView(R.id.total_travel_layout)
    LinearLayout totalTravelLinearLayout;

    /**
     * No line in this class assigns it. The constructor's initDataSource call hands this
     * controller to the vehicle component before any fetch can run.
     */
    CardService historyService;
    TimeHelper dataRepository;

    @BindView(R.id.stoppage_layout)
    LinearLayout stoppageLinearLayout;
    @BindView(R.id.distace_travel_layout)
    LinearLayout distanceTravelLinearLayout;
    @BindView(R.id.top_card)
    CardView cardView;
    Long vehicleId;
    @BindView(R.id.bottom_sheet_cardview)
    CardView bottomSheet;
    private View rootView;
    private Context context;

    private ImprovedBottomSheetBehavior bottomSheetBehavior;

    /**
     * Baselines at slide offset 0, read by captureInitialLayout. Slide scaling multiplies them
     * down toward 0, so they must be captured before the first slide or every scaled value is 0.
     */
    private int initialSheetMargin = 0;
    private int initialCardMargin = 0;
    private float initialCardElevation = 0;
    /**
     * Set only by onVehicleSelected and never cleared in this class. After the first selection,
     * every history-host range change therefore causes a new request.
     */
    private boolean isFetchPending = false;
    /**
     * The passbook built for the latest range; openPassbook destroys it before replacing it.
     */
    private VehiclePassbookController passbookController;


    /**
     * Order matters here: views must be bound before the three heading lookups, and injection must
     * run before any fetch can use historyService.
     */
    public HistoryController(Long vehicleId, View rootView) {
        this.vehicleId = vehicleId;
        this.rootView = rootView;
        this.context = rootView.getContext();
        bindViews(rootView);
        registerEventBus();
        initDataSource();
        // Each tile has a child with the same heading id, so each lookup is scoped to its own tile
        // to reach that tile's label.
        TextView tv1 = (TextView) stoppageLinearLayout.findViewById(R.id.heading);
        TextView tv2 = (TextView) totalTravelLinearLayout.findViewById(R.id.heading);
        TextView tv3 = (TextView) distanceTravelLinearLayout.findViewById(R.id.heading);
        tv3.setText(context.getResources().getString(R.string.distance));
        tv1.setText(context.getResources().getString(R.string.stopped_time));
        tv2.setText(context.getResources().getString(R.string.running_time));
    }

    private void addBottomSheetCallback() {
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
    }

    /**
     * Offline, no request is made; a toast asks for a connection and the progress bar is hidden so
     * a spinner from an earlier request is not left running.
     */
    private void fetchHistoryIfConnected() {
        if (NetworkUtils.isConnected()) {
            requestHistoryData();
        } else {
            Toast.makeText(context, context.getString(R.string.connect_internet_to_view), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called on vehicle selection and on each new range. The passbook is rebuilt before the three
     * fetches so it uses the same vehicle and range they send; only the progress bar's showing is
     * handled here.
     */
    private void requestHistoryData() {
        progressBar.setVisibility(View.VISIBLE);
        openPassbook(rootView);
        historyService.fetchPolylineHistory(vehicleId, startTimeMillis, endTimeMillis);
        historyService.fetchTimeline(vehicleId, startTimeMillis, endTimeMillis);
        historyService.fetchGeofenceHistory(vehicleId, startTimeMillis, endTimeMillis);
    }

    /**
     * Only expand and collapse are reported, each with its slide-direction string. Other states
     * skip the analytics call, which is why event_context is never sent as null.
     */
    private ImprovedBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new ImprovedBottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            String event_context = null;
            if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    event_context = context.getResources().getString(R.string.passbook_slide_up);
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    event_context = context.getResources().getString(R.string.passbook_slide_down);
                }
                HistoryAnalytics.INSTANCE.trackEventWithValue(AnalyticsKeys.INSTANCE.passbookSlideEvent(),
                        AnalyticsKeys.INSTANCE.slideDirectionKey(), event_context);
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // Margin scaling runs on every slide, the colour fade only past offset 0.5, the same
            // point at which updateBottomSheetMargin starts scaling the top card.
            updateBottomSheetMargin(slideOffset);
            if (slideOffset > 0.5f)
                updateBackgroundColor(slideOffset);
        }
    };

    /**
     * Hides the prepaid and fuel cards and records the starting margins and card elevation. The
     * scaled margins are later applied to several sides but derived from the left margin alone.
     */
    private void captureInitialLayout() {
        prepaidCardRelativeLayout.setVisibility(View.GONE);
        fuelCardRelativeLayout.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams();
        initialSheetMargin = marginLayoutParams.leftMargin;
        initialCardMargin = ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).leftMargin;
        initialCardElevation = cardView.getCardElevation();
    }

    private void initBottomSheet() {
        // from() returns the behaviour already attached to the sheet view; starting collapsed puts
        // the sheet at offset 0, where the captured margins apply in full.
        bottomSheetBehavior = ImprovedBottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Passes this controller to the vehicle component built for the current vehicleId and context,
     * so its non-view fields are filled for that vehicle.
     */
    private void initDataSource() {
        ComponentFactory.getInstance()
                .vehicleComponent(vehicleId, context)
                .injectHistoryController(this);
    }

    /**
     * Runs on the main thread because it can touch the progress bar. Events from pickers with
     * another host are dropped and a null range is ignored; both range values must be Longs or the
     * casts throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpinnerSelectedItem(DatePickerEvent event) {
        if (DatePickerFragment.DatePickerHost.HISTORY != event.getHost())
            return;
        DateRangePair range = (DateRangePair) event.getObject();

        if (range != null) {
            setTimeRange((Long) range.getFirst(), (Long) range.getSecond());
            if (isFetchPending)
                requestHistoryData();
        }
    }

    /**
     * Shrinks the top card's side and top margins and its elevation as the sheet rises past
     * halfway; the bottom margin is always set to 0.
     */
    private void updateCardLayout(float slideOffset) {
        float invertoffset = 1f - slideOffset;
        int margin = (int) (initialCardMargin * invertoffset);
        float elevation = invertoffset * initialCardElevation;

        for (int i = 0; i <= 1; i++) {
            ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).setMargins(
                    margin,
                    margin,
                    margin,
                    0);
            cardView.setCardElevation(elevation);
            cardView.requestLayout();
            // The second pass applies twice the scaled margin, and that is what stays set. For
            // initialCardMargin 16 and offset 0.75, the first pass sets 4 and the second leaves 8,
            // with elevation at a quarter of the initial value. With offset 0.9 the margin is
            // (int)1.6 = 1, so 2 stays.
            margin *= 2;
        }
    }

    /**
     * Guarded so it can be called repeatedly; the fragment's stopPresenters calls it and onResume
     * registers again.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * Marks range changes as fetch-worthy and fetches at once with whatever range is stored, then
     * sets up the bottom sheet. The callback is added only after the baselines are captured, so no
     * slide scales from 0.
     */
    void onVehicleSelected(Long vehicleId) {
        isFetchPending = true;
        this.vehicleId = vehicleId;
        fetchHistoryIfConnected();
        initBottomSheet();
        captureInitialLayout();
        addBottomSheetCallback();
        inShortCardRelativeLayout.setVisibility(View.GONE);
        shortCutOpenFragLinearLayout.setVisibility(View.GONE);

    }

    /**
     * A null vehicleId builds no passbook and leaves any earlier one in place.
     */
    private void openPassbook(View view) {
        if (vehicleId != null) {
            // The last range's passbook stops taking events, or it would take the new range's too.
            if (passbookController != null) passbookController.destroy();
            passbookController = new VehiclePassbookController(view, startTimeMillis, endTimeMillis, "vehicle_detail_history");
            passbookController.loadForVehicle(vehicleId, VehiclePassbookController.PassbookMode.HISTORY);
        }
    }

    /**
     * Shrinks the sheet's side margins linearly, with top and bottom kept at 0. With
     * initialSheetMargin 24, offset 0.25 gives (int)(24 × 0.75) = 18, and offset 1 gives 0.
     */
    private void updateBottomSheetMargin(float slideOffset) {
        float invertOffset = 1f - slideOffset;
        int margin = (int) (initialSheetMargin * invertOffset);
        ((ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams()).setMargins(margin, 0, margin, 0);
        bottomSheet.requestLayout();
        if (invertOffset < 0.5f) {
            updateCardLayout(slideOffset);
        }
    }

    /**
     * Guarded because greenrobot EventBus throws when the same subscriber is registered twice;
     * both the constructor and the fragment's onResume call this.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void setTimeRange(long startTime, long endTime) {
        startTimeMillis = startTime;
        endTimeMillis = endTime;
    }

    protected void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * The loop runs twice; the second blend maps offsets 0.5 to 1 onto 0 to 1, so it gives the
     * final colour.
     */
    private void updateBackgroundColor(float slideOffset) {
        for (int i = 0; i <= 1; i++) {
            int firstColor = context.getResources().getColor(R.color.white_0);
            int secondColor = context.getResources().getColor(R.color.white_100);
            int intermediateColor = ViewColorUtils.blendColors(slideOffset, firstColor, secondColor);
            relativeLayout.setBackgroundColor(intermediateColor);
            // For an offset of 0.75, the first pass blends at 0.75 and this step yields 0.5, so
            // the colour left on the layout is the blend at 0.5. At 1.0 both passes blend at 1.0;
            // the value after the second pass is unused.
            slideOffset = (slideOffset - 0.5f) * 2;
        }
    }
}
