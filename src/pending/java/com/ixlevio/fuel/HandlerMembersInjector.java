package com.ixlevio.fuel;

import com.ixlevio.factory.ActivityNavigator;

import i.b;

/**
 * Sets the fragment's navigator field directly.
 */
public final class HandlerMembersInjector implements b<ApplyFastagFragment> {
    public static void injectHandler(ApplyFastagFragment instance, ActivityNavigator handler) {
        instance.navigator = handler;
    }
}
