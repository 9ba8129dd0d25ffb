/*
 * Fetches one device location from the GPS and network providers. requestLocation stores the
 * callback, registers a listener on each enabled provider and starts a 10-second timer. The first
 * fix from either listener cancels the timer, removes both listeners and goes to the callback. If
 * the timer fires first, the callback gets the newer last known fix of the enabled providers, or
 * null. When GPS is off, Play services checks the location settings and may show a dialog to turn
 * it on. The listeners and the timeout task share the callback, timer and current-task fields.
 */
package com.ixlevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.Timer;
import java.util.TimerTask;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient googleApiClient;
    /**
     * Request code for the settings dialog; the activity's result handler receives it when the
     * user answers.
     */
    public static Integer REQUEST_CHECK_SETTINGS = 1000;

    private LocationManager locationManager;
    /**
     * These record whether each provider was enabled at the last requestLocation. The timeout task
     * reads them to choose which last known fixes to look up.
     */
    private boolean gpsEnabled = false,
            networkEnabled = false;

    private LocationCallback callback;
    private Timer timeoutTimer;
    private LocationTimeoutTask timeoutTask;
    private Context context;

    public LocationHelper(Context context) {
        this.context = context;
        // A Timer exists from the start, so stopLocationUpdates before any request still has
        // something to cancel.
        timeoutTimer = new Timer();
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

    }

    public abstract static class LocationCallback {
        /**
         * called with the resolved location, or null if none is available
         */
        public abstract void onLocation(Location location);
    }

    /**
     * request location updates from the enabled providers, falling back to the
     * last known location after a timeout
     */
    public boolean requestLocation(LocationCallback callback) {
        this.callback = callback;
        try {
            // A provider lookup that throws leaves the flag at its previous value, which is false
            // on the first call.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {}

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {}

        // Zero minimum time and distance ask for updates as soon as possible. With GPS off, the
        // settings check runs, but this request carries on with the network provider only; a new
        // call is needed to use GPS once it is enabled.
        if(gpsEnabled)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        else
            requestLocationSettings(context);

        if(networkEnabled)
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);

        // A cancelled java.util.Timer cannot schedule again, so a fresh Timer replaces it.
        // Cancelling first also discards the timeout of any earlier request.
        timeoutTimer.cancel();
        timeoutTimer = new Timer();
        timeoutTask = new LocationTimeoutTask();
        timeoutTimer.schedule(timeoutTask, 10000);
        // Always true, even when neither provider is enabled; the timeout then delivers null.
        return true;
    }

    class LocationTimeoutTask extends TimerTask {

        public void run() {
            // A TimerTask runs on the timer's own thread, so the task re-posts itself to the main
            // looper and does its work there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(this);
                return;
            }
            // A fix or a stop sets timeoutTask to null, and a new request replaces it. A task
            // already queued on the main thread therefore does nothing.
            if (timeoutTask != this) return;
            timeoutTask = null;
            timeoutTimer.cancel();
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);

            Location gpsLocation = null, networkLocation = null;
            if (gpsEnabled) {
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (networkEnabled) {
                networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (gpsLocation != null && networkLocation != null) {
                // When both fixes exist, the newer one wins; equal times go to the network fix.
                if (gpsLocation.getTime() > networkLocation.getTime())
                    callback.onLocation(gpsLocation);
                else
                    callback.onLocation(networkLocation);
                return;
            }

            if (gpsLocation != null) {
                callback.onLocation(gpsLocation);
                return;
            }
            if (networkLocation != null) {
                callback.onLocation(networkLocation);
                return;
            }
            callback.onLocation(null);
        }
    }

    /**
     * location listener for GPS
     */
    LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // The callback gets the first fix. Both listeners are then removed, so the other
            // provider stops reporting to this request.
            timeoutTimer.cancel();
            timeoutTask = null;
            callback.onLocation(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(networkListener);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * location listener for the network provider
     */
    LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Mirrors the GPS listener with the provider roles swapped.
            timeoutTimer.cancel();
            timeoutTask = null;
            callback.onLocation(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(gpsListener);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private void requestLocationSettings(Context context) {
        // Build GoogleApiClient
        GoogleApiClient.Builder googleClientBuilder = new GoogleApiClient.Builder(context);
        googleClientBuilder.addApi(LocationServices.API);
        googleClientBuilder.addConnectionCallbacks(this);
        googleClientBuilder.addOnConnectionFailedListener(this);
        googleApiClient = googleClientBuilder.build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder locationSettingsBuilder = new LocationSettingsRequest.Builder();
        locationSettingsBuilder.addLocationRequest(locationRequest);
        // setAlwaysShow(true) keeps the dialog from offering a "never" choice.
        locationSettingsBuilder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.
                checkLocationSettings(googleApiClient, locationSettingsBuilder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates states = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {
                            // The context must be an Activity. Any other context fails the cast,
                            // which is caught and logged, and no dialog appears. The user's answer
                            // arrives in that activity's result handler with
                            // REQUEST_CHECK_SETTINGS.
                            status.startResolutionForResult((Activity) context, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            //ignore
                        }catch (Exception e)
                        {
                            Crashlytics.logException(e);
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                }
            }
        });
    }

    /**
     * stop location updates
     */
    public void stopLocationUpdates() {
        // Cancelling the timer and clearing timeoutTask stops a pending timeout from delivering a
        // fallback fix after the stop.
        timeoutTimer.cancel();
        timeoutTask = null;
        locationManager.removeUpdates(networkListener);
        locationManager.removeUpdates(gpsListener);
    }

    /**
     * The connection callbacks are required by the interfaces and do nothing; the settings result
     * comes through the ResultCallback.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }
}
