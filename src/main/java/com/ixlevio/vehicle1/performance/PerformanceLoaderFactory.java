/*
 * Builds a new PerformanceLoader on every call; its apiService is filled in separately by
 * PerformanceLoaderMembersInjector.
 */
package com.ixlevio.vehicle1.performance;

import dagger.internal.Factory;

public final class PerformanceLoaderFactory implements Factory<PerformanceLoader> {
    @Override
    public PerformanceLoader get() {
        return provideInstance();
    }

    public static PerformanceLoader provideInstance() {
        return new PerformanceLoader();
    }
}
