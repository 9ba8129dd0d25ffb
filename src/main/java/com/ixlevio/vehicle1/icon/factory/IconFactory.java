/*
 * Maps four vehicle types to their icons and remembers the user's chosen type in non-deleting
 * SharedPrefs. The constructor fills the map once, keyed by type id 0 to 3. Selection is stored as
 * a type id under a per-user key, and getSelectedIcon looks that id up again in the map.
 */
package com.ixlevio.vehicle1.icon.factory;

import android.content.Context;

import com.bharattrackingais.R;
import com.ixlevio.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconFactory {

    /**
     * Keyed by the same number that each VehicleIcon holds as both its position and its typeId.
     */
    private HashMap<Integer, VehicleIcon> icons = new HashMap<>();

    public IconFactory(Context context) {
        String logMessage = "IconFactory: " + context;
        registerIcons();
    }

    private void registerIcons() {
        icons.put(0, new VehicleIcon(R.drawable.ic_bus_icon, R.string.school_bus, 0 , 0, R.drawable.ic_bus_icon_hozntl));
        icons.put(1, new VehicleIcon(R.drawable.ic_car_icon, R.string.vehicle_name_cab, 1 , 1, R.drawable.ic_car_icon_hozntl));
        icons.put(2, new VehicleIcon(R.drawable.ic_vertical_truck, R.string.vehicle_name_truck, 2 , 2, R.drawable.ic_horizontal_truck));
        icons.put(3, new VehicleIcon(R.drawable.ic_bike_icon, R.string.vehicle_name_bike, 3 , 3, R.drawable.ic_bike_icon_hozntl));
    }

    /**
     * Returns null for any id outside 0 to 3, since only those keys are registered.
     */
    public VehicleIcon getIcon(Integer iconType) {
        return icons.get(iconType);
    }

    public HashMap<Integer, VehicleIcon> getIcons() {
        return icons;
    }

    /**
     * The list is a new copy each call, ordered by HashMap iteration rather than by any explicit
     * sort.
     */
    public List<VehicleIcon> getIconList(){
        return new ArrayList<>(icons.values());
    }

    /**
     * Reads the current selection and writes its typeId back under the same per-user key.
     */
    public void persistSelectedIcon() {
        // appendUsername makes the key per user, so each login keeps its own choice.
        String key = SharedPrefs.getNonDeleting().appendUsername("icon_position");
        SharedPrefs.getNonDeleting().putInt2(key, getSelectedIcon().getTypeId());
    }
    public void saveSelectedIconPosition(int iconPosition){
        String key = SharedPrefs.getNonDeleting().appendUsername("icon_position");
        SharedPrefs.getNonDeleting().putInt2(key, iconPosition);
    }

    public VehicleIcon getSelectedIcon() {
        String key = SharedPrefs.getNonDeleting().appendUsername("icon_position");
        // With nothing stored, the default of 2 selects the truck icon; a stored id outside 0 to 3
        // gives null.
        return getIcon(SharedPrefs.getNonDeleting().getInt2(key, 2));
    }
}
