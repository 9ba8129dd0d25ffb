/*
 * Drives a live vehicle-location screen: it binds views, shows the vehicle on a Google map with a
 * pulsing circle, and keeps the address, movement status, speed and sensor rows current. A session
 * starts with onVehicleChanged, which resets per-vehicle state, reads the cached vehicle and
 * requests the map. A success DataManagerEvent for the same vehicle then draws the marker and,
 * once per vehicle, starts a Handler loop that observes a LiveData of Location from
 * locationRepository. Fields such as vehicle, lastLatLng, circleColor and the initialized and
 * dataLoaded flags are shared by the map callback, the event handler and the location observer,
 * each reading what the others wrote. Full-screen map mode, the bottom sheet and the fuel-pump
 * markers are toggled from click and back-key listeners, and onDestroy tears down animators,
 * observers, the bus registration and view bindings.
 */
package com.ixlevio.vehicle1.location.controller;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.cards.service.CardService;
import com.ixlevio.common.controller.BaseController;
import com.ixlevio.common.widget.ImprovedBottomSheetBehavior;
import com.ixlevio.common.widget.smoothprogressbar.SmoothProgressBar;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.landing.vehiclefragment.model.Location;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.network.NetworkUtils;
import com.ixlevio.geo.ErrorLogger;
import com.ixlevio.utils.analytics.AnalyticsEvents;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.utils.CurrencyFormatter;
import com.ixlevio.utils.DensityUtils;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.data.AppInitialiser;
import com.ixlevio.map.VehicleMapCamera;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.vehicle1.ContactCallback;
import com.ixlevio.vehicle1.analytics.EventTracker;
import com.ixlevio.vehicle1.duty.callback.CompanyListener;
import com.ixlevio.vehicle1.passbook.error.PassbookException;
import com.ixlevio.vehicle1.icon.factory.IconFactory;
import com.ixlevio.vehicle1.passbook.VehiclePassbookController;
import com.ixlevio.vehicle1.sensor.SensorViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationController extends BaseController {

    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.mov_short_card_count)
    TextView movCount;
    @BindView(R.id.prepaid_card_number)
    TextView prepaidCardNumber;
    @BindView(R.id.fuel_card_number)
    TextView fuelCardNumber;

    @BindView(R.id.top_card)
    CardView cardView;
    @BindView(R.id.bottom_sheet_cardview)
    CardView bottomSheet;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.vehicle_input)
    LinearLayout vehicleInputLayout;
    @BindView(R.id.tv_last_updated)
    TextView lastUpdateStatus;
    @BindView(R.id.progressbar)
    SmoothProgressBar smoothProgressBar;
    @BindView(R.id.iv_image_motion)
    ImageView imageMotion;
    @BindView(R.id.location)
    TextView locationText;
    @BindView(R.id.last_movement)
    TextView lastMovementText;
    @BindView(R.id.cv_view_reports)
    CardView viewReportsCard;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.zoom)
    FloatingActionButton zoom;
    @BindView(R.id.speed_distance_card)
    RelativeLayout speedDistanceCard;
    @BindView(R.id.in_short_card)
    RelativeLayout inShortCard;
    @BindView(R.id.button_map_view)
    ImageView mapToggleButton;
    @BindView(R.id.fuel_card_image)
    ImageView fuelImage;
    @BindView(R.id.prepaid_card_image)
    ImageView prepaidImage;
    @BindView(R.id.recenter)
    FloatingActionButton recenter;
    @BindView(R.id.speed_value_short_card)
    TextView speedValue;
    @BindView(R.id.pumps_toggle)
    FloatingActionButton pumpToggle;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    /**
     * Created in mapReadyCallback and null before it; refreshMap and the map control listeners are
     * only reached after that callback has run.
     */
    private VehicleMapCamera mapManager;
    /**
     * True while the map fills the screen; only enterFullMap and exitFullMap change it.
     */
    private boolean fullScreen;
    private FuelPumpOverlay pumpOverlay;
    private FragmentManager fragmentManager;
    private View view;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private LiveData<Location> locationData;
    private Circle circle;
    /**
     * Latest known vehicle position, set from the cached vehicle and from live updates and nulled
     * on a vehicle change; drawing, recentering and the movement check in the location observer
     * all read it.
     */
    private LatLng lastLatLng;
    private int sheetMargin = 0;
    private int cardMargin = 0;
    /**
     * Set on the first success event for a vehicle so polling starts only once; onVehicleChanged
     * resets it to false.
     */
    private boolean initialized = false;
    /**
     * Colour of the pulse circle, written by updateMovementStatus and read by createCircle and
     * startAnimations; it is 0 until a status has been applied.
     */
    private int circleColor = 0;
    /**
     * True once refreshMap has drawn the marker; while it is false, each success event asks for
     * the map again.
     */
    private boolean dataLoaded = false;
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    private ValueAnimator pulseAnimator;
    /**
     * A single instance is reused for the controller's whole life, so startAnimations must clear
     * its listeners before adding a new one.
     */
    private ValueAnimator radiusAnimator = ValueAnimator.ofInt(10, 150);
    CardService locationRepository;
    IconFactory markerIconProvider;

    private Vehicle vehicle;
    /**
     * Stays -1 until onVehicleChanged supplies an id; it is turned into a string when matching
     * events and loading the cached vehicle.
     */
    private long vehicleId = -1;

    private Unbinder unbinder;

    Handler handler;

    SensorViewBinder sensorViewBinder;
    private ImprovedBottomSheetBehavior bottomSheetBehavior;

    private CompanyListener dutyListener;
    private ContactCallback navigator;
    ActivityNavigator unitConverter;

    MapUtils addressResolver;

    private Context context;

    private VehiclePassbookController passbookController;

    /**
     * Order matters here: views are bound before the bottom sheet behaviour and the click
     * listeners use them. The listener fields used by setupCardClicks are already set, because
     * field initialisers run before this constructor body. Map controls are not bound here;
     * bindControls runs only from the map-ready callback, once mapManager and pumpOverlay exist.
     */
    public LocationController(FragmentManager fragmentManager, View parentView, CompanyListener companyListener, ContactCallback sharedNavigator) {

        this.view = parentView;
        this.fragmentManager = fragmentManager;
        this.dutyListener = companyListener;
        this.navigator = sharedNavigator;
        context = parentView.getContext();
        this.mapFragment = (SupportMapFragment) this.fragmentManager.findFragmentById(R.id.map);
        bindViews(parentView);
        registerEventBus();
        subscribeToDataManager();
        bottomSheetBehavior = ImprovedBottomSheetBehavior.from(bottomSheet);
        setupCardClicks();
        initPassbook();
    }

    /**
     * Called from mapReadyCallback, so mapManager is set before any of these listeners can fire.
     * Recenter does nothing until a position is known, and zoom flips between the two map modes
     * using fullScreen. The pump button is ignored while pumpOverlay is null; otherwise it changes
     * visibility, markers and icon together, so the icon always matches the state just set.
     */
    private void bindControls() {
        if (recenter != null) {
            recenter.setOnClickListener(v -> {
                if (lastLatLng != null) {
                    mapManager.followVehicle(lastLatLng);
                }
            });
        }

        zoom.setOnClickListener(v -> {
            if (fullScreen) {
                exitFullMap();
            } else {
                enterFullMap();
                EventTracker.INSTANCE.trackEvent(AnalyticsEvents.INSTANCE.getMapMaximised(), "Live View");
            }
        });

        pumpToggle.setOnClickListener(v -> {
            if (pumpOverlay != null) {
                if (pumpOverlay.arePumpsShown()) {
                    pumpOverlay.setPumpsVisible(false);
                    pumpOverlay.hideMarkers();
                    AnalyticsTracker.logEvent("Hide_Fuel_Pumps");
                    pumpToggle.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pump_hide_blue));
                } else {
                    pumpOverlay.setPumpsVisible(true);
                    pumpOverlay.showMarkers();
                    AnalyticsTracker.logEvent("Show_Fuel_Pumps");
                    pumpToggle.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pump_show_blue));
                    EventTracker.INSTANCE.trackEvent(AnalyticsEvents.INSTANCE.getShowFuelPumps(), "Live View");
                }
            }
        });
    }

    /**
     * The top card and the sheet both log the sheet state before toggling, so the logged state is
     * the one before the change.
     */
    private View.OnClickListener cardClickListener = v -> {
        AnalyticsTracker.logSheetEvent(bottomSheetBehavior.getState(), "Location_Card_Click");
        toggleSheet();
    };
    private View.OnClickListener sheetClickListener = v -> {
        AnalyticsTracker.logSheetEvent(bottomSheetBehavior.getState(), "Sheet_Click");
        toggleSheet();
    };
    /**
     * Passes the Reports destination to the shared navigator instead of opening it here.
     */
    private View.OnClickListener reportsClickListener = v -> {
        EventTracker.INSTANCE.trackEvent(AnalyticsEvents.INSTANCE.getViewReportsClicked(), "Live View");
        navigator.onResult("Reports");
    };

    /**
     * Wires the card, sheet and reports clicks and the back key; this runs from the constructor,
     * before the map exists.
     */
    private void setupCardClicks() {
        cardView.setOnClickListener(cardClickListener);
        bottomSheet.setOnClickListener(sheetClickListener);
        viewReportsCard.setOnClickListener(reportsClickListener);
        setupBackKey();
    }

    private void toggleSheet() {
        // The sheet is toggled only when it is expanded or collapsed. In any other state it is
        // left alone, but the margins are still reapplied.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // The 60 dp peek height is converted to pixels and set only on the expand path.
            bottomSheetBehavior.setPeekHeight(DensityUtils.dpToPxInt(60.0F));
        }
        applySheetMargin(sheetMargin);
        applyCardMargin(cardMargin);
    }

    /**
     * Looks up the vehicle through VehicleManager.getAndFetch, using its id as a string. When
     * nothing comes back, the screen waits for the DataManagerEvent. When the vehicle has a
     * location, lastLatLng, speed and the text rows are filled, which gives refreshMap a position
     * to draw at.
     */
    private void loadCachedVehicle() {
        String message = "getDataForViews: " + vehicleId;
        vehicle = VehicleManager.getInstance().getAndFetch(String.valueOf(vehicleId));

        if (vehicle == null) {
            return;
        }

        String foundMessage = "getDataForViews: " + vehicleId;

        if (vehicle.getLocation() != null) {
            updateSpeedFromVehicle(vehicle);
            updateViews();
        }
    }

    /**
     * The first call requests the map asynchronously and the callback draws. Later calls redraw at
     * once, because the map is kept in googleMap.
     */
    private void ensureMapReady() {
        if (googleMap == null) {
            mapFragment.getMapAsync(mapReadyCallback);
        } else {
            refreshMap();
        }
    }

    /**
     * Stores the map and builds the camera wrapper with gestures and compass turned off. It then
     * attaches the map-type toggle and creates the pump overlay before drawing. refreshMap must
     * come after the overlay is created, because it calls pumpOverlay.initPumpHelper.
     */
    private OnMapReadyCallback mapReadyCallback = googleMap -> {
        this.googleMap = googleMap;
        mapManager = new VehicleMapCamera(googleMap, context);
        addressResolver.bindMapTypeToggle(mapToggleButton, mapManager);
        addressResolver.trackMapTypeToggle(mapToggleButton, mapManager, "Live View");
        mapManager.setGesturesEnabled(false);
        mapManager.addCameraIdleListener();
        mapManager.setCompassEnabled(false);
        pumpOverlay = new FuelPumpOverlay(googleMap);
        refreshMap();
        bindControls();
    };

    /**
     * Both ids start at 0; onVehicleChanged passes the vehicle id later through loadForVehicle.
     */
    private void initPassbook() {
        Long id = 0L;
        passbookController = new VehiclePassbookController(view, id, id, "vehicle_detail_live");
    }

    private void collapseSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Callers make sure googleMap, vehicle.getLocation() and lastLatLng are non-null. Clearing the
     * map removes every earlier marker and circle, so the car marker and circle are rebuilt on
     * each call, and the marker is rotated to the location's orientation. createCircle must run
     * before startAnimations, because the animators' listeners write to the circle field; the
     * circle starts at a zero position and is moved to lastLatLng afterwards.
     */
    private void drawVehicleMarker() {
        googleMap.clear();
        mapManager.cancelAnimation();
        mapManager.animateCameraTo(lastLatLng, null);
        Marker marker = mapManager.addCarMarker(lastLatLng);
        mapManager.setMarkerIcon(marker, markerIconProvider.getSelectedIcon().getIconRes());
        marker.setRotation(vehicle.getLocation().getOrientation());
        createCircle(VehicleMapCamera.Companion.getZERO_LATLNG());
        startAnimations();
        circle.setCenter(lastLatLng);
    }

    /**
     * Skipped when no vehicle is loaded. The movement row is rewritten only when an address
     * resolves for the vehicle's location; otherwise the previous address and status stay on
     * screen.
     */
    private void updateViews() {
        if (vehicle != null) {
            updateSensors(vehicle);
            movCount.setText(String.valueOf(vehicle.getMovements()));
            String address = addressResolver.getAddress(vehicle.getLocation());
            if (address != null) {
                updateMovementStatus(vehicle.getMovementSince(), vehicle.getMovementStatus(), address);
            }
        }
    }

    /**
     * The frame layout is made focusable and given focus so that it receives key events. Back is
     * consumed only on key-up while the map is full screen; returning false otherwise lets the
     * back press continue as usual.
     */
    private void setupBackKey() {

        frameLayout.setFocusableInTouchMode(true);
        frameLayout.requestFocus();
        frameLayout.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (fullScreen) {
                        exitFullMap();
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /**
     * Hides the location layout and the bottom sheet, then posts two events on the default
     * EventBus carrying hide messages for the bottom navigation and the action bar. exitFullMap
     * mirrors each step, so the two methods must change together.
     */
    private void enterFullMap() {
        zoom.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_map_minimize));
        AnalyticsTracker.logEvent("Veh_Detail_Map_Max");
        locationLayout.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.GONE);
        EventBus.getDefault().post(new PassbookException("hide_bottom_navigation_view"));
        EventBus.getDefault().post(new PassbookException("hide_action_bar"));
        fullScreen = true;
    }

    private void exitFullMap() {
        AnalyticsTracker.logEvent("Veh_Detail_Map_Min");
        zoom.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_map_expand));
        locationLayout.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new PassbookException("show_bottom_navigation_view"));
        EventBus.getDefault().post(new PassbookException("show_action_bar"));
        fullScreen = false;
    }

    /**
     * None of the non-private fields handler, locationRepository, markerIconProvider,
     * sensorViewBinder and addressResolver is assigned in this class, so their values come from
     * outside it. The constructor calls this before anything reads them.
     */
    private void subscribeToDataManager() {
        ComponentFactory.getInstance().getAppComponent().inject(this);
    }

    /**
     * Resets the camera, then draws only when the vehicle has a location. A location without a
     * lastLatLng is reported through ErrorLogger instead of being drawn. dataLoaded becomes true
     * only after a draw, which stops the event handler from requesting the map again.
     */
    private void refreshMap() {
        mapManager.resetCamera();
        if (vehicle != null && vehicle.getLocation() != null) {
            if (lastLatLng != null) {
                drawVehicleMarker();
                pumpOverlay.initPumpHelper();
                dataLoaded = true;
            } else {
                ErrorLogger.logLocationError(vehicle.getVehicleNumber());
            }
        }
    }

    /**
     * The pulse fades the circle's fill from the current circleColor to 0, which as an ARGB int is
     * fully transparent, over 2000 ms and repeats forever. A new pulse animator is built on each
     * call so it picks up the latest colour. The radius animator runs from 10 to 150 metres; its
     * old listeners are removed first, or each call would stack another one.
     */
    private void startAnimations() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.end();
        }
        pulseAnimator = ValueAnimator.ofObject(colorEvaluator, circleColor, 0);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.addUpdateListener(animation -> circle.setFillColor((Integer) animation.getAnimatedValue()));
        pulseAnimator.start();
        if (radiusAnimator.isRunning()) {
            radiusAnimator.end();
        }
        radiusAnimator.setDuration(2000);
        radiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        radiusAnimator.removeAllUpdateListeners();
        radiusAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            circle.setRadius((double) value);
        });
        radiusAnimator.start();
    }

    /**
     * The context must be a LifecycleOwner, since it is cast to one both here and in
     * observeLocation.
     */
    private void removeLiveObserver() {
        if (locationData != null) {
            locationData.removeObservers((LifecycleOwner) context);
        }
    }

    /**
     * When the current LiveData already has an active observer, this shows the network status and
     * calls fetchLocation again, and the returned value is not used in that branch. Otherwise it
     * fetches a LiveData for vehicleId and observes it. After onVehicleChanged has removed the
     * observers, this second path runs and attaches to the new vehicle.
     */
    private void observeLocation() {
        if (locationData != null && locationData.hasActiveObservers()) {
            NetworkUtils.showNetworkStatus(view);
            locationRepository.fetchLocation(vehicleId);
        } else {
            locationData = locationRepository.fetchLocation(vehicleId);
            locationData.observe((LifecycleOwner) context, location -> {
                if (location != null) {
                    // The pulse is rebuilt before updateMovementStatus below sets circleColor, so
                    // it uses the colour from the previous update.
                    startAnimations();
                    LatLng newLocation = location.getLatLng();
                    if (newLocation != null) {
                        // The circle is animated only when a previous position exists and the
                        // latitude or longitude has changed. For example, nothing moves when
                        // onVehicleChanged nulled lastLatLng and no cached location restored it.
                        // This check must come before updateSpeed, which overwrites lastLatLng
                        // with the new position.
                        LatLng currentLocation = lastLatLng;
                        if (currentLocation != null
                                && (currentLocation.latitude != newLocation.latitude || currentLocation.longitude != newLocation.longitude)) {
                            updateCircle(newLocation, location.getOrientation());
                        }
                    }
                    updateSpeed(location);
                    String address = addressResolver.getAddress(location);
                    String fetchingText = context.getString(R.string.fetching_loc);
                    // While no address resolves, the fetching_loc string is shown in its place.
                    String selectedAddress = address == null ? fetchingText : address;
                    updateMovementStatus(location.getMovementSince(), location.getMovementStatus(), selectedAddress);
                    setStatusText(location.getMovementStatus(), location.getLastUpdatedAt());
                    // Sensor rows are refreshed only for a non-empty list and once VehicleManager
                    // is initialised. The list is stored on the vehicle so that updateSensors
                    // reads it from there.
                    if (location.getVehicleSensorList() != null && !location.getVehicleSensorList().isEmpty()) {
                        if (VehicleManager.getInstance().isInitialised()) {
                            if (vehicle != null) {
                                vehicle.setVehicleSensorList(location.getVehicleSensorList());
                                updateSensors(vehicle);
                            } else {
                                ErrorLogger.logVehicleObjectNotFound(vehicle);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears every pending callback and message on the handler, so at most one chain of
     * recurringTask is queued. It then starts the chain after the
     * DELAY_INIT_RECURRING_CALL_FOR_LOCATION integer resource.
     */
    public void startRecurring() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(recurringTask, context.getResources()
                .getInteger(R.integer.DELAY_INIT_RECURRING_CALL_FOR_LOCATION));

    }

    /**
     * The check is needed because EventBus throws when the same subscriber registers twice.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread and handles only the success and failure messages; any other message
     * is ignored. On success, the marker is redrawn when the map and a position already exist, and
     * the map is requested until a draw has happened. The first success for a vehicle hides the
     * progress bar and starts polling, and initialized keeps later successes from restarting the
     * loop until onVehicleChanged clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVehicleInitData(DataManagerEvent dataManagerEvent) {
        if (dataManagerEvent.getMessage().equals("data_single_vehicle_updated_success")) {
            Vehicle updated = (Vehicle) dataManagerEvent.getObject();
            // An update of another vehicle is not this screen's.
            if (updated != null && !updated.getUniqueId().equals(String.valueOf(vehicleId))) {
                return;
            }
            // A null payload passes the filter and clears vehicle, which is why each later step
            // checks for null.
            vehicle = updated;
            if (vehicle != null) {
                updateSpeedFromVehicle(vehicle);
            }
            if (googleMap != null && vehicle != null && vehicle.getLocation() != null && lastLatLng != null) {
                drawVehicleMarker();
            }

            if (!dataLoaded) {
                ensureMapReady();
            }
            updateViews();
            if (!initialized) {
                progressBar.setVisibility(View.GONE);
                startRecurring();
            }
            initialized = true;
            if (vehicle != null) {
                dutyListener.onCompanyUpdated(vehicle.getActiveDuty());
            }
        } else if (dataManagerEvent.getMessage().equals("data_single_vehicle_updated_failure")) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * Resets each per-vehicle flag and the position before loading, so the next success event is
     * treated as the first and the map is redrawn. Removing the observers and handler callbacks
     * stops updates for the previous vehicle and makes the next poll create a fresh LiveData.
     * Nothing is loaded unless AppInitialiser reports it is initialised; once loading starts, the
     * progress bar stays visible until a success or failure event hides it.
     */
    public void onVehicleChanged(long vehicleId) {
        lastUpdateStatus.setText("");
        this.initialized = false;
        this.dataLoaded = false;
        lastLatLng = null;
        this.vehicleId = vehicleId;

        removeLiveObserver();
        handler.removeCallbacksAndMessages(null);
        if (AppInitialiser.getInstance().isInitialised()) {
            progressBar.setVisibility(View.VISIBLE);
            loadCachedVehicle();
            collapseSheet();
            ensureMapReady();
            if (passbookController != null) {
                passbookController.loadForVehicle(vehicleId, VehiclePassbookController.PassbookMode.LIVE_DATA);
            }
            // Each new vehicle starts with the short card shown and the speed-distance card
            // hidden.
            speedDistanceCard.setVisibility(View.GONE);
            inShortCard.setVisibility(View.VISIBLE);
        }
    }

    // Polls the live location and reschedules itself.
    private Runnable recurringTask = new Runnable() {
        @Override
        public void run() {
            // Each run calls observeLocation, then queues itself again after the
            // INIT_RECURRING_DURATION_FOR_LOCATION resource. The chain ends only through
            // stopRecurring or removeCallbacksAndMessages on the handler.
            observeLocation();
            handler.postDelayed(this, context.getResources()
                    .getInteger(R.integer.INIT_RECURRING_DURATION_FOR_LOCATION));
        }
    };

    /**
     * Delegates to refreshIfPending on the passbook controller when one exists.
     */
    public void pausePassbook() {
        if (passbookController != null) {
            passbookController.refreshIfPending();
        }
    }

    /**
     * Lets callers open the sheet from outside; unlike toggleSheet, it does not reapply the
     * margins or the peek height.
     */
    public void expandSheet() {
        String.valueOf(bottomSheetBehavior.getState());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Sets equal left, top and right margins with a zero bottom margin, then requests layout so
     * the change is applied; a null card is skipped.
     */
    private void applyCardMargin(int margin) {
        if (cardView != null) {
            ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).setMargins(margin, margin, margin, 0);
            cardView.requestLayout();
        }
    }

    /**
     * The input layout is hidden for a null or empty sensor list and shown otherwise, with its
     * rows bound by sensorViewBinder.
     */
    private void updateSensors(Vehicle vehicle) {
        if (vehicle.getVehicleSensorList() != null && vehicle.getVehicleSensorList().size() > 0) {
            vehicleInputLayout.setVisibility(View.VISIBLE);
            sensorViewBinder.bindSensors(vehicleInputLayout, vehicle, 8);
        } else {
            vehicleInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also records the location as lastLatLng, which becomes null when the location has no
     * position. The text is the formatted speed followed directly by the kmph string, with no
     * separator.
     */
    private void updateSpeed(Location location) {
        lastLatLng = location.getLatLng();
        String speed = CurrencyFormatter.formatNumber(location.getSpeed());
        speedValue.setText(String.format("%s%s", speed, context.getString(R.string.kmph)));
    }

    /**
     * Delegates to stopLoading on the passbook controller when one exists.
     */
    public void resumePassbook() {
        if (passbookController != null) {
            passbookController.stopLoading();
        }
    }

    /**
     * Removes only recurringTask, leaving any other handler messages in place; the null check
     * covers a handler that was never set.
     */
    public void stopRecurring() {
        if (handler != null) {
            handler.removeCallbacks(recurringTask);
        }
    }

    /**
     * lastLatLng keeps its old value when the vehicle has no location. A null speed shows "-" and
     * sends Crashlytics a non-fatal RuntimeException whose message is the vehicle number, a dash,
     * and null.
     */
    private void updateSpeedFromVehicle(Vehicle vehicle) {
        if (vehicle.getLocation() != null) {
            lastLatLng = vehicle.getLocation().getLatLng();
        }
        if (vehicle.getSpeed() != null) {
            String speed = CurrencyFormatter.formatNumber(vehicle.getSpeed());
            speedValue.setText(String.format("%s%s", speed, context.getString(R.string.kmph)));
        } else {
            String log = String.format("%s-%s", vehicle.getVehicleNumber(), vehicle.getSpeed());
            Crashlytics.logException(new RuntimeException(log));
            speedValue.setText("-");
        }
    }

    /**
     * The last-updated time is shown only for movement type 1 or 3 and hidden for every other
     * type, so type 2, for example, hides it. The text is set in both cases.
     */
    private void setStatusText(int type, String time) {
        lastUpdateStatus.setVisibility(View.GONE);
        if (type != 1 && type != 3) {
            lastUpdateStatus.setVisibility(View.GONE);
        } else {
            lastUpdateStatus.setVisibility(View.VISIBLE);
        }
        lastUpdateStatus.setText(time);
    }

    /**
     * Sets side margins only, with top and bottom forced to 0, then requests layout; a null sheet
     * is skipped.
     */
    private void applySheetMargin(int margin) {
        if (bottomSheet != null) {
            ((ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams()).setMargins(margin, 0, margin, 0);
            bottomSheet.requestLayout();
        }
    }

    /**
     * Chooses the text colour, circle colour and motion icon from movementStatus, but only when
     * movementSince is numeric. Otherwise movementSince is shown as given, in black, with the
     * intermittent icon. Statuses 1, 2, 3, 5 and 6 each have a label and colours; any other value,
     * such as 4, gets black and an empty label. The circleColor set here is read by the next
     * createCircle or startAnimations.
     */
    private void updateMovementStatus(String movementSince, int movementStatus, String address) {
        int blackColor = context.getResources().getColor(R.color.black);
        int textColor;
        if (CurrencyFormatter.isNumeric(movementSince)) {
            double timeInMillis = Double.parseDouble(movementSince);
            String status = "";
            switch (movementStatus) {
                case 1:
                    status = context.getString(R.string.halt_text);
                    textColor = context.getResources().getColor(R.color.stopped_color);
                    circleColor = context.getResources().getColor(R.color.stopped_color);
                    imageMotion.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_halt));
                    break;
                case 2:
                    status = context.getString(R.string.interm_text);
                    textColor = blackColor;
                    circleColor = blackColor;
                    imageMotion.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_intermittent));
                    break;
                case 3:
                    status = context.getString(R.string.running_text);
                    textColor = context.getResources().getColor(R.color.running_color);
                    circleColor = context.getResources().getColor(R.color.running_color);
                    imageMotion.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_moving));
                    break;
                case 5:
                    status = context.getString(R.string.no_network_text);
                    textColor = context.getResources().getColor(R.color.no_network_color);
                    circleColor = context.getResources().getColor(R.color.no_network_color);
                    imageMotion.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_no_signal));
                    break;
                case 6:
                    status = context.getString(R.string.no_data_text);
                    textColor = context.getResources().getColor(R.color.no_data_color);
                    circleColor = context.getResources().getColor(R.color.no_data_color);
                    imageMotion.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_no_data));
                    break;
                default:
                    textColor = blackColor;
                    circleColor = blackColor;
                    imageMotion.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_intermittent));
                    break;
            }
            // With a numeric value, the line becomes the label, since_text, the elapsed text and
            // from, joined by single spaces; status 3, for example, gives running_text since_text,
            // then the elapsed text, then from. When the elapsed text is empty, only the label
            // remains, and that is blank in the default case.
            String sinceText = TimeConstants.getElapsedTime(timeInMillis, context);
            if (!sinceText.isEmpty()) {
                movementSince = String.format("%s %s %s %s", status, context.getString(R.string.since_text), sinceText,
                        context.getString(R.string.from));
            } else {
                movementSince = status;
            }
        } else {
            textColor = blackColor;
            circleColor = blackColor;
            imageMotion.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_intermittent));
        }
        locationText.setText(address);
        lastMovementText.setText(movementSince);
        lastMovementText.setTextColor(textColor);
    }

    /**
     * Delegates the move and the rotation to mapManager and passes the circle along with them.
     */
    private void updateCircle(LatLng currentPoint, float orientation) {
        mapManager.animateVehicle(currentPoint, orientation, circle);
    }

    /**
     * Keeps the Unbinder so that onDestroy can release the bindings.
     */
    protected void bindViews(final View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Ends both animators so their listeners stop writing to the circle, unregisters from the bus,
     * and releases the passbook and the pump overlay. It then removes the location observer and
     * unbinds the views last.
     */
    @Override
    public void onDestroy() {
        if (radiusAnimator != null) {
            radiusAnimator.end();
        }
        if (pulseAnimator != null) {
            pulseAnimator.end();
        }
        EventBus.getDefault().unregister(this);
        if (passbookController != null) {
            passbookController.onDestroy();
        }
        dutyListener = null;
        fragmentManager = null;
        if (pumpOverlay != null) {
            pumpOverlay.release();
        }
        removeLiveObserver();
        unbinder.unbind();
    }

    /**
     * Starts with a 5 metre radius, a transparent fill and a stroke in the current circleColor;
     * the animators then drive the fill and the radius.
     */
    private void createCircle(LatLng latLng) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(5.0);
        circleOptions.fillColor(0);
        circleOptions.strokeColor(circleColor);
        circle = googleMap.addCircle(circleOptions);
    }
}
