/*
 * Holds the vehicle states as a lazily created singleton, filled once by onInit from the initial
 * data of VehicleDataManager, its one declared dependency. It makes no network calls and
 * subscribes to nothing: getAndFetch only looks up what is held, and destroyManager clears the
 * singleton so the next getInstance starts empty.
 */
package com.ixlevio.common.manager.data;

import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.data.DataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.vehicle1.model.VehicleState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The states (regions) vehicles can belong to, from the initial data.
 */
public class VehicleStateManager extends DataManager<VehicleState> {

    private static volatile VehicleStateManager instance;

    private VehicleStateManager() {
    }

    public static VehicleStateManager getInstance() {
        VehicleStateManager result = instance;
        if (result == null) {
            synchronized (VehicleStateManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new VehicleStateManager();
                }
            }
        }
        return result;
    }

    public List<VehicleState> getDataList() {
        return new ArrayList<>(getAllData());
    }

    public VehicleState getStateById(Integer stateId) {
        // Keys are the decimal text of the id, so 7 looks up "7"; a null id returns null.
        return stateId == null ? null : getDataObject(String.valueOf(stateId));
    }

    public VehicleState getVehicleState(Integer stateId) {
        return getStateById(stateId);
    }

    @Override
    public VehicleState getAndFetch(String id) {
        // Nothing is fetched here; the states change only when onInit runs.
        return getDataObject(id);
    }

    @Override
    protected boolean onInit() {
        InitialDataModel initialData = VehicleDataManager.getInstance().getInitialData();
        // null is passed on when VehicleDataManager holds no initial data yet;
        // STATE_MANAGER_REFRESHED_SUCCESS is posted after the list is set.
        updateAllData(initialData != null ? initialData.getStateList() : null);
        EventBus.getDefault().post(new DataManagerEvent(DataManagerEvent.STATE_MANAGER_REFRESHED_SUCCESS));
        return true;
    }

    @Override
    public List<Initialisable> provideDependencies() {
        List<Initialisable> dependencies = new ArrayList<>();
        dependencies.add(VehicleDataManager.getInstance());
        return dependencies;
    }

    @Override
    protected InitialisableEvent provideInitialisingEvent() {
        return new InitialisableEvent("state_manager_initialised", this);
    }

    @Override
    public void destroyManager() {
        super.destroyManager();
        instance = null;
    }
}
