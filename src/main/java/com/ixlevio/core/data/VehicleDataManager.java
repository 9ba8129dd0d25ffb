package com.ixlevio.core.data;

import android.os.Handler;
import android.os.Looper;

import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.event.BaseEvent;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.model.VehicleSuperModel;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the user's initial data (v2/all_resources) that every other data manager starts from.
 * While the server cannot be reached it says so ("internet_unavailable") and tries again.
 */
public class VehicleDataManager extends Initialisable {

    private static final long RETRY_DELAY_MILLIS = 5000;

    private static volatile VehicleDataManager instance;

    @Inject
    public IxlevioApiService apiService;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile InitialDataModel initialData;
    private volatile boolean syncing;
    private boolean destroyed;

    private VehicleDataManager() {
        ComponentFactory.getInstance().getManagerComponent().inject(this);
    }

    public static VehicleDataManager getInstance() {
        VehicleDataManager result = instance;
        if (result == null) {
            synchronized (VehicleDataManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new VehicleDataManager();
                }
            }
        }
        return result;
    }

    /**
     * The vehicles part of the initial data; empty before it has loaded.
     */
    public VehicleSuperModel getResponse() {
        InitialDataModel data = initialData;
        if (data == null || data.getVehicleSuperModel() == null) {
            VehicleSuperModel empty = new VehicleSuperModel();
            empty.setVehicleList(new ArrayList<>());
            return empty;
        }
        if (data.getVehicleSuperModel().getVehicleList() == null) {
            data.getVehicleSuperModel().setVehicleList(new ArrayList<>());
        }
        return data.getVehicleSuperModel();
    }

    public InitialDataModel getInitialData() {
        return initialData;
    }

    public boolean isSyncing() {
        return syncing;
    }

    @Override
    protected boolean onInit() {
        if (initialData != null) {
            return true;
        }
        fetchInitialData();
        return false;
    }

    private synchronized void fetchInitialData() {
        if (syncing || destroyed) {
            return;
        }
        syncing = true;
        apiService.getAllResources().enqueue(new ApiCallback<InitialDataModel>() {
            @Override
            public void handleSuccess(Call<InitialDataModel> call, Response<InitialDataModel> response) {
                syncing = false;
                initialData = response.body() != null ? response.body() : new InitialDataModel();
                EventBus.getDefault().post(new BaseEvent("internet_available"));
                setInitialised(true);
            }

            @Override
            public void handleFailure(Call<InitialDataModel> call, Throwable t) {
                syncing = false;
                if (t instanceof IOException) {
                    EventBus.getDefault().post(new BaseEvent("internet_unavailable"));
                }
                handler.postDelayed(() -> fetchInitialData(), RETRY_DELAY_MILLIS);
            }
        });
    }

    /**
     * Loads the initial data again (the landing screen's pull to refresh); the managers built on it
     * follow, and "app_data_received_success" or "app_data_received_failure" tells the result.
     */
    public void reload() {
        apiService.getAllResources().enqueue(new ApiCallback<InitialDataModel>() {
            @Override
            public void handleSuccess(Call<InitialDataModel> call, Response<InitialDataModel> response) {
                initialData = response.body() != null ? response.body() : initialData;
                setInitialised(true);
                EventBus.getDefault().post(new BaseEvent("app_data_received_success"));
            }

            @Override
            public void handleFailure(Call<InitialDataModel> call, Throwable t) {
                EventBus.getDefault().post(new BaseEvent("app_data_received_failure", t.getMessage()));
            }
        });
    }

    @Override
    public List<Initialisable> provideDependencies() {
        return new ArrayList<>();
    }

    @Override
    protected InitialisableEvent provideInitialisingEvent() {
        return new InitialisableEvent("vehicle_data_manager_initialised", this);
    }

    /**
     * Forgets the loaded data and stops retrying; the next getInstance starts afresh.
     */
    public void destroyManager() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        unRegisterEventBus();
        instance = null;
    }
}
