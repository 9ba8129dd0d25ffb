package com.ixlevio.home.vehicle.sort;

import com.ixlevio.landing.vehicle.comparator.AscCompartor;

/**
 * Default order of the vehicle list: by vehicle number, ascending.
 */
public class VehicleComparatorProvider extends AscCompartor {
}
