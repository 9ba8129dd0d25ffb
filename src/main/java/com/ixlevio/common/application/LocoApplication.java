/*
 * Keeps a static reference to itself that is set in onCreate, so getInstance and
 * getApplicationInstance return null before then. A lifecycle tracker sets currentActivity on
 * resume and clears it on pause or destroy, which gives other code the foreground activity or
 * null. The user timezone comes from SharedPrefs, falling back to the device zone.
 */
package com.ixlevio.common.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.ixlevio.component.AppGraph;
import com.ixlevio.component.ComponentFactory;
import com.ixlevio.datetimepicker.AppDetailsRequester;
import com.ixlevio.prefs.SharedPrefs;

import java.util.TimeZone;

/**
 * The application: a process-wide instance, the activity currently in front (kept by the activity
 * lifecycle callbacks), and whether the user put off an offered update for this run.
 */
public class LocoApplication extends Application implements AppDetailsRequester {

  /**
   * Assigned in onCreate; every static accessor reads it.
   */
  private static LocoApplication instance;

  /**
   * Set when the user chose "later" on the update prompt; lasts until the process ends.
   */
  public static boolean isUpdateLater;

  private Activity currentActivity;

  public static LocoApplication getInstance() {
    return instance;
  }

  public static Context getApplicationInstance() {
    return instance;
  }

  public static Context getAppContext() {
    return instance.getApplicationContext();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // Registered in onCreate, so every activity that starts afterwards is tracked.
    registerActivityLifecycleCallbacks(new CurrentActivityTracker());
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  /**
   * Overwrites the tracked activity by hand; the next resume, pause or destroy event can change it
   * again.
   */
  public void setCurrentActivity(Activity currentActivity) {
    this.currentActivity = currentActivity;
  }

  public AppGraph getAppComponent() {
    return ComponentFactory.getInstance().getAppComponent();
  }

  public AssetManager getAssetManager() {
    return getAssets();
  }

  /**
   * The timezone saved with the user's data at login, or the device's when none was saved.
   */
  @Override
  public String getUserTimezone() {
    String timezone = SharedPrefs.getDefault().getString("USER_TIMEZONE", null);
    // A null or empty saved value falls back to the device zone id, so callers never get null.
    return timezone == null || timezone.isEmpty() ? TimeZone.getDefault().getID() : timezone;
  }

  private class CurrentActivityTracker implements ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
      // The resumed activity is the one in front.
      currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
      // Cleared only when the paused activity is the one held, so a callback from another activity
      // does not wipe a newer value.
      if (currentActivity == activity) {
        currentActivity = null;
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      // Also cleared on destroy, so a finished activity is not kept referenced.
      if (currentActivity == activity) {
        currentActivity = null;
      }
    }
  }
}
