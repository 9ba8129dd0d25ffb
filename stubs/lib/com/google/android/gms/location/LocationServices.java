// Stand-in for fused location's LocationServices (play-services-location, which needs Google Play services): the API key for GoogleApiClient (its client connects at once), a SettingsApi that checks the LocationManager's providers, and a fused client reading the LocationManager's last known location.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Location is served through the device's LocationManager without Google Play services. The fused
 * client reads last known locations, and the settings check looks at the GPS and network
 * providers. The API's client also reports a connection at once. The library routes all of these
 * through Play services.
 */
public class LocationServices {
  public static final Api<Api.ApiOptions.NoOptions> API =
      new Api<>("LocationServices.API", new ClientBuilder(), new Api.ClientKey<LocationClient>());

  public static final SettingsApi SettingsApi = new DeviceSettingsApi();

  private LocationServices() {
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
    return new DeviceLocationClient(activity);
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new DeviceLocationClient(context);
  }

  private static final class DeviceLocationClient implements FusedLocationProviderClient {
    private final Context context;

    DeviceLocationClient(Context context) {
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The newest last known location of any of the device's providers, or null when it has none. */
    @Override public Task<Location> getLastLocation() {
      LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      Location best = null;
      if (manager != null) {
        for (String provider : manager.getAllProviders()) {
          Location location = manager.getLastKnownLocation(provider);
          // This keeps the fix with the largest getTime across all providers, so gps at 1000 and
          // network at 2000 give the network fix. If no provider has a fix, the result is null.
          if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
      }
      return Tasks.forResult(best);
    }
  }

  private static final class DeviceSettingsApi implements SettingsApi {
    @Override public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
      Context context = client.getContext();
      LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      boolean gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
      boolean networkPresent = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
      boolean gpsUsable = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      boolean networkUsable = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
      // BLE is always reported absent and off here.
      LocationSettingsStates states =
          new LocationSettingsStates(gpsUsable, networkUsable, false, gpsPresent, networkPresent, false);
      boolean satisfied = true;
      boolean fixable = true;
      for (LocationRequest locationRequest : request.requests) {
        if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
          satisfied &= gpsUsable;
          fixable &= gpsPresent;
        } else if (locationRequest.getPriority() != LocationRequest.PRIORITY_NO_POWER) {
          satisfied &= gpsUsable || networkUsable;
          fixable &= gpsPresent || networkPresent;
        }
      }
      Status status;
      if (satisfied) {
        status = Status.RESULT_SUCCESS;
      } else if (fixable) {
        // The resolution opens the device's location settings, where the user can switch them on.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PendingIntent resolution = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are off", resolution);
      } else {
        status = new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No location provider");
      }
      return new ReadyResult<>(new LocationSettingsResult(status, states));
    }
  }

  /** A result known at once; callbacks are delivered on the main thread. */
  private static final class ReadyResult<R extends com.google.android.gms.common.api.Result> extends PendingResult<R> {
    private final R result;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean canceled;

    ReadyResult(R result) {
      this.result = result;
    }

    /**
     * This returns at once, whereas the library's await blocks until the result arrives and throws
     * when it is called on the main thread.
     */
    @Override public R await() {
      return result;
    }

    @Override public R await(long time, TimeUnit unit) {
      return result;
    }

    @Override public void cancel() {
      canceled = true;
    }

    @Override public boolean isCanceled() {
      return canceled;
    }

    @Override public void setResultCallback(ResultCallback<? super R> callback) {
      handler.post(() -> {
        if (!canceled) callback.onResult(result);
      });
    }

    @Override public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
      setResultCallback(callback);
    }
  }

  private static final class ClientBuilder extends Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions> {
    @Override
    public LocationClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
        ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
      return new LocationClient(looper, callbacks);
    }
  }

  /** The location client needs no service binding here, so connecting succeeds at once. */
  private static final class LocationClient implements Api.Client {
    private final Handler handler;
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    LocationClient(Looper looper, ConnectionCallbacks callbacks) {
      this.handler = new Handler(looper);
      this.callbacks = callbacks;
    }

    /**
     * This reports success without binding any service, so a failed connection never happens here.
     */
    @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
      connected = true;
      handler.post(() -> {
        progress.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
        callbacks.onConnected((Bundle) null);
      });
    }

    @Override public void disconnect() {
      connected = false;
    }

    @Override public void disconnect(String reason) {
      connected = false;
    }

    @Override public boolean isConnected() {
      return connected;
    }

    @Override public boolean isConnecting() {
      return false;
    }

    @Override public int getMinApkVersion() {
      return 0;
    }

    @Override public Intent getSignInIntent() {
      throw new UnsupportedOperationException("Not a sign in API");
    }

    @Override public IBinder getServiceBrokerBinder() {
      return null;
    }

    @Override public String getEndpointPackageName() {
      return "com.google.android.gms";
    }

    @Override public String getLastDisconnectMessage() {
      return null;
    }

    @Override public Set<Scope> getScopesForConnectionlessNonSignIn() {
      return Collections.emptySet();
    }

    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      writer.append(prefix).append("LocationClient connected=").append(String.valueOf(connected)).append('\n');
    }

    @Override public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
      callbacks.onSignOutComplete();
    }

    @Override public boolean providesSignIn() {
      return false;
    }

    @Override public boolean requiresAccount() {
      return false;
    }

    @Override public boolean requiresGooglePlayServices() {
      return false;
    }

    @Override public boolean requiresSignIn() {
      return false;
    }

    @Override public Feature[] getAvailableFeatures() {
      return new Feature[0];
    }

    @Override public Feature[] getRequiredFeatures() {
      return new Feature[0];
    }
  }
}
