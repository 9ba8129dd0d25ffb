/*
 * Gives ComparatorProvider a new VehicleNumberComparator, built with this provider, on each
 * getComparator call; nothing is cached.
 */
package com.ixlevio.landing.vehicle.comparator;

import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.landing.vehicle.sort.VehicleNumberComparator;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.Comparator;

/**
 * Sorts vehicles by number, ascending.
 */
public class AscCompartor extends ComparatorProvider<Vehicle> {

    @Override
    public Comparator<Vehicle> getComparator() {
        return new VehicleNumberComparator(this);
    }
}
