/*
 * Reports non-fatal problems to Crashlytics by wrapping a built message in a RuntimeException and
 * logging it, so nothing is thrown to the caller. The lookup-failure helpers build a message from
 * the missing id, a manager's initialised flag or list size, and the username stored in the
 * default SharedPrefs. They then route it through logTimedError, which appends the current time in
 * milliseconds. logApiError and logVehicleObjectNotFound log directly, without the timestamp.
 */
package com.ixlevio.geo;

import com.crashlytics.android.Crashlytics;
import com.ixlevio.common.manager.data.DocumentDataManager;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.common.manager.data.VehicleStateManager;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.prefs.SharedPrefs;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import org.json.JSONObject;

public class ErrorLogger {

    public static void logTimedError(String errorString) {
        // Example: "x" logged when the clock reads 1000 ms becomes "x time is: 1000".
        String error = errorString + " time is: " + System.currentTimeMillis();
        Crashlytics.logException(new RuntimeException(error));
    }

    public static void logLocationError(String errorString) {
        String error = errorString + " time is: " + System.currentTimeMillis() + " has null location";
        Crashlytics.logException(new RuntimeException(error));
    }

    public static void logDocumentCategoryMissing(String categoryId) {
        // The message has three lines split by \n: the label with the id, the initialised flag,
        // and the username, which is empty when none is stored.
        logTimedError(String.format("%s%s\n%s%s\n%s", "document category not found",
                categoryId, "document Manager initialized?",
                DocumentDataManager.getInstance().isInitialised(),
                SharedPrefs.getDefault().getString("username", "")));
    }

    public static void logFastagNotFound(String fastagId) {
        logTimedError("fastag not found, fastag id is: " + fastagId + "\nfastag manager initialised ? " +
                FasTagDataManager.getInstance().isInitialised() + "\n" + SharedPrefs.getDefault().getString("username", "") + "\n");
    }

    public static void logStateNotFound(String stateId) {
        // Reports the size of the state list rather than an initialised flag, so
        // VehicleStateManager must return a non-null list here.
        logTimedError("state not found, state id is: " + stateId + "\nstate list size " +
                VehicleStateManager.getInstance().getDataList().size() + "\n" +
                SharedPrefs.getDefault().getString("username", "") + "\n");
    }

    public static void logVehicleIdNotFound(String vehicleId) {
        logTimedError("vehicle not found, vehicle id is: " + vehicleId + "\nvehicle manager initialised ? " +
                VehicleManager.getInstance().isInitialised() + "\n" + SharedPrefs.getDefault().getString("username", "") + "\n");
    }

    public static void logTimedException(Exception exception) {
        // Uses the exception's toString, which gives the class name and message but not the stack
        // trace; the new RuntimeException carries only this text.
        String error = exception + " time is: " + System.currentTimeMillis();
        Crashlytics.logException(new RuntimeException(error));
    }

    public static void logVehicleDriverNotFound(String vehicleId, String driverId) {
        logTimedError(String.format("%s%s\n%s%s\n%s%s\n%s", "vehicle not found, vehicle id is: ", vehicleId,
                "assigned to driver :", driverId, "is Vehicle manager initialised ? ",
                VehicleManager.getInstance().isInitialised(), SharedPrefs.getDefault().getString("username", "")));
    }

    public static void logApiError(String requestUrl, int errorCode, JSONObject errorMessage) {
        // A null error body becomes an empty string, so logApiError("u", 500, null) logs "URL :
        // u\nError Code : 500\n Error Message : ".
        String errMessage = errorMessage != null ? errorMessage.toString() : "";
        String log = String.format("URL : %s\nError Code : %d\n Error Message : %s", requestUrl, errorCode, errMessage);
        Crashlytics.logException(new RuntimeException(log));
    }

    public static void logVehicleObjectNotFound(Vehicle v) {
        // Calls a method on v, so a null Vehicle throws here and nothing is logged.
        String error = String.format("%s%s", "vehicle not found, vehicle id is: ", v.getUniqueId());
        Crashlytics.logException(new RuntimeException(error));
    }
}
