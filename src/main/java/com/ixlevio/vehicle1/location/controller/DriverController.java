/*
 * Keeps the driver bar of a vehicle view in step with that vehicle's driver, reacting on the main
 * thread to EventBus messages. The constructor binds the views, injects the services, registers
 * for events and wires the click handlers. setVehicleId must be called before vehicle-update
 * events can match, and onDestroy unregisters. A vehicle update loads the driver from
 * DriverDataManager into the views. A Select_driver message calls changeDriver or removeDriver. A
 * change_vehicle_success message fetches the driver by id, and a later driver-update message fills
 * the views. driverModel, vehicleId and driverId are the state these handlers share.
 */
package com.ixlevio.vehicle1.location.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.ixlevio.cards.service.CardService;
import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.DriverDataManager;
import com.ixlevio.core.analytics.AnalyticsEvents;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.driver.event.DriversEventBus;
import com.ixlevio.driver.service.DriversHttpApiService;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.ChangeDriverRequest;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.initlializer.notify.DriverManagerNotifier;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.vehicle1.analytics.EventTracker;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class is used to bind all drivers related views with the data
 */
public class DriverController {

    /**
     * These fields are assigned directly by DriverController_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.without_driver) LinearLayout withoutDriverLayout;
    @BindView(R.id.with_driver) LinearLayout withDriverLayout;
    @BindView(R.id.driver_name) TextView driverName;
    @BindView(R.id.change_driver) LinearLayout changeDriverLayout;
    @BindView(R.id.call_driver) LinearLayout callDriverLayout;
    @BindView(R.id.call_text) TextView callText;
    @BindView(R.id.name_box) LinearLayout nameBox;
    @BindView(R.id.driver_bar) RelativeLayout driverBar;
    @BindView(R.id.progress_bar_for_driver) ProgressBar progressBar;
    /**
     * Null until loadDriver finds the driver or a driver-updated message arrives, and cleared
     * again in onDestroy.
     */
    private DriverModel driverModel;
    /**
     * Null until setVehicleId runs; it is compared as text against a Vehicle's unique id.
     */
    private Long vehicleId;
    /**
     * 0L stands for no driver; showWithoutDriverLayout and onDestroy both set it.
     */
    public Long driverId;
    private Context context;

    /**
     * Filled by the inject call in the constructor.
     */
    @Inject DriversHttpApiService driverPresenter;
    @Inject ActivityNavigator vehicleDataHelper;
    @Inject CardService cardService;

    /**
     * Views are bound before listeners are set, so the handlers attach to real views. After
     * registration, events may arrive at any time until onDestroy unregisters.
     */
    public DriverController(View view) {
        ButterKnife.bind(this, view);
        ComponentFactory.getInstance().getAppComponent().inject(this);
        context = view.getContext();
        EventBus.getDefault().register(this);
        setClickListeners();
    }


    private void setClickListeners() {

        // Adding a driver opens the selection page in add mode with no permission check, unlike
        // the change button.
        withoutDriverLayout.setOnClickListener(v -> {
            openSelectDriverPage(false);
            EventTracker.INSTANCE.trackEvent(AnalyticsEvents.INSTANCE.getAddDriverEvent(), "Live View");
        });

        changeDriverLayout.setOnClickListener(v -> {
            EventTracker.INSTANCE.trackEvent(AnalyticsEvents.INSTANCE.getChangeDriverEvent(), "Live View");
            // Changing requires an access config with driverWrite true; a null config also ends in
            // the permission toast.
            if (AccessConfigManager.getInstance().getAccessConfig() != null && AccessConfigManager.getInstance().getAccessConfig().getDriverWrite()) {
                openSelectDriverPage(true);
            } else {
                ToastUtils.showShortToast(context.getResources().getString(R.string.you_do_not_have_permission));
            }

        });

        callDriverLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callDriver();
                AnalyticsTracker.logEvent("Veh_Passbook_call_driver");
                EventTracker.INSTANCE.trackEvent(AnalyticsEvents.INSTANCE.getCallDriverEvent(), "Live View");
            }
        });

        // An empty listener makes the name box clickable, so taps on it are consumed and do
        // nothing.
        nameBox.setOnClickListener(v -> {});
    }

    private void hideDriverBar() {
        driverBar.setVisibility(View.GONE);
    }

    /**
     * Dialing is left to whichever subscriber handles open_dialer_from_fragment; onGetDriverModel
     * in this class ignores that message.
     */
    private void callDriver() {
        AnalyticsTracker.logEvent("Veh_Passbook_Call driver");
        EventBus.getDefault().post(new DriversEventBus("open_dialer_from_fragment", driverModel.getPhoneNumber()));
    }

    /**
     * Requires driverModel to be non-null; both callers set it first.
     */
    private void updateDriverViews() {
        showWithDriverLayout();
        driverName.setText(driverModel.getName());
        callText.setText(driverModel.getPhoneNumber());
    }

    private void showWithDriverLayout() {
        withoutDriverLayout.setVisibility(View.GONE);
        withDriverLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showWithoutDriverLayout() {
        progressBar.setVisibility(View.GONE);
        withoutDriverLayout.setVisibility(View.VISIBLE);
        withDriverLayout.setVisibility(View.GONE);
        driverId = 0L;
    }

    /**
     * This gets called when vehicle data gets updated
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVehicleInitData(DataManagerEvent dataManagerEvent) {
        // Only successful updates of this view's vehicle are handled; the payload is cast to
        // Vehicle, so any other type under this message throws ClassCastException.
        if (dataManagerEvent.getMessage().equals("data_single_vehicle_updated_success")) {
            Vehicle vehicle = (Vehicle) dataManagerEvent.getObject();
            // String.valueOf on the Long gives, for example, "42" for 42; before setVehicleId it
            // gives "null", which matches no vehicle.
            if (vehicle.getUniqueId().equals(String.valueOf(vehicleId))) {
                // A null driver id on the vehicle switches to the no-driver layout.
                loadDriver(vehicle.getDriver());
            }
        }
    }

    /*
     * This gets called when driver data gets updated
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriversEvent(DriverManagerNotifier driverManagerNotifier) {
        switch (driverManagerNotifier.getMessage()) {
            case "notify_single_driver_updated_success":
                // The payload must be a DriverModel whose unique id parses as a long, for example
                // "17" becomes 17L; otherwise a cast or NumberFormatException is thrown.
                driverModel = (DriverModel) driverManagerNotifier.getObject();
                driverId = Long.parseLong(driverModel.getUniqueId());
                updateDriverViews();
                break;
            case "notify_single_driver_updated_failure":
                // Only the bar's visibility changes here, and nothing in this class makes the bar
                // visible again.
                hideDriverBar();
                break;
        }
    }

    /**
     * Getting the driver action from the event bus and doing the operation
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDriverModel(DriversEventBus driversEventBus) {

        switch (driversEventBus.getMessage()) {
            case "Select_driver":
                // Comparing the Long with -1L unboxes it, so the check compares values rather than
                // references; a null payload would throw here.
                Long selectedDriverId = (Long) driversEventBus.getObject();
                // -1 means the current driver is to be removed
                if (selectedDriverId == -1L) {
                    driverPresenter.removeDriver(driverModel.getVehicleId(), new ChangeDriverRequest(Long.parseLong(driverModel.getUniqueId())));
                } else {
                    AnalyticsTracker.logEvent("Veh_Passbook_Change_Driver");
                    // The loaded driver's vehicle id is preferred, with this view's vehicleId as
                    // the fallback when no driver is loaded yet.
                    if (driverModel != null) {
                        driverPresenter.changeDriver(driverModel.getVehicleId(), new ChangeDriverRequest(selectedDriverId));
                    } else {
                        driverPresenter.changeDriver(vehicleId, new ChangeDriverRequest(selectedDriverId));
                    }
                }
                break;
            case "remove_driver_success":
                // This shows the empty state and resets driverId to 0L.
                showWithoutDriverLayout();
                break;
            case "remove_driver_failure":
                ToastUtils.showShortToast((String) driversEventBus.getObject());
                break;

            case "change_vehicle_success":
                // The progress bar stays visible until a later driver-updated message reaches
                // showWithDriverLayout, or a failure hides the whole bar.
                progressBar.setVisibility(View.VISIBLE);
                driverId = (Long) driversEventBus.getObject();
                driverPresenter.getDriver(driverId);
                break;
        }
    }

    /**
     * With driverRead permission, the progress bar shows until vehicle data arrives; without it,
     * or with no access config, the bar is hidden.
     */
    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
        if (AccessConfigManager.getInstance().getAccessConfig() != null && AccessConfigManager.getInstance().getAccessConfig().getDriverRead()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            driverBar.setVisibility(View.GONE);
        }
    }

    /**
     * If the id is not found in DriverDataManager, the views are left unchanged and any visible
     * progress bar keeps showing.
     */
    private void loadDriver(Long driver) {
        if (driver != null) {
            driverModel = (DriverDataManager.getInstance().getItemFromId(driver));
            if (driverModel != null) {
                updateDriverViews();
            }
        } else {
            showWithoutDriverLayout();
        }
    }

    /**
     * Open page for selecting driver
     */
    private void openSelectDriverPage(boolean forEditDriver) {
        // The flag is true when coming from the change button and false when coming from the add
        // button.
        EventBus.getDefault().post(new DriversEventBus("open_select_driver_page", forEditDriver));
    }

    public void onDestroy() {
        // The chained assignment boxes 0L once and gives the same value to both ids; unregistering
        // afterwards stops further event handling.
        driverId = vehicleId = 0L;
        driverModel = null;
        EventBus.getDefault().unregister(this);
    }
}
