/*
 * Screen where the user picks a vehicle icon and confirms the choice. onCreateView registers with
 * EventBus and injects dependencies before inflating. setupController binds views, wires the
 * button and builds a SelectIconController for the list. A selection arrives as a VehicleEvent and
 * is kept in selectedIcon. The button saves that icon's position, or persists the existing choice
 * if nothing was picked, and then finishes the activity.
 */
package com.ixlevio.vehicle1.icon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharattrackingais.R;
import com.ixlevio.common.base.BaseFragment2;
import com.ixlevio.analytics3.AnalyticsTracker;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.tracking.analytics.Analytics;
import com.ixlevio.vehicle1.icon.controller.SelectIconController;
import com.ixlevio.vehicle1.event.VehicleEvent;
import com.ixlevio.vehicle1.icon.factory.IconFactory;
import com.ixlevio.vehicle1.icon.factory.VehicleIcon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectIconFragment extends BaseFragment2
    implements View.OnClickListener {

  ActivityNavigator settingsProvider;

  IconFactory iconRepository;
  @BindView(R.id.one_button)
  Button button;
  private Unbinder unbinder;
  /**
   * Written on a background thread by onEventBackgroundThread and read on the UI thread by
   * onClick. It stays null until an icon_selected_event arrives.
   */
  private VehicleIcon selectedIcon;

  private void bindViews(View view) {
    unbinder = ButterKnife.bind(this, view);
  }

  private void setUpListeners() {
    button.setOnClickListener(this);
  }

  public static SelectIconFragment newInstance() {
    SelectIconFragment selectIconFragment = new SelectIconFragment();
    return selectIconFragment;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == button.getId()) {
      // When nothing was picked on this screen, the repository is asked to persist its current
      // selection instead of saving a new position.
      if (selectedIcon != null) {
        iconRepository.saveSelectedIconPosition(selectedIcon.getPosition());

        AnalyticsTracker.logEvent("Profile_Change_Vehicle_Icon_Continue");
        Analytics.instance.track("Select Icon",
            getResources().getString(selectedIcon.getNameRes()));
      } else {
        iconRepository.persistSelectedIcon();
      }
      // The activity is finished in both branches, so pressing the button always closes the
      // screen.
      getActivity().finish();
    }
  }

  @Override
  protected void setupController(View view) {
    bindViews(view);
    setUpListeners();
    new SelectIconController(view);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setTitle(getString(R.string.select_icon_title));
    // Registered here and unregistered in onDestroyView. Each onCreateView needs a matching
    // onDestroyView, because EventBus rejects a second registration of the same instance.
    EventBus.getDefault()
        .register(this);
    ComponentFactory.getInstance().getIconComponent().inject(this);
    View view = setupUI(inflater, container, R.layout.fragment_select_icon);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault()
        .unregister(this);
    unbinder.unbind();
  }

  @Override
  public void initSearch(SearchView searchView) {
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEventBackgroundThread(VehicleEvent vehicleEvent) {
    // Only icon_selected_event is handled; any other message leaves selectedIcon unchanged.
    if (vehicleEvent.getMessage()
        .equals("icon_selected_event")) {
      selectedIcon = (VehicleIcon) vehicleEvent.getObject();
    }
  }

  @Override
  public String getScreenName() {

    return null;
  }
}
