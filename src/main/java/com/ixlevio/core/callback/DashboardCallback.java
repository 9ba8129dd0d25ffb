package com.ixlevio.core.callback;

/**
 * Told when a piece of work is done. onComplete passes the news on to the hook the receiver
 * overrides.
 */
public interface DashboardCallback {

    default void onComplete() {
        onLoaded();
        onDone();
        softInitialise();
    }

    default void onLoaded() {
    }

    default void onDone() {
    }

    default void softInitialise() {
    }
}
