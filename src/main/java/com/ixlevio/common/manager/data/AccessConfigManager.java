/*
 * Holds the permission config for the app, replaced from the initial data when the manager is
 * initialised. It depends on VehicleDataManager, so that data is loaded before onInit reads it,
 * and it announces each refresh on EventBus. Every getter returns the same shared object. That
 * object starts as a fresh PermissionsConfig and is only ever replaced by a non-null one, so
 * callers never see null.
 */
package com.ixlevio.common.manager.data;

import com.ixlevio.accesscontrol.model.PermissionsConfig;
import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's permission flags, taken from the initial data. Until they are known every flag is
 * unset, which callers read as no access.
 */
public class AccessConfigManager extends Initialisable {

    private static volatile AccessConfigManager instance;

    private volatile PermissionsConfig permissionsConfig = new PermissionsConfig();

    private AccessConfigManager() {
    }

    public static AccessConfigManager getInstance() {
        // Reads the volatile field once into a local, then re-checks under the class lock so only
        // one instance is built.
        AccessConfigManager result = instance;
        if (result == null) {
            synchronized (AccessConfigManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new AccessConfigManager();
                }
            }
        }
        return result;
    }

    public PermissionsConfig getAccessConfig() {
        return permissionsConfig;
    }

    public PermissionsConfig getConfig() {
        return permissionsConfig;
    }

    public PermissionsConfig getPermissionsConfig() {
        return permissionsConfig;
    }

    public PermissionsConfig getPermissions() {
        return permissionsConfig;
    }

    @Override
    protected boolean onInit() {
        InitialDataModel initialData = VehicleDataManager.getInstance().getInitialData();
        // If the initial data or its config is missing, the previous config stays in place, and
        // the refresh event is still posted.
        if (initialData != null && initialData.getPermissionsConfig() != null) {
            permissionsConfig = initialData.getPermissionsConfig();
        }
        EventBus.getDefault().post(new DataManagerEvent(DataManagerEvent.PERMISSION_MANAGER_REFRESHED));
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
        return new InitialisableEvent("access_config_manager_initialised", this);
    }

    public void destroyManager() {
        unRegisterEventBus();
        // Clearing the singleton makes the next getInstance build a new manager that starts again
        // from a default config.
        instance = null;
    }
}
