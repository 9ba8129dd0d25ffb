/*
 * Drives a vehicle's live view tab by building a LocationController, DriverConsignerPresenter and
 * DriverController over the inflated view in setupController. Lifecycle callbacks forward pause,
 * resume and teardown to them. onValueChanged stores the chosen vehicle id and, unless forced,
 * hands it to all three. The location controller's tab callback writes into an activity-scoped
 * VehicleDetailViewModel. A main-thread EventBus handler turns DriversEventBus messages into
 * navigation through the injected navigator.
 */
package com.ixlevio.vehicle1.location.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;

import com.bharattrackingais.R;
import com.ixlevio.appconfig.InAppNotificationManager;
import com.ixlevio.driver.event.DriversEventBus;
import com.ixlevio.common.base.BaseFragment3;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.location.controller.DriverController;
import com.ixlevio.vehicle1.location.controller.LocationController;
import com.ixlevio.vehicle1.consigner.DriverConsignerPresenter;
import com.ixlevio.vehicle1.presenter.LocationPresenter;
import com.ixlevio.vehicle1.duty.callback.CompanyListener;
import com.ixlevio.vehicle1.tabs.VehicleDetailViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveViewFragment extends BaseFragment3 implements CompanyListener {

    private DriverConsignerPresenter mapPresenter;
    private LocationController locationController;
    private DriverController driverController;
    /**
     * Last id received through onValueChanged; 0 until the first call.
     */
    private long selectedVehicleId;
    LocationPresenter locationPresenter;
    ActivityNavigator navigator;

    private VehicleDetailViewModel viewModel;

    /**
     * Only locationController is null-checked; mapPresenter and driverController are expected to
     * exist already from setupController.
     */
    private void updateSelectedVehicle() {
        // Pass event to location controller
        if (locationController != null) {
            locationController.onVehicleChanged(selectedVehicleId);
        }

        mapPresenter.setVehicleId(selectedVehicleId);
        driverController.setVehicleId(selectedVehicleId);
    }

    @Override
    public void onValueChanged(long vehicleId, boolean force) {
        this.selectedVehicleId = vehicleId;
        if (!force) {
            updateSelectedVehicle();
        }
    }

    @Override
    public String getScreenName() {
        return "Vehicle_Item_Live_View";
    }

    @Override
    public void initSearch(SearchView searchView) {
            /* nothing to be done here */
    }

    @Override
    public void onMenuItemActionCollapse() {
            /* nothing to be done here */
    }

    @Override
    public void onMenuItemActionExpand() {
            /* nothing to be done here */
    }

    /**
     * Does nothing until setupController has created the location controller.
     */
    public void refreshLocation() {
        if (locationController != null) {
            locationController.expandSheet();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the tab chosen here is shared with other users of the same
        // VehicleDetailViewModel in that activity.
        viewModel = new ViewModelProvider(this.getActivity()).get(VehicleDetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before the layout is set up, filling locationPresenter and navigator
        // through LiveViewFragmentInjector.
        ComponentFactory.getInstance().getAppComponent().getFragmentComponent().inject(this);
        setHasOptionsMenu(true);
        return setupUI(inflater, container, R.layout.fragment_vehicle_location);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown calls the controllers directly, so it relies on setupController having run for
        // this view.
        ComponentFactory.getInstance().getAppComponent().releaseComponent();
        mapPresenter.onDestroy();
        locationController.stopRecurring();
        locationController.onDestroy();
        driverController.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationController.resumePassbook();
        // Event bus registration lasts only while the fragment is resumed and is restored in
        // onResume.
        locationController.unregisterEventBus();
        mapPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        locationController.pausePassbook();
        locationController.registerEventBus();
        mapPresenter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the in-app notification in its container when the manager allows it for this
        // screen, otherwise dismisses one that has finished.
        if (InAppNotificationManager.INSTANCE.shouldShowNotification(4)) {
            showInAppNotif(R.id.inAppNotifContainer, "Live View");
        } else {
            dismissInAppIfFinished();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            /* nothing to be done here */
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            /* nothing to be done here */
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openPage(DriversEventBus event) {
        // For this message the event object must be a Boolean, because the cast unboxes it; null
        // would throw. The current driverId from driverController is passed along.
        if (event.getMessage().equals("open_select_driver_page")) {
            navigator.openSelectDriverPage(getActivity(), (boolean) event.getObject(), driverController.driverId);
        } else if (event.getMessage().equals("open_dialer_from_fragment")) {
            // Here the event object is cast to the String handed to the dialer.
            navigator.openDialer(getActivity(), (String) event.getObject());
        }
    }

    @Override
    protected void setupController(View view) {
        super.setupController(view);
        // The callback forwards each tab chosen inside the location views to the shared view
        // model.
        locationController = new LocationController(getChildFragmentManager(), view, this, tab -> {
            viewModel.selectTab(tab);
        });

        mapPresenter = new DriverConsignerPresenter(getActivity(), this);
        driverController = new DriverController(view);
    }

    @Override
    public void onCompanyUpdated(Company company) {
    }

    @Override
    public String getMessageKey() {
        return "Live View";
    }
}
