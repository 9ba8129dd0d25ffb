/*
 * Shows a map-tile placeholder and reports whether the selected vehicle is invalid. It shares
 * VehicleDetailViewModel with its activity; while observing, it checks each vehicle id update with
 * VehicleManager and posts the result to the refresh event. MessageEvents on the default EventBus
 * turn observation on and off, and they arrive only between onStart and onStop. The message
 * "no_gps_fragment" starts observation, and any other non-empty message stops it.
 */
package com.ixlevio.fuel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.core.events.MessageEvent;
import com.ixlevio.vehicle1.tabs.VehicleDetailViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoGpsFragment extends BaseFragment {

    @BindView(R.id.placeholder)
    LinearLayout placeholder;

    private VehicleDetailViewModel viewModel;

    private LiveData<Long> vehicleIdLiveData;

    /**
     * Keeps observeGpsStatus from adding a second observer while one is active.
     */
    private boolean observingGps;

    public static Fragment newInstance(long vehicleId) {
        NoGpsFragment fragment = new NoGpsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("vehicle_id", vehicleId);
        fragment.setArguments(bundle);
        // The new fragment has no activity yet, so initViewModel does nothing and the call returns
        // early with observingGps still false; observation actually starts with the first
        // "no_gps_fragment" message.
        fragment.observeGpsStatus();
        return fragment;
    }

    private void initViewModel() {
        if (getActivity() != null && viewModel == null) {
            // Scoped to the activity, so this fragment gets the same view model instance as
            // anything else using the activity as the provider owner.
            viewModel = new ViewModelProvider(getActivity()).get(VehicleDetailViewModel.class);
        }
        if (vehicleIdLiveData == null && viewModel != null) {
            vehicleIdLiveData = viewModel.getVehicleIdUpdates();
        }
    }

    private void observeGpsStatus() {
        initViewModel();
        if (vehicleIdLiveData == null) {
            return;
        }
        // With the fragment as lifecycle owner, updates arrive only while it is at least started,
        // and the observer is removed when it is destroyed.
        vehicleIdLiveData.observe(this, vehicleId -> {
            VehicleManager vehicleManager = VehicleManager.getInstance();
            boolean isInvalid = vehicleManager.isVehicleInvalid(vehicleId);
            // postValue delivers the result on the main thread later, not within this callback.
            viewModel.getRefreshEvent().postValue(isInvalid);
        });
        observingGps = true;
    }

    @Override
    public void bindButterKnife(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onFragmentViewInflated() {
        placeholder.setBackgroundResource(R.drawable.bg_map_tiles);
    }

    @Override
    public void setupComponents() {

    }

    @Override
    public int setViewId() {
        return R.layout.no_gps_fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(NoGpsFragment.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(NoGpsFragment.this)) {
            EventBus.getDefault().unregister(NoGpsFragment.this);
        }
    }

    @Subscribe
    public void reset(MessageEvent event) {
        String position = event.getMessage();
        if (TextUtils.isEmpty(position)) {
            return;
        }
        // The match ignores case, so "NO_GPS_FRAGMENT" also starts observation.
        if (position.equalsIgnoreCase("no_gps_fragment")) {
            if (!observingGps) {
                observeGpsStatus();
            }
        } else {
            // Removing this owner's observers resets the flag, so a later "no_gps_fragment"
            // message can observe again.
            if (vehicleIdLiveData != null && vehicleIdLiveData.hasObservers()) {
                vehicleIdLiveData.removeObservers(this);
                observingGps = false;
            }
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
