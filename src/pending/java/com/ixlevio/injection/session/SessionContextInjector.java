package com.ixlevio.injection.session;

import android.content.Context;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

/**
 * Field injectors for FleetTypeAdapter; they write package-visible fields directly, so those
 * fields must stay non-private.
 */
public final class SessionContextInjector implements MembersInjector<FleetTypeAdapter> {

    public static void injectSession(FleetTypeAdapter instance, ActivityNavigator listener){

        instance.listener = listener;
    }

    public static void injectContext(FleetTypeAdapter instance, Context context){

        instance.context = context;
    }
}
