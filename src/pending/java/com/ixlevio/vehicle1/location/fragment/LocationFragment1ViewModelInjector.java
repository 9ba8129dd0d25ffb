package com.ixlevio.vehicle1.location.fragment;

import android.content.Context;
import android.os.Handler;

import com.ixlevio.network.api.IxlevioApiService;

/**
 * Static member injectors for LocationFragment1ViewModel; each writes one field directly, so those
 * fields cannot be private.
 */
public final class LocationFragment1ViewModelInjector implements i.b<LocationFragment1ViewModel> {
    public static void injectHttpApiService(LocationFragment1ViewModel instance, IxlevioApiService httpApiService) {
        instance.httpApiService = httpApiService;
    }

    public static void injectContext(LocationFragment1ViewModel instance, Context context) {
        instance.context = context;
    }

    public static void injectHandler(LocationFragment1ViewModel instance, Handler handler) {
        instance.handler = handler;
    }
}
