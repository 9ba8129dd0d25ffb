package com.ixlevio.vehicle1.performance;

import com.ixlevio.network.api.IxlevioApiService;

import i.b;

public final class PerformanceLoaderMembersInjector implements b<PerformanceLoader> {

    /**
     * Must run before requestPerformance, or the apiService call throws a NullPointerException.
     */
    public static void injectApiService(PerformanceLoader instance, IxlevioApiService apiService) {
        instance.apiService = apiService;
    }
}
