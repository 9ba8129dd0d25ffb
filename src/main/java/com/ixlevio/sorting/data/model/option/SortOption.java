/*
 * Immutable holder of a display name, which is fixed at construction.
 */
package com.ixlevio.sorting.data.model.option;

/**
 * One way a list can be sorted, shown by its name.
 */
public class SortOption {

    private final String name;

    public SortOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
