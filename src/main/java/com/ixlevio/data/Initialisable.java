/*
 * Coordinates initialisation of objects that depend on other Initialisable objects, using
 * EventBus. init marks the object as initialising, loads its dependencies, registers on the bus,
 * soft- or hard-initialises each dependency, and runs onInit straight away if every dependency is
 * already initialised. Otherwise it waits: each successful init posts the subclass's
 * InitialisableEvent, and onInitialisableEvent checks again when the event's object is one of its
 * dependencies. When onInit returns true, the object is marked initialised, runs postInit and
 * posts its own event, which can set off its dependents in turn.
 */
package com.ixlevio.data;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class Initialisable {

    private final String TAG = getClass().getSimpleName() + " initialisable";
    private List<Initialisable> dependencies = new ArrayList<>();
    /**
     * Set under the lock at the start of init and cleared only by setInitialised.
     */
    private boolean initialising;

    private boolean initialised;
    private boolean executingInit;
    /**
     * Never reset, so once set, every later init hard-initialises the dependencies.
     */
    private boolean hardInit;

    protected abstract boolean onInit();

    public abstract List<Initialisable> provideDependencies();

    protected abstract InitialisableEvent provideInitialisingEvent();

    /**
     * Returning true makes onInit run again each time a dependency posts its event, even after
     * this object is initialised; an override returning false limits it to the first time.
     */
    public boolean reinitialiseWithDependencies() {
        return true;
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void init() {
        // The check and the set share one lock, so of two concurrent callers only the first
        // continues.
        synchronized (this) {

            if (isInitialising()) {
                return;
            }
            setInitialising(true);
        }

        setDependencies();
        registerEvents();
        initDependencies();

        // With no dependencies, onInit runs at once. If onInit returns false, initialising stays
        // set, so later init and softInit calls return early and only a dependency event can try
        // again.
        if (areAlldependeciesInititislised()) {
            executeInit();
        }
    }

    /**
     * @param object event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onInitialisableEvent(InitialisableEvent object) {

        // Every InitialisableEvent on the bus reaches here, and its object is cast to
        // Initialisable; any other payload throws ClassCastException.
        Initialisable dependency = (Initialisable) object.getObject();

        synchronized (this) {

            // Events from objects that are not dependencies are ignored.
            if (getDependencies().contains(dependency)) {

                if (areAlldependeciesInititislised()) {
                    if (reinitialiseWithDependencies() || (!isInitialised())) {
                        executeInit();
                    }
                }
            }
        }

    }


    /**
     * Initialises only when not already initialised or initialising.
     */
    public void softInit() {
        if (!isInitialising() && !initialised) {
            init();
        }
    }

    /**
     * Initialises and makes all dependencies hard-initialise as well.
     */
    public void hardInit() {
        hardInit = true;
        init();
    }

    private void registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected synchronized void executeInit() {

        if (executingInit) {
            return;
        }

        if (onInit()) {
            executingInit = true;
            setInitialised(true);
        }
    }


    private List<Initialisable> getDependencies() {
        return dependencies;
    }

    private boolean areAlldependeciesInititislised() {
        // An empty dependency list counts as all initialised.
        for (Initialisable initialisable : dependencies) {
            if (!initialisable.isInitialised()) {
                return false;
            }
        }
        return true;
    }

    private void setDependencies() {
        dependencies = provideDependencies();
    }


    private void initDependencies() {
        for (Initialisable initialisable : dependencies) {
            // Hard mode spreads down the whole dependency tree, because each dependency's hardInit
            // sets its own flag.
            if (hardInit) {
                initialisable.hardInit();
            } else {
                initialisable.softInit();
            }
        }
    }

    public boolean isInitialised() {
        return initialised;
    }

    private boolean isInitialising() {
        return initialising;
    }

    public void postInit() {
    }

    protected synchronized void setInitialised(boolean status) {
        initialised = status;
        setInitialising(false);
        executingInit = false;
        // The event is posted after the flags are updated, so handlers already see this object as
        // initialised; passing false only clears the flags.
        if (status) {
            postInit();
            InitialisableEvent event = provideInitialisingEvent();
            EventBus.getDefault().post(event);
        }
    }

    private void setInitialising(boolean status) {
        initialising = status;
    }
}
