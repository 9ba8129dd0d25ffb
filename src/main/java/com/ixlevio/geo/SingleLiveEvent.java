/*
 * Lets each value through to observers once. setValue raises a shared pending flag, and each
 * wrapped observer clears that flag atomically before forwarding, so later redeliveries of the
 * same value are dropped.
 */
package com.ixlevio.geo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that delivers each value that is set only once to its observer.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        hasActiveObservers();
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // The flag is shared by every wrapped observer, so only the first observer to see
                // a value receives it.
                if (pending.compareAndSet(true, false)) observer.onChanged(t);
            }
        });
    }
}
