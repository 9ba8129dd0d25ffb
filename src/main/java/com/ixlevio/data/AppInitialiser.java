/*
 * Singleton Initialisable whose only role is to depend on ten data managers and to name its ready
 * event; onInit does no work of its own. initialise tears down rather than sets up. It calls
 * destroyManager on the same ten managers, unregisters this object from the bus and nulls the
 * singleton. The next getInstance then builds a fresh initialiser with no state carried over.
 */
package com.ixlevio.data;

import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.DocumentDataManager;
import com.ixlevio.common.manager.data.DriverDataManager;
import com.ixlevio.common.manager.data.FasTagDataManager;
import com.ixlevio.common.manager.data.FuelCardManager;
import com.ixlevio.common.manager.data.FuelDataManager;
import com.ixlevio.common.manager.data.VehicleStateManager;
import com.ixlevio.common.manager.data.WalletDataManager;
import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.landing.vehicle.manager.VehicleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the data managers: initialised once every manager is, which it announces with
 * "app_initialiser_initialised_success".
 */
public class AppInitialiser extends Initialisable {

    /**
     * volatile, so a thread that reads the field outside the lock sees a fully built instance.
     */
    private static volatile AppInitialiser instance;

    private AppInitialiser() {
    }

    public static AppInitialiser getInstance() {
        // Reading into a local keeps the fast path to one volatile read. The second check under
        // the lock stops two threads that both saw null from creating two instances.
        AppInitialiser result = instance;
        if (result == null) {
            synchronized (AppInitialiser.class) {
                result = instance;
                if (result == null) {
                    instance = result = new AppInitialiser();
                }
            }
        }
        return result;
    }

    /**
     * Drops every manager with its data and this initialiser itself, so the next session (after a
     * new login) starts from a fresh state and loads everything again.
     */
    public void initialise() {
        VehicleManager.getInstance().destroyManager();
        FasTagDataManager.getInstance().destroyManager();
        WalletDataManager.getInstance().destroyManager();
        FuelDataManager.getInstance().destroyManager();
        FuelCardManager.getInstance().destroyManager();
        DriverDataManager.getInstance().destroyManager();
        DocumentDataManager.getInstance().destroyManager();
        VehicleStateManager.getInstance().destroyManager();
        AccessConfigManager.getInstance().destroyManager();
        VehicleDataManager.getInstance().destroyManager();
        // Nulling under the same class lock that guards creation means any getInstance after this
        // point creates a new initialiser instead of returning this one.
        synchronized (AppInitialiser.class) {
            unRegisterEventBus();
            instance = null;
        }
    }

    /**
     * Returns true at once: this object loads nothing itself.
     */
    @Override
    protected boolean onInit() {
        return true;
    }

    @Override
    public boolean reinitialiseWithDependencies() {
        return false;
    }

    @Override
    public List<Initialisable> provideDependencies() {
        List<Initialisable> dependencies = new ArrayList<>();
        // These are the same ten managers initialise destroys. A manager added to one list should
        // be added to the other, so that it is both a dependency and reset.
        dependencies.add(VehicleDataManager.getInstance());
        dependencies.add(AccessConfigManager.getInstance());
        dependencies.add(VehicleStateManager.getInstance());
        dependencies.add(VehicleManager.getInstance());
        dependencies.add(FasTagDataManager.getInstance());
        dependencies.add(WalletDataManager.getInstance());
        dependencies.add(FuelDataManager.getInstance());
        dependencies.add(FuelCardManager.getInstance());
        dependencies.add(DriverDataManager.getInstance());
        dependencies.add(DocumentDataManager.getInstance());
        return dependencies;
    }

    @Override
    protected InitialisableEvent provideInitialisingEvent() {
        // Each call builds a new event with this instance as its object.
        return new InitialisableEvent("app_initialiser_initialised_success", this);
    }
}
