package com.ixlevio.fuel;

import com.ixlevio.fastag.FastagHttpApiService;

import i.b;

/**
 * Sets the fragment's HTTP service field directly.
 */
public final class ApiServiceMembersInjector implements b<FastagCertificateFragment> {
    public static void injectApiService(FastagCertificateFragment instance, FastagHttpApiService apiService) {
        instance.fastagHttpApiService = apiService;
    }
}
