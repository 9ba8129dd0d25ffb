/*
 * Orders vehicles by vehicle number, but only when its ComparatorProvider is an AscCompartor.
 * Otherwise, or when either vehicle is null, every pair compares as equal. Numbers are compared by
 * their leading digit run read as a long, with plain string order breaking ties.
 */
package com.ixlevio.landing.vehicle.sort;

import com.ixlevio.common.base.ComparatorProvider;
import com.ixlevio.landing.vehicle.comparator.AscCompartor;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VehicleNumberComparator implements Comparator<Vehicle> {
    private ComparatorProvider vehicleFilter;
    private Map<Integer, Integer> priorityMap;

    public VehicleNumberComparator(ComparatorProvider vehicleFilter) {
        this.vehicleFilter = vehicleFilter;
        priorityMap = new HashMap<>();
        priorityMap.put(3, 5);
        priorityMap.put(2, 4);
        priorityMap.put(1, 3);
        priorityMap.put(4, 2);
        priorityMap.put(7, 1);
        priorityMap.put(0, 0);
        priorityMap.put(6, 6);
        priorityMap.put(5, 7);
    }

    @Override
    public int compare(Vehicle o1, Vehicle o2) {
        int i = 0;
        if (o1 != null && o2 != null) {
            // Any other provider leaves i at 0, so a stable sort keeps the input order.
            if (vehicleFilter instanceof AscCompartor) {
                i = compareVehicleNumbers(o1.getVehicleNumber(), o2.getVehicleNumber());
            }
        }
        return i;

    }

    /**
     * Example: "9AB" and "10AB" compare 9 with 10 and give a negative result, although string
     * order alone would put "10AB" first. "12A" and "12B" tie on 12 and fall back to string order.
     * If either string has no leading digits, String.compareTo decides. A digit run too long for a
     * long throws NumberFormatException.
     */
    private int compareVehicleNumbers(String a, String b) {
        Pattern pattern = Pattern.compile("^\\d+");
        Matcher aFirst = pattern.matcher(a);
        if (aFirst.find()) {
            Long aFirstValue = Long.parseLong(aFirst.group());
            Matcher bFirst = pattern.matcher(b);
            if (bFirst.find()) {
                Long bFirstValue = Long.parseLong(bFirst.group());
                int compareFirst = aFirstValue.compareTo(bFirstValue);
                if (compareFirst != 0) {
                    return compareFirst;
                } else {
                    return a.compareTo(b);
                }
            }
            return a.compareTo(b);
        }
        return a.compareTo(b);
    }

}
