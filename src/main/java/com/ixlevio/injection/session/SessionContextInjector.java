/*
 * Dagger members injector for a FleetTypeAdapter. injectMembers takes one instance from each
 * provider and writes it through a static setter straight into the adapter's listener and context
 * fields, the navigator first and then the context. create is a static factory equivalent to
 * calling the constructor.
 */
package com.ixlevio.injection.session;

import android.content.Context;

import com.ixlevio.factory.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionContextInjector implements MembersInjector<FleetTypeAdapter> {
    private final Provider<ActivityNavigator> listenerProvider;

    private final Provider<Context> contextProvider;

    public SessionContextInjector(Provider<ActivityNavigator> listenerProvider,
                                  Provider<Context> contextProvider) {
        this.listenerProvider = listenerProvider;
        this.contextProvider = contextProvider;
    }

    public static SessionContextInjector create(Provider<ActivityNavigator> listenerProvider,
                                                Provider<Context> contextProvider) {
        return new SessionContextInjector(listenerProvider, contextProvider);
    }

    @Override
    public void injectMembers(FleetTypeAdapter instance) {
        injectSession(instance, listenerProvider.get());
        injectContext(instance, contextProvider.get());
    }

    /**
     * Stores the ActivityNavigator in the field named listener, so that field must be reachable
     * from this package.
     */
    public static void injectSession(FleetTypeAdapter instance, ActivityNavigator listener){

        instance.listener = listener;
    }

    public static void injectContext(FleetTypeAdapter instance, Context context){

        instance.context = context;
    }
}
