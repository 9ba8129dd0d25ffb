/*
 * Splits the tabs it is given into chips for the ActionWidget and a list of state tabs reached
 * through one parent chip, and turns chip taps into calls on the PageChangeListener host.
 * BaseController tracks the selection through selectTab and getSelectedTabId, and the constructor
 * selects ALL_TAB so a tab is chosen from the start. The state list opens in an AlertDialog. Its
 * adapter is built on first use and released whenever the tabs change or clear runs.
 */
package com.ixlevio.landing.vehiclefragment.controller;

import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.ixlevio.common.controller.BaseController;
import com.ixlevio.common.model.ActionableTab;
import com.ixlevio.common.widget.ActionWidget;
import com.ixlevio.landing.landingdashboard.listener.PageChangeListener;
import com.ixlevio.landing.vehicle.exception.VehicleFetchException;
import com.ixlevio.landing.vehiclefragment.adapter.VehicleFilterSpinnerAdapter;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The filter chips over the vehicle list. Status tabs (type 1) are chips; the state tab opens a
 * list of the states (the type 2 tabs after it). A chosen tab is passed to the host's
 * onTabUnselected, a chip tapped again to its onTabSelected.
 */
public class VehicleStateController extends BaseController<Vehicle>
    implements ActionWidget.OnFilterSelectedListener {

  private static final int ALL_TAB = 3;

  private final PageChangeListener host;
  private final ActionWidget widget;
  private final LayoutInflater inflater;
  private final List<ActionableTab> stateTabs = new ArrayList<>();
  private ActionableTab stateParentTab;
  private VehicleFilterSpinnerAdapter stateAdapter;
  private AlertDialog stateDialog;

  public VehicleStateController(PageChangeListener host, ActionWidget widget,
      ArrayList<ActionableTab> tabs, LayoutInflater inflater) {
    this.host = host;
    this.widget = widget;
    this.inflater = inflater;
    widget.setOnFilterSelectedListener(this);
    setItems(tabs);
    selectTab(ALL_TAB);
  }

  /**
   * Rebuilds the chips with new counts; the chosen tab stays chosen.
   */
  @Override
  public void setItems(List<ActionableTab> tabs) {
    super.setItems(tabs);
    List<ActionableTab> chips = new ArrayList<>();
    stateTabs.clear();
    stateParentTab = null;
    for (ActionableTab tab : getItems()) {
      // The first type 2 tab with a nonzero size becomes the parent chip; every other type 2 tab,
      // including empty ones before it, goes to the state list. Example: status A, state S of size
      // 4, state X and state Y give chips A and S, and states X and Y.
      if (tab.getType() == 2 && tab.getSize() > 0 && stateParentTab == null) {
        stateParentTab = tab;
        chips.add(tab);
      } else if (tab.getType() == 2) {
        stateTabs.add(tab);
      } else {
        chips.add(tab);
      }
    }
    widget.setTabs(chips);
    // The next showStates builds a fresh adapter over the rebuilt state list.
    releaseStateAdapter();
  }

  /**
   * Chooses a tab from code, e.g. a legend of the dashboard chart.
   */
  @Override
  public void selectTab(int tabId) {
    super.selectTab(tabId);
    widget.markFilter(tabId);
    host.onTabUnselected(tabId);
  }

  @Override
  public void onFilterSelected(ActionableTab tab) {
    // The parent chip always opens the state list, even when it is already marked.
    if (tab == stateParentTab) {
      showStates();
      return;
    }
    if (tab.getId() == getSelectedTabId()) {
      host.onTabSelected(tab.getId());
      return;
    }
    selectTab(tab.getId());
  }

  private void showStates() {
    // With no state to list, no dialog opens.
    if (stateTabs.isEmpty()) {
      return;
    }
    if (stateAdapter == null) {
      stateAdapter = new VehicleFilterSpinnerAdapter(inflater.getContext(), stateTabs, inflater);
    }
    stateDialog = new AlertDialog.Builder(inflater.getContext())
        .setTitle(stateParentTab.getName())
        .setAdapter(stateAdapter, (dialog, position) -> {
          ActionableTab state = stateTabs.get(position);
          // Announces the picked state id on the event bus before the selection changes.
          EventBus.getDefault().post(new VehicleFetchException("spinner_item_selected", state.getId()));
          // super.selectTab records the state id without this class's override, which would mark
          // the state id on the widget; the parent chip is marked instead.
          super.selectTab(state.getId());
          widget.markFilter(stateParentTab.getId());
          host.onTabUnselected(state.getId());
        })
        .show();
  }

  private void releaseStateAdapter() {
    if (stateAdapter != null) {
      stateAdapter.unregister();
      stateAdapter = null;
    }
  }

  public void clear() {
    if (stateDialog != null) {
      // Dismissed so the dialog does not outlive the controller.
      stateDialog.dismiss();
    }
    releaseStateAdapter();
    // Detaching the listener stops widget taps from reaching this controller after clear.
    widget.setOnFilterSelectedListener(null);
    onDestroy();
  }
}
