/*
 * Hosts a vehicle's history screen: a map, a playback bar and the bottom sheet run by
 * HistoryController, which it creates from the vehicle_id argument. It subscribes to the default
 * EventBus for PassbookException events whose message names what happened. A history_data_received
 * event stores the PolylineList and requests the map; once the map is ready, drawHistory clears
 * it, draws the route with start and end markers and fits the camera. onStart and onStop register
 * and release the bus subscriptions, playback and bottom sheet controller, and onDestroyView drops
 * them and clears the vehicle component.
 */
package com.ixlevio.vehicle1.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bharattrackingais.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.appconfig.InAppNotificationManager;
import com.ixlevio.common.base.BaseFragment3;
import com.ixlevio.common.base.MapProvider;
import com.ixlevio.common.widget.TouchSupportMapFragment;
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.data.AppRatingManager;
import com.ixlevio.utils.MapUtils;
import com.ixlevio.utils.TimeConstants;
import com.ixlevio.utils.ToastUtils;
import com.ixlevio.vehicle1.passbook.error.PassbookException;
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseFragment3 implements MapProvider {
    Handler handler;
    @BindView(R.id.recenter_fab)
    FloatingActionButton recenterMapFloatingButton;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.complete_seekbar_relativeLayout)
    RelativeLayout completeSeekBarRelativeLayout;

    Polyline polyline;
    /**
     * Set to null in onDestroyView, which is why start, stop and the event handler check it before
     * use.
     */
    private HistoryPlaybackController polylinePresenter = new HistoryPlaybackController();
    private String dialogTag= "coordinate_dialog";
    MapUtils mapHelper;
    private GoogleMap googleMap;
    private HistoryView bottomSheetController = new HistoryView();
    private PolylineList polylineList;
    /**
     * Set on the first history_data_received and read only by stopPresenters for session logging.
     */
    private boolean hasHistoryData = false;
    private TouchSupportMapFragment mapFragment;
    private long startedAtMillis;
    private Long vehicleId;
    @BindView(R.id.bottom_sheet_cardview)
    CardView bottomsheetCard;
    HistoryController historyController;

    private MapConfigFragment mapConfigFragment = MapConfigFragment.newInstance();

    /**
     * The map work is posted to handler, so it runs after this callback returns. The config
     * fragment is added only once and with commitNow, so it is attached before requestKeyFocus
     * wires the back key to it.
     */
    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap map) {
            handler.post(() -> {
                drawHistory(map);

                // A touch-down on the map closes the config fab; the listener returns true for
                // every event.
                mapFragment.setTouchListener(event -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        mapConfigFragment.closeFab();
                    return true;
                });
                if (!mapConfigFragment.isAdded()) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(R.id.map_config_container, mapConfigFragment);
                    transaction.commitNow();
                    requestKeyFocus();
                }
            });
        }
    };

    private void initPresenter() {
        ComponentFactory.getInstance()
                .vehicleComponent(vehicleId, getContext())
                .injectHistoryFragment(this);
    }

    private void initMap() {
        mapFragment = (TouchSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(mapReadyCallback);
    }


    /**
     * Returns true and injects only when an argument bundle holds a vehicle_id other than -1. A
     * missing bundle shows an error toast; a bundle without the key reads the -1 default and fails
     * without one.
     */
    private boolean loadVehicleId() {
        if (getArguments() != null) {
            vehicleId = getArguments().getLong("vehicle_id", -1L);
            if (vehicleId != -1L) {
                initPresenter();
                return true;
            }
        } else {
            ToastUtils.showShortToast(getResources().getString(R.string.some_err_occ));
        }
        return false;
    }

    /**
     * Registration is guarded because onStart runs again after every onStop; the null checks cover
     * presenters dropped in onDestroyView.
     */
    private void startPresenters() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (polylinePresenter != null)
            polylinePresenter.registerEventBus();
        if (bottomSheetController != null)
            bottomSheetController.start();
    }

    @Override
    public void initSearch(SearchView searchView) {
    }

    @Override
    public String getMessageKey() {
        return "History";
    }

    /**
     * The root view must be focusable in touch mode to receive key events. Back is consumed only
     * when closeFab returns true; otherwise false is returned and the event goes on.
     */
    private void requestKeyFocus() {
        View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    return mapConfigFragment.closeFab();
                }
                return false;
            });
        }
    }

    /**
     * A null or empty movement list hides the playback bar and shows a toast. The map is still
     * requested afterwards either way.
     */
    private void showNoLocationIfEmpty() {
        if (polylineList.getMovements() == null || polylineList.getMovements().isEmpty()) {
            completeSeekBarRelativeLayout.setVisibility(View.GONE);
            Toast.makeText(getContext(), getString(R.string.no_loc_avl), Toast.LENGTH_SHORT).show();
        }
    }

    private void stopPresenters() {
        // LANDING is logged only when history data arrived and more than SESSION_THRESHOLD_MILLIS
        // passed since onStart.
        if (hasHistoryData && System.currentTimeMillis() - startedAtMillis > TimeConstants.SESSION_THRESHOLD_MILLIS)
            AppRatingManager.ScreenLogger.logScreen("LANDING");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (historyController != null)
            historyController.unregisterEventBus();
        if (polylinePresenter != null) {
            polylinePresenter.unregisterEventBus();
            polylinePresenter.releasePlayback();
        }
        if (bottomSheetController != null)
            bottomSheetController.stop();
    }


    @Override
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        // Forwards the result to every child fragment, so a child that started an activity
        // receives its answer.
        super.onActivityResult(requestCode, resultCode, intent);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList)
            fragment.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return setupUI(inflater, container, R.layout.fragment_vehicle_history);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these with the view is what the null checks in start, stop, resume and the
        // event handler guard against.
        polylinePresenter = null;
        bottomSheetController = null;
        historyController = null;
        ComponentFactory.getInstance().clearVehicleComponent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryEventRecieved(PassbookException passbookException) {
        String eventType = passbookException.getMessage();
        switch (eventType) {
            case "history_data_received":
                hasHistoryData = true;
                completeSeekBarRelativeLayout.setVisibility(View.GONE);
                // Playback from an earlier range is reset before the new list replaces it, but
                // only when isReady returns true.
                if (polylinePresenter != null && polylinePresenter.isReady())
                    polylinePresenter.resetPlayback();
                polylineList = (PolylineList) passbookException.getObject();
                showNoLocationIfEmpty();
                // The map is requested again on every arrival, so each new range is redrawn
                // through mapReadyCallback.
                initMap();
                progressBar.setVisibility(View.GONE);
                break;
            case "history_data_not_received":
                ToastUtils.showShortToast((String) passbookException.getObject());
                completeSeekBarRelativeLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case "show_coordinate_info_dialog":
                CoordinateInfoDialog coordinateInfoDialog = (CoordinateInfoDialog) passbookException.getObject();
                showCoordinateDialog(coordinateInfoDialog);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // stopPresenters unregisters the controller and onStart does not register it again, so
        // that is done here.
        if (historyController != null)
            historyController.registerEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Session start for the threshold check in stopPresenters.
        startedAtMillis = System.currentTimeMillis();
        startPresenters();

    }

    @Override
    public void onStop() {
        super.onStop();
        stopPresenters();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        if(InAppNotificationManager.INSTANCE.shouldShowNotification(6))
            showInAppNotif(R.id.inAppNotifContainer,"History");
        else
            dismissInAppIfFinished();
        // Setting the host to HISTORY makes HistoryController accept this picker's range events,
        // since it drops events from any other host.
        DatePickerFragment fragment =
            (DatePickerFragment) getChildFragmentManager().findFragmentById(R.id.date_time_picker);
        fragment.setHost(DatePickerFragment.DatePickerHost.HISTORY);
    }

    /**
     * Views are bound here on the root view. The controller is created only when loadVehicleId
     * succeeds, so historyController stays null for a missing or -1 id.
     */
    @Override
    protected void setupController(View rootView) {
        super.setupController(rootView);
        ButterKnife.bind(this, rootView);
        if (loadVehicleId())
            historyController = new HistoryController(vehicleId, rootView);
    }

    /**
     * The id travels in the arguments bundle under vehicle_id, the key loadVehicleId reads.
     */
    public static Fragment newInstance(long vehicleId) {
        Fragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("vehicle_id", vehicleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each draw clears the map, so an earlier range's polyline and markers are removed first. The
     * bottom sheet controller is attached even when there is nothing to draw.
     */
    public void drawHistory(GoogleMap googleMap) {
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap = googleMap;
        googleMap.clear();
        bottomSheetController.attach(googleMap, bottomsheetCard, vehicleId);
        if (polylineList != null &&
                polylineList.getMovements() != null &&
                !polylineList.getMovements().isEmpty() &&
                googleMap != null) {
            polylinePresenter.initialize(getView(), googleMap, polylineList, vehicleId);
            List<LatLng> listOfLatLng = polylinePresenter.toLatLngList(polylineList.getMovements());
            // Even a single point is drawn; both markers then sit on that one point.
            if (!listOfLatLng.isEmpty()) {
                completeSeekBarRelativeLayout.setVisibility(View.VISIBLE);
                polyline = polylinePresenter.drawPolyline(listOfLatLng, googleMap);
                polylinePresenter.setPolyline(polyline);
                if (polyline != null) {
                    recenterMapFloatingButton.show();
                    mapHelper.fitPolyline(polyline, googleMap);
                    // The recenter button refits the camera to the polyline drawn here.
                    recenterMapFloatingButton.setOnClickListener(v -> {
                        mapHelper.fitPolyline(polyline, googleMap);
                    });
                }
                // The end icon goes on the last point and the start icon on the first.
                Marker endMarker = mapHelper.addMarker(listOfLatLng.get(listOfLatLng.size() - 1), R.drawable.ic_end_trip_icon, googleMap);
                Marker startMarker = mapHelper.addMarker(listOfLatLng.get(0), R.drawable.ic_start_trip_icon, googleMap);
                if (endMarker!= null) {
                    endMarker.setTag(new MarkerTag("start_tag", 1));
                }
                if(startMarker !=null)
                    startMarker.setTag(new MarkerTag("end_tag", 2));
            }
        }
    }

    private void showCoordinateDialog(CoordinateInfoDialog coordinateInfoDialog) {
        // getFragmentManager returns null once the fragment is detached, and the dialog is then
        // skipped.
        if(getFragmentManager()!=null)
            coordinateInfoDialog.show(getFragmentManager(),dialogTag );
    }


    @Override
    public void onValueChanged(long vehicleId, boolean vehicleListRefreshed) {
        this.vehicleId = vehicleId;
        initPresenter();
        if (historyController != null)
            historyController.onVehicleSelected(this.vehicleId);
    }

    @Override
    public String getScreenName() {
        return "History";
    }

    @Override
    public void onMenuItemActionCollapse() {
    }

    @Override
    public void onMenuItemActionExpand() {
    }
}
