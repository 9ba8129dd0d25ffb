package com.ixlevio.reports.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import com.ixlevio.landing.vehicle.manager.VehicleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Vehicle number suggestions for an auto-complete field. Numbers match ignoring case and spaces,
 * anywhere in the number. Without a given list it suggests the user's vehicles.
 */
public class SuggestionsAdapter extends ArrayAdapter<String> {
    private final List<String> allNumbers = new ArrayList<>();
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> matches = new ArrayList<>();
            String query = constraint == null ? "" : normalise(constraint.toString());
            for (String number : allNumbers) {
                if (normalise(number).contains(query)) matches.add(number);
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            if (results.values != null) addAll((List<String>) results.values);
            notifyDataSetChanged();
        }
    };

    public SuggestionsAdapter(Context context, List<String> suggestions) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        List<String> numbers = suggestions != null ? suggestions : VehicleManager.getInstance().getVehicleNumbers();
        if (numbers != null) {
            for (String number : numbers) {
                if (number != null) allNumbers.add(number);
            }
        }
        addAll(allNumbers);
    }

    public boolean isValidVehicleNumber(String vehicleNumber) {
        if (vehicleNumber == null) return false;
        String wanted = normalise(vehicleNumber);
        for (String number : allNumbers) {
            if (normalise(number).equals(wanted)) return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    private static String normalise(String text) {
        return text.replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
