package com.ixlevio.vehicle1.performance;

import com.ixlevio.network.api.service.ApiService;

import i.b;

public final class PerformanceLoaderMembersInjector implements b<PerformanceLoader> {

    /**
     * Must run before requestPerformance, or the apiService call throws a NullPointerException.
     */
    public static void injectApiService(PerformanceLoader instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
