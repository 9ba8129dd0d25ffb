// Stand-in for Firebase Performance (com.google.firebase:firebase-perf, not served by Maven Central): hands out traces timed in memory.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Lacks the library's static startTrace, newHttpMetric and collection toggles.
 */
public class FirebasePerformance {
  private static final FirebasePerformance instance = new FirebasePerformance();

  private FirebasePerformance() {
  }

  public static FirebasePerformance getInstance() {
    return instance;
  }

  public Trace newTrace(String traceName) {
    return new Trace(traceName);
  }
}
