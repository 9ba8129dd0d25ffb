/*
 * Shows a vehicle group's vehicles in a searchable list. The constructor copies the non-expired
 * vehicles from VehicleManager into an owned list, puts a placeholder row at its head unless
 * showRemoveOption is set, and builds a VehicleNameListAdapter over that list. setSearchView
 * attaches the hint and the query listener, and each query change sets the search mode and filters
 * the adapter. onDataChanged rebuilds the list from the store and re-applies the last query while
 * in search mode.
 */
package com.ixlevio.vehicle1.search;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bharattrackingais.R;
import com.ixlevio.common.controller.BaseController;
import com.ixlevio.initlializer.notify.DriverManagerNotifier;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.vehicle1.namelist.adapter.VehicleNameListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VehicleSearchController extends BaseController<Vehicle> {

  private List<Vehicle> vehicles = new ArrayList<>();
  private VehicleNameListAdapter adapter;
  private long vehicleGroupId;
  private Context context;
  private String query;
  private SearchView searchView;
  private boolean showRemoveOption;

  public VehicleSearchController(
      long vehicleGroupId, RecyclerView recyclerView, boolean showRemoveOption) {
    this.vehicleGroupId = vehicleGroupId;
    this.context = recyclerView.getContext();
    this.showRemoveOption = showRemoveOption;
    filterVehicles(getVehicleStore().getDataList());
    setupList(recyclerView);
    if (searchView != null) setSearchView(searchView);
  }

  /**
   * Needs searchView to be set. The cast chain below depends on the SearchView's internal child
   * layout; if that layout differs, a cast or an index fails at runtime.
   */
  private void setupSearchHint() {
    searchView.setQueryHint(context.getString(R.string.vehicel_search_title));
    // Text field nested inside the SearchView's internal layouts
    ((AutoCompleteTextView)
            ((LinearLayout)
                    ((LinearLayout) ((LinearLayout) searchView.getChildAt(0)).getChildAt(2))
                        .getChildAt(1))
                .getChildAt(0))
        .setTextSize(14);
  }

  @Override
  public void onQueryChanged(String query) {
    this.query = query;
    // An empty query leaves search mode. The adapter gets the new mode before it filters.
    if (!query.isEmpty()) {
      enterSearchMode();
    } else exitSearchMode();
    adapter.setSearchMode(isSearchMode());
    adapter.filter(query);
  }

  @Override
  public void onSearchClosed() {}

  public void setSearchView(SearchView searchView) {
    this.searchView = searchView;
    setupSearchHint();
    bindSearchListener();
  }

  @Override
  public void onDataChanged() {
    // filterVehicles clears the existing list and refills it with the current vehicles and
    // placeholder.
    filterVehicles(getVehicleStore().getDataList());
    adapter.setVehicles(vehicles);

    // Outside search mode the stored query is reset to an empty string, so a later data change
    // does not filter.
    if (query != null && isSearchMode()) adapter.filter(query);
    else query = "";
  }

  public VehicleManager getVehicleStore() {
    // Vehicles always come from the shared VehicleManager instance.
    return VehicleManager.getInstance();
  }

  @Override
  public DriverManagerNotifier createNotifier() {
    return new DriverManagerNotifier("update_driver_ui");
  }

  private void bindSearchListener() {
    searchView.setOnQueryTextListener(getQueryTextListener());
  }

  private void filterVehicles(List<Vehicle> vehicles) {
    // The owned list is cleared and refilled in place, and expired vehicles are skipped.
    this.vehicles.clear();
    for (Vehicle vehicle : vehicles) {
      if (vehicle.isExpired()) continue;
      this.vehicles.add(vehicle);
    }

    // The placeholder has id -1, the remove_vehicle_name text, and null or 0 for its other values.
    // It is added only when showRemoveOption is false.
    if (!showRemoveOption)
      this.vehicles.add(
          0,
          new Vehicle(
              -1L, context.getString(R.string.remove_vehicle_name), null, null, 0, 0, null, null,
              null, null, null, null));
  }

  private void setupList(RecyclerView recyclerView) {
    adapter = new VehicleNameListAdapter(vehicleGroupId, vehicles);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }
}
