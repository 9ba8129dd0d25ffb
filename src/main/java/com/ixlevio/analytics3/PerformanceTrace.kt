/*
 * Wraps a Firebase Performance trace named at construction; start and stop forward to it.
 */
package com.ixlevio.analytics3

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class PerformanceTrace(traceName: String) {

    private var trace: Trace? = FirebasePerformance.getInstance().newTrace(traceName)

    fun start() {
        trace?.start()
    }

    fun stop() {
        trace?.stop()
    }
}
