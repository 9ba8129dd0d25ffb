/*
 * Keeps the full vehicle list in allVehicles, while the ArrayAdapter's own list holds what is
 * shown; the filter replaces the shown list with the matches. Android runs performFiltering off
 * the main thread and publishResults on it. isValidVehicleNumber checks against the full list, not
 * the filtered one.
 */
package com.ixlevio.reports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Vehicle suggestions for an auto-complete field, shown by their numbers. Numbers match ignoring
 * case and spaces, anywhere in the number. Without a given list it suggests the user's vehicles.
 */
public class SuggestionsAdapter extends ArrayAdapter<Vehicle> {
    private final List<Vehicle> allVehicles = new ArrayList<>();
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Vehicle> matches = new ArrayList<>();
            // A null constraint becomes an empty query, which every number contains, so all
            // vehicles return. For example, "mh 12" becomes "MH12", which matches "MH 12 AB 3456"
            // once that is normalised to "MH12AB3456".
            String query = constraint == null ? "" : normalise(constraint.toString());
            for (Vehicle vehicle : allVehicles) {
                if (normalise(vehicle.getVehicleNumber()).contains(query)) matches.add(vehicle);
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown items with the matches; a null result leaves the list empty.
            clear();
            if (results.values != null) addAll((List<Vehicle>) results.values);
            notifyDataSetChanged();
        }
    };

    public SuggestionsAdapter(Context context, List<Vehicle> suggestions) {
        // The adapter starts on its own empty list and is filled from allVehicles, not from the
        // caller's list.
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        // Only a null list falls back to VehicleManager; an empty list stays empty. Null vehicles
        // and null numbers are dropped, so normalise never receives null.
        List<Vehicle> vehicles = suggestions != null ? suggestions : VehicleManager.getInstance().getDataList();
        if (vehicles != null) {
            for (Vehicle vehicle : vehicles) {
                if (vehicle != null && vehicle.getVehicleNumber() != null) allVehicles.add(vehicle);
            }
        }
        addAll(allVehicles);
    }

    public boolean isValidVehicleNumber(String vehicleNumber) {
        if (vehicleNumber == null) return false;
        String wanted = normalise(vehicleNumber);
        for (Vehicle vehicle : allVehicles) {
            // A number is valid only on a whole match after normalising: "mh12ab3456" is valid for
            // "MH 12 AB 3456", but "MH12" alone is not.
            if (normalise(vehicle.getVehicleNumber()).equals(wanted)) return true;
        }
        return false;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // getItem reads the shown, filtered list. The row text is set to the vehicle number rather
        // than whatever the default row text would be.
        view.setText(getItem(position).getVehicleNumber());
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    private static String normalise(String text) {
        // Removes only plain spaces, not tabs. Locale.ROOT keeps the upper-casing independent of
        // the device language.
        return text.replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
