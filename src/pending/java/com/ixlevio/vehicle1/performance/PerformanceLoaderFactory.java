package com.ixlevio.vehicle1.performance;

import i.c.c;

/**
 * Builds a PerformanceLoader with no apiService set. That field must be injected separately.
 */
public final class PerformanceLoaderFactory implements c<PerformanceLoader> {
    public static PerformanceLoader provideInstance() {
        return new PerformanceLoader();
    }
}
