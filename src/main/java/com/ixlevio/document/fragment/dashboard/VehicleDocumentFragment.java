/*
 * Hosts the vehicle documents screen and hands nearly all work to a DocumentFragmentController
 * built in setupController. It builds a fresh vehicle component for the id in its arguments before
 * setting up the view, and forwards the search view, search expand and collapse, and vehicle
 * changes to the controller. Reloads are deferred: onPause marks one and the next onResume runs
 * it.
 */
package com.ixlevio.document.fragment.dashboard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment3;
import com.ixlevio.analytics3.EventLogger;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.data.AppRatingManager;
import com.ixlevio.document.event.DocumentEvent;
import com.ixlevio.appconfig.InAppNotificationManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleDocumentFragment extends BaseFragment3 {
  private DocumentFragmentController controller;
  private Long vehicleId;

  private boolean pendingRefresh;

  /**
   * The id travels in the arguments under "vehicle_id" so setupComponent can read it back after
   * recreation.
   */
  public static Fragment newInstance(long vehicleId) {
    Fragment fragment = new VehicleDocumentFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("vehicle_id", vehicleId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public String getScreenName() {
    return "Documents";
  }

  @Override public String getMessageKey() {
    return "Documents";
  }

  protected void setupComponent() {
    // Bundle.getLong returns 0 when the key is absent.
    vehicleId = getArguments().getLong("vehicle_id");
    // Any previous vehicle component is cleared before a new one is created for this id; the
    // controller's constructor injects from this component, so it must exist first.
    ComponentFactory.getInstance().clearVehicleComponent();
    ComponentFactory.getInstance().createVehicleComponent(this, vehicleId).inject(this);
  }

  @Override public void initSearch(SearchView searchView){
    controller.bindSearchView(searchView);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    setupComponent();
    setHasOptionsMenu(true);
    View view = setupUI(inflater, container, R.layout.fragment_vehicle_document);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ComponentFactory.getInstance().clearVehicleComponent();
    // release unregisters the controller from EventBus and clears the vehicle component again.
    controller.release();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onDocumentInitReceived(DocumentEvent event) {
    // Only the approval message is acted on here; the controller has its own handler for the same
    // message.
    if ("update_document_approved".equals(event.getMessage())) {
      AppRatingManager.ScreenLogger.trackScreen(getActivity(), "VEHICLE_DETAIL");
    }
  }

  @Override public void onMenuItemActionCollapse() {
    if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable((Drawable) null);
    }
    // Collapsing the search clears the filter and reloads, then restores the top card according to
    // write access.
    controller.resetSearch();
    controller.refreshCardTopVisibility();
  }

  @Override public void onMenuItemActionExpand() {
    if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
      ((AppCompatActivity) getActivity()).getSupportActionBar()
          .setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_action_bar));
      // The top card is hidden only when an action bar exists, as the call sits inside this check.
      controller.hideCardTop();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_search:
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        AppCompatImageView searchClose = (AppCompatImageView) searchView.findViewById(R.id.search_close_btn);
        searchClose.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_close_black));
        searchView.setIconifiedByDefault(false);
        ImageView searchViewIcon = searchView.findViewById(R.id.search_mag_icon);
        searchViewIcon.setImageDrawable(null);
        EventLogger.Companion.trackSimple("Vehicle Detail Documents");
        break;
    }
    return true;
  }

  @Override public void onPause() {
    super.onPause();
    this.controller.pause();
    // Marks that the list may be stale; the first resume after creation does not reload because
    // the flag starts false.
    pendingRefresh = true;
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem item = menu.findItem(R.id.verify_driver);
    if (item != null) {
      item.setVisible(false);
    }
  }

  @Override public void onResume() {
    super.onResume();
    this.controller.onScreenShown();

    // After a pause, resuming triggers one reload and clears the flag, so repeated resumes without
    // a pause do not reload again.
    if (pendingRefresh) {
      controller.refreshData();
      pendingRefresh = false;
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (InAppNotificationManager.INSTANCE.shouldShowNotification(8)) {
      showInAppNotif(R.id.inAppNotifContainer, "Documents");
    } else {
      dismissInAppIfFinished();
    }
  }

  @Override protected void setupController(View view) {
    super.setupController(view);
    // Passes the fragment's FragmentManager so the controller can show the category dialog.
    controller = new DocumentFragmentController(view, getFragmentManager());
  }

  @Override public void onValueChanged(long value, boolean shouldAnimate) {
    controller.onVehicleChanged(value);
  }
}
