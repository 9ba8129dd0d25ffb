/*
 * A single callback a trip screen calls to fetch its details again.
 */
package com.ixlevio.trips.data;

/**
 * Loads (again) the details a trip screen shows.
 */
public interface TripDetailLoader {
    void loadData();
}
