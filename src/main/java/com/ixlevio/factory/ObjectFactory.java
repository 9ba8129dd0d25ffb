/*
 * Singleton Dagger Factory whose get builds a new ActivityNavigator on every call, so callers
 * never share one.
 */
package com.ixlevio.factory;

import dagger.internal.Factory;

public final class ObjectFactory implements Factory<ActivityNavigator> {

    private static final ObjectFactory instance = new ObjectFactory();

    public static ObjectFactory getInstance() {
        return instance;
    }

    @Override
    public ActivityNavigator get() {
        return new ActivityNavigator();
    }
}
