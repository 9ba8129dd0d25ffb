/*
 * Opens the report screen that matches a vehicle type code. openReport switches on the code and
 * calls one opener, and each opener puts the vehicle id into a new Bundle under its own report
 * key, then starts SubReportActivity through the inherited ActivityNavigator.startActivity. Every
 * opener targets the same activity class, so the bundle key is the only value that tells the
 * reports apart.
 */
package com.ixlevio.report.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.ixlevio.factory.ActivityNavigator;
import com.ixlevio.reports.activity.SubReportActivity;

public class ReportNavigator extends ActivityNavigator {

    /**
     * The codes 0 to 10 are each mapped once; for example, 8 opens the AC report and 3 the
     * movement report. Any other value matches no case, and nothing is opened and no error is
     * raised.
     */
    public void openReport(final Activity activity, final Long vehicleId, int vehicleType) {
        // The cases are not in numeric order, but each ends in break, so their order has no
        // effect.
        switch (vehicleType) {
            case 0:
                openSpeedReport(activity, vehicleId);
                break;
            case 10:
                openDrumReport(activity, vehicleId);
                break;
            case 8:
                openAcReport(activity, vehicleId);
                break;
            case 6:
                openTemperatureReport(activity, vehicleId);
                break;
            case 7:
                openCompressorReport(activity, vehicleId);
                break;
            case 2:
                openStoppageReport(activity, vehicleId);
                break;
            case 9:
                openDoorReport(activity, vehicleId);
                break;
            case 4:
                openFuelReport(activity, vehicleId);
                break;
            case 5:
                openEngineReport(activity, vehicleId);
                break;
            case 1:
                openHourlyReport(activity, vehicleId);
                break;
            case 3:
                openMovementReport(activity, vehicleId);
                break;
        }
    }

    /**
     * Bundle.putLong takes a primitive long, so the Long vehicleId is unboxed and a null id throws
     * NullPointerException before any activity starts.
     */
    public void openDrumReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("drum_report", vehicleId);
        // The bundle is built fresh on each call, so no extras from an earlier report carry over
        // into this one.
        startActivity(activity, SubReportActivity.class, bundle);
    }

    public void openTemperatureReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("temperature_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    public void openAcReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("ac_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    public void openCompressorReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("compressor_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    public void openDoorReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("door_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    public void openFuelReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("fuel_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    public void openEngineReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("engine_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    public void openHourlyReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("hourly_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    public void openMovementReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("movement_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    /**
     * Reached from openReport for code 0; like every opener it is public and can be called
     * directly, which skips the type switch.
     */
    public void openSpeedReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("speed_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }

    /**
     * Reached from openReport for code 2.
     */
    public void openStoppageReport(final Activity activity, final Long vehicleId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("stoppage_report", vehicleId);
        startActivity(activity, SubReportActivity.class, bundle);
    }
}
