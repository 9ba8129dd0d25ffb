// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served by Maven Central): times itself in memory between start and stop and logs the duration.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

/**
 * Has no attributes or counters such as putAttribute and incrementMetric, which the library's
 * Trace offers.
 */
public class Trace {
  private final String name;
  private long startMillis = -1;
  private long durationMillis = -1;

  public Trace(String name) {
    this.name = name;
  }

  public void start() {
    if (startMillis >= 0) {
      Log.w("FirebasePerformance", "Trace '" + name + "' has already started, should not start again!");
      return;
    }
    startMillis = SystemClock.elapsedRealtime();
  }

  public void stop() {
    if (startMillis < 0) {
      Log.w("FirebasePerformance", "Trace '" + name + "' has not been started so unable to stop!");
      return;
    }
    if (durationMillis >= 0) {
      Log.w("FirebasePerformance", "Trace '" + name + "' has already stopped, should not stop again!");
      return;
    }
    durationMillis = SystemClock.elapsedRealtime() - startMillis;
    // Only logs the time; nothing is sent to Firebase as the library does.
    Log.d("FirebasePerformance", "Trace '" + name + "' took " + durationMillis + " ms");
  }

  public String getName() {
    return name;
  }
}
