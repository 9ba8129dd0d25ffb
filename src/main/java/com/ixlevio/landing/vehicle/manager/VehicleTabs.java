/*
 * Builds the tab lists for the vehicle screen: status tabs with counts, optional vehicle-state
 * tabs and fixed sort tabs. buildVehicleTabs takes one snapshot of VehicleManager's vehicles and
 * counts matches for four filters in a single pass. It then asks the manager again for the no-GPS
 * and expired-with-GPS counts. addTab builds each tab from a string resource, a fixed id, a type
 * byte, a color and the count as subtitle. Both builders return a new list on every call and need
 * a Context for string lookups.
 */
package com.ixlevio.landing.vehicle.manager;

import android.content.Context;

import com.bharattrackingais.R;
import com.ixlevio.common.base.Filter;
import com.ixlevio.common.manager.data.VehicleStateManager;
import com.ixlevio.common.model.ActionableTab;
import com.ixlevio.landing.vehicle.filter.GpsMovingVehicleFilter;
import com.ixlevio.landing.vehicle.filter.IdleVehicleFilter;
import com.ixlevio.landing.vehicle.filter.NoDataVehicleFilter;
import com.ixlevio.landing.vehicle.filter.OfflineVehicleFilter;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.vehicle1.model.VehicleState;

import java.util.ArrayList;
import java.util.List;

public class VehicleTabs {
    public static ArrayList<ActionableTab> buildVehicleTabs(Context context) {


        List<Vehicle> allVehicles = VehicleManager.getInstance().getDataList();

        // Mapping of class to variable: OfflineVehicleFilter accepts RUNNING status,
        // GpsMovingVehicleFilter HALT and IdleVehicleFilter NO_NETWORK. Constructing the first two
        // also runs filter-component injection.
        Filter<Vehicle> runningFilter = new OfflineVehicleFilter();
        Filter<Vehicle> stoppedFilter = new GpsMovingVehicleFilter();
        Filter<Vehicle> noNetworkFilter = new IdleVehicleFilter();
        Filter<Vehicle> noDataFilter = new NoDataVehicleFilter();

        // allVehiclesSize ends equal to allVehicles.size(). Expired or GPS-less vehicles fail the
        // first three filters.
        int allVehiclesSize = 0;
        int runningSize = 0;
        int stoppedSize = 0;
        int noNetworkSize = 0;
        int noDataSize=0;

        // Each filter is tested with no else, so a vehicle raises every counter whose filter
        // accepts it, and the counts need not add up to the total.
        for (Vehicle vehicle : allVehicles) {
            allVehiclesSize++;
            if (runningFilter.accept(vehicle)) {
                runningSize++;
            }

            if (stoppedFilter.accept(vehicle)) {
                stoppedSize++;
            }
            if (noNetworkFilter.accept(vehicle)) {
                noNetworkSize++;
            }
            if(noDataFilter.accept(vehicle))
            {
                noDataSize++;
            }
        }


        // These two counts come from fresh copies of the store, not from allVehicles.
        VehicleManager vehicleManager = VehicleManager.getInstance();

        int nonGpsVehicles = vehicleManager.getVehiclesWithoutGps().size();
        int expiredVehicles = vehicleManager.getExpiredWithGpsCount();

        ArrayList<ActionableTab> tabList = new ArrayList<>();
        // Status tabs use ids 3, 4, 5, 6, 10, 11 and 12, all with type 1. The state header below
        // uses id 7 with type 2.
        addTab(context, R.string.all_text, 3, allVehiclesSize, (byte) 1
                , R.color.black_alpha_50, tabList);
        addTab(context, R.string.running_text, 4, runningSize, (byte) 1
                , R.color.running_color, tabList);
        addTab(context, R.string.stopped_text, 5, stoppedSize, (byte) 1
                , R.color.stopped_color, tabList);
        addTab(context, R.string.no_network_text, 6, noNetworkSize, (byte) 1
                , R.color.no_network_color, tabList);
        addTab(context, R.string.no_data_text, 10, noDataSize , (byte) 1, R.color
                .no_data_color, tabList);
        addTab(context, R.string.no_device_text, 11, nonGpsVehicles, (byte) 1
                , R.color.no_device_color, tabList);
        addTab(context, R.string.expired_text, 12, expiredVehicles, (byte) 1
                , R.color.expired_color, tabList);

        // State tabs appear only when VehicleStateManager has at least one state. Example: 3
        // states add a header whose size is 3 and three type-2 tabs, which grows the list from 7
        // to 11 entries.
        if (VehicleStateManager.getInstance().getDataList() != null && VehicleStateManager.getInstance().getDataList().size() > 0) {
            // The header goes through addTab with count 0 and color 0, and its size is set
            // afterwards.
            ActionableTab stateParentTab = addTab(context, R.string.state_text, 7, 0,
                    (byte) 2, 0, tabList);
            stateParentTab.setSize(VehicleStateManager.getInstance().getDataList().size());
            for (VehicleState state : VehicleStateManager.getInstance().getDataList()) {
                // Per-state tabs take the state's id and name and have no subtitle or color.
                ActionableTab tab = new ActionableTab();
                tab.setId(state.getId());
                tab.setName(state.getName());
                tab.setType((byte) 2);
                tabList.add(tab);
            }
        }

        return tabList;
    }


    /**
     * Three sort options, each id equal to its position in the list.
     */
    public static ArrayList<ActionableTab> buildSortTabs(Context context) {

        ArrayList<ActionableTab> tabList = new ArrayList<>();
        ActionableTab tab = new ActionableTab();
        tab.setId(0);
        tab.setName(context.getString(R.string.vn_asc));
        tabList.add(tab);

        tab = new ActionableTab();
        tab.setId(1);
        tab.setName(context.getString(R.string.vn_desc));
        tabList.add(tab);

        tab = new ActionableTab();
        tab.setId(2);
        tab.setName(context.getString(R.string.vehicel_state));
        tabList.add(tab);

        return tabList;
    }




    /**
     * Appends the tab to tabList and also returns it, so a caller can change it further, as the
     * state header does with setSize. The byte argument becomes the tab type.
     */
    private static ActionableTab addTab(Context context, int resId, int allTabId, int size, byte all,
                                        int colorResId, ArrayList<ActionableTab> tabList) {
        ActionableTab allTab = new ActionableTab();
        allTab.setId(allTabId);
        allTab.setName(context.getString(resId));
        allTab.setType(all);
        allTab.setSubTitle(String.valueOf(size));
        allTab.setColor(colorResId);
        tabList.add(allTab);
        return allTab;
    }

}
