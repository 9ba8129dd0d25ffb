/*
 * Each call builds a new list of three options in a fixed order from string resources: highest
 * first, lowest first, then vehicle number.
 */
package com.ixlevio.sorting.provider;

import android.content.Context;

import com.bharattrackingais.R;
import com.ixlevio.sorting.data.model.option.SortOption;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sort options of the dashboard performance lists: by the list's figure, highest or lowest first,
 * or by vehicle number.
 */
public class SortOptionProvider {

    @Inject
    public SortOptionProvider() {
    }

    /**
     * The labels come from the given context's resources, so a list built before a language change
     * keeps the old text.
     */
    public List<SortOption> getSortOptions(Context context, int type) {
        List<SortOption> options = new ArrayList<>();
        options.add(new SortOption(context.getString(R.string.sort_highest_first)));
        options.add(new SortOption(context.getString(R.string.sort_lowest_first)));
        options.add(new SortOption(context.getString(R.string.sort_vehicle_number)));
        return options;
    }
}
