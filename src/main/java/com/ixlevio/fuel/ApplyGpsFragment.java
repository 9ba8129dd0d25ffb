/*
 * A fragment screen where the user types a quantity and taps apply to pass it to the injected
 * GpsApplier, then waits for the result over EventBus. The base class supplies the layout from
 * setViewId, binds views through bindButterKnife and then calls onFragmentViewInflated, which
 * fills a fixed feature comparison list and wires the button. Result events reach the fragment on
 * the main thread only while it is started, because it registers in onStart and unregisters in
 * onStop. The applying flag links the click handler and the event handler: it is set once a
 * request starts and cleared by either result message.
 */
package com.ixlevio.fuel;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyGpsFragment extends BaseFragment {

    /**
     * These four view fields are filled by ApplyGpsFragment_ViewBinding during bindButterKnife and
     * set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.et_quantity)
    AppCompatEditText etQuantity;
    @BindView(R.id.button_apply)
    Button buttonApply;
    @BindView(R.id.rv_features)
    RecyclerView rvFeatures;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Holds the binding returned by ButterKnife.bind; unbinding it a second time throws
     * IllegalStateException.
     */
    private Unbinder unbinder;
    // Set while an apply request is in flight to ignore repeated taps
    private boolean applying;

    /**
     * Filled by setupComponents through the application component, and it must be set before the
     * apply button is tapped.
     */
    @Inject
    GpsApplier gpsApplier;

    /**
     * Uses a vertical, non-reversed list whose adapter is built once, from buildFeatureList, each
     * time the view is inflated.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvFeatures.setLayoutManager(layoutManager);
        FeaturesInfoAdapter adapter = new FeaturesInfoAdapter(buildFeatureList());
        rvFeatures.setAdapter(adapter);
    }

    public static ApplyGpsFragment newInstance() {
        return new ApplyGpsFragment();
    }

    /**
     * Builds a fixed list of 15 rows, each pairing a label with two icons. The first icon is the
     * tick on every row; the second is the tick only for over speeding, idling and temperature,
     * and the cross on the other twelve.
     */
    private List<FeatureItem> buildFeatureList() {
        List<FeatureItem> featureItems = new ArrayList<>();

        featureItems.add(new FeatureItem(getString(R.string.real_time_tracking), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.ignition), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.over_speeding_report), R.drawable.ic_green_fill_tick, R.drawable.ic_green_fill_tick));
        featureItems.add(new FeatureItem(getString(R.string.vehicle_lock), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.idling_report), R.drawable.ic_green_fill_tick, R.drawable.ic_green_fill_tick));
        featureItems.add(new FeatureItem(getString(R.string.year_device_warranty), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.sos_button), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.fuel_monitoring), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.temperature_monitoring), R.drawable.ic_green_fill_tick, R.drawable.ic_green_fill_tick));
        featureItems.add(new FeatureItem(getString(R.string.location_history_days), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.geo_fencing), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.geo_tagging), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.nearest_vehicle_locator), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.nearest_fuel_pump_locator), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));
        featureItems.add(new FeatureItem(getString(R.string.driver_verification), R.drawable.ic_green_fill_tick, R.drawable.ic_red_cross));

        return featureItems;
    }

    @Override
    public void bindButterKnife(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only the two message strings below are handled and any other message is ignored. Both clear
     * the in-flight flag and hide the progress bar before acting on the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GpsStatusEvent gpsStatusEvent) {
        switch (gpsStatusEvent.getMessage()) {
            case "gps_applied_success":
                applying = false;
                progressBar.setVisibility(View.GONE);
                // Finishes the whole host activity, not only this fragment.
                getAppCompatActivity().finish();
                break;
            case "gps_applied_failure":
                applying = false;
                progressBar.setVisibility(View.GONE);
                // The event object is cast to String and shown twice, once as the inline error and
                // once as a toast.
                showErrorMessage((String) gpsStatusEvent.getObject());
                ToastUtils.showShortToast((String) gpsStatusEvent.getObject());
                break;
        }
    }

    @Override
    public void onFragmentViewInflated() {
        setupRecyclerView();
        // The analytics event is logged on every tap, including taps ignored while a request is in
        // flight. Empty text and text that will not parse as an int (for example "12a", or
        // "3000000000", which is beyond int range) both show the same error. Text such as "5"
        // leads to applyGps(5).
        buttonApply.setOnClickListener((View v) -> {
            AnalyticsTracker.trackEvent("Frag_GPS_Apply");
            if (!applying) {
                if (!TextUtils.isEmpty(etQuantity.getText())) {
                    try {
                        gpsApplier.applyGps(Integer.parseInt(etQuantity.getText().toString()));
                        // This is set only after applyGps returns, so a parse failure leaves the
                        // button ready for another try.
                        applying = true;
                        progressBar.setVisibility(View.VISIBLE);
                    } catch (NumberFormatException numberFormatException) {
                        showErrorMessage(getString(R.string.please_enter_valid_quantity));
                    }
                } else {
                    showErrorMessage(getString(R.string.please_enter_valid_quantity));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so result events are delivered only between these
        // two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setupComponents() {
        // Fills the @Inject fields from the application's component.
        LocoApplication
                .getInstance()
                .getAppComponent().inject(this);
    }

    @Override
    public String getScreenName() {
        return "Apply_Gps_Fragment";
    }

    @Override
    public int setViewId() {
        // The layout must contain et_quantity, button_apply, rv_features and progress_bar, because
        // the generated binding requires all four.
        return R.layout.fragment_apply_gps;
    }
}
