/*
 * Keeps the user's drivers in an expiring store and refreshes them in two steps. Each network
 * callback only posts a raw DataManagerEvent; onDataReceivedEvents, run on a background thread,
 * writes the result into the store and posts a DriverManagerNotifier for the UI. getAndFetch
 * answers at once from the store and updates it later the same way. The base class's
 * makeFetchFreshDataCall hook fetches a batch by id, and that answer ends in onDataFetched.
 */
package com.ixlevio.common.manager.data;

import com.ixlevio.component.ComponentFactory;
import com.ixlevio.data.ExpiringDataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.initlializer.notify.DriverManagerNotifier;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The user's drivers. They are not part of the initial data: initialising starts loading the list
 * and does not wait for it; the list arrives as DRIVER_MANAGER_REFRESHED_SUCCESS.
 */
public class DriverDataManager extends ExpiringDataManager<DriverModel> {

    private static volatile DriverDataManager instance;

    @Inject
    public IxlevioApiService apiService;

    private DriverDataManager() {
        // apiService is set by this injection and used by every request below, so no fetch may
        // start before the constructor finishes.
        ComponentFactory.getInstance().getManagerComponent().inject(this);
    }

    public static DriverDataManager getInstance() {
        DriverDataManager result = instance;
        if (result == null) {
            synchronized (DriverDataManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new DriverDataManager();
                }
            }
        }
        return result;
    }

    public List<DriverModel> getDataList() {
        return new ArrayList<>(getAllData());
    }

    public DriverModel getItemFromId(String driverId) {
        return getDataObject(driverId);
    }

    public DriverModel getItemFromId(Long driverId) {
        // Driver ids are kept as strings, so 7L is looked up as "7"; a null id returns null
        // without a lookup.
        return driverId == null ? null : getDataObject(String.valueOf(driverId));
    }

    @Override
    public DriverModel getAndFetch(String driverId) {
        if (driverId != null) {
            // Long.parseLong throws NumberFormatException for a non-numeric id. The request is
            // only queued, so the driver returned is the stored one, which may be older than the
            // server's; the fresh one arrives as SINGLE_DRIVER_UPDATED_SUCCESS.
            apiService.getDriver(Long.parseLong(driverId)).enqueue(new ApiCallback<DriverModel>() {
                @Override
                public void handleSuccess(Call<DriverModel> call, Response<DriverModel> response) {
                    EventBus.getDefault().post(new DataManagerEvent(
                            DataManagerEvent.SINGLE_DRIVER_UPDATED_SUCCESS, response.body()));
                }

                @Override
                public void handleFailure(Call<DriverModel> call, Throwable t) {
                    EventBus.getDefault().post(new DataManagerEvent(
                            DataManagerEvent.SINGLE_DRIVER_UPDATED_FAILURE, t.getMessage()));
                }
            });
        }
        return getItemFromId(driverId);
    }

    private void fetchAllDrivers() {
        apiService.getAllDrivers().enqueue(new ApiCallback<List<DriverModel>>() {
            @Override
            public void handleSuccess(Call<List<DriverModel>> call, Response<List<DriverModel>> response) {
                // The whole list travels in the event and reaches the store only when the
                // subscriber below handles it.
                EventBus.getDefault().post(new DataManagerEvent(
                        DataManagerEvent.DRIVER_MANAGER_REFRESHED_SUCCESS, response.body()));
            }

            @Override
            public void handleFailure(Call<List<DriverModel>> call, Throwable t) {
                EventBus.getDefault().post(new DataManagerEvent(
                        DataManagerEvent.DRIVER_MANAGER_REFRESHED_FAILURE, t.getMessage()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDataReceivedEvents(DataManagerEvent event) {
        // EventBus delivers every DataManagerEvent to every subscriber, so this switch picks out
        // the driver messages. A null message is dropped first because switching on a null String
        // throws NullPointerException.
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            case DataManagerEvent.DRIVER_MANAGER_REFRESHED_SUCCESS:
                updateAllData((List<DriverModel>) event.getObject());
                EventBus.getDefault().post(new DriverManagerNotifier(
                        DriverManagerNotifier.NOTIFY_DRIVER_MANAGER_REFRESHED_SUCCESS));
                break;
            case DataManagerEvent.DRIVER_MANAGER_REFRESHED_FAILURE:
                EventBus.getDefault().post(new DriverManagerNotifier(
                        DriverManagerNotifier.NOTIFY_DRIVER_MANAGER_REFRESHED_FAILURE, event.getObject()));
                break;
            case DataManagerEvent.DRIVER_BATCH_UPDATED_SUCCESS:
                // Even for a null batch, onDataFetched still runs and the success notifier still
                // goes out.
                if (event.getObject() != null) {
                    updateData((List<DriverModel>) event.getObject());
                }
                onDataFetched();
                EventBus.getDefault().post(new DriverManagerNotifier(
                        DriverManagerNotifier.NOTIFY_DRIVER_BATCH_UPDATED_SUCCESS));
                break;
            case DataManagerEvent.SINGLE_DRIVER_UPDATED_SUCCESS:
                // The driver may be null if the reply had no body; it is passed to updateData and
                // the notifier as it is.
                DriverModel driver = (DriverModel) event.getObject();
                updateData(driver);
                EventBus.getDefault().post(new DriverManagerNotifier(
                        DriverManagerNotifier.NOTIFY_SINGLE_DRIVER_UPDATED_SUCCESS, driver));
                break;
            case DataManagerEvent.SINGLE_DRIVER_UPDATED_FAILURE:
                EventBus.getDefault().post(new DriverManagerNotifier(
                        DriverManagerNotifier.NOTIFY_SINGLE_DRIVER_UPDATED_FAILURE));
                break;
        }
    }

    /**
     * Keeps a driver loaded elsewhere (e.g. by the drivers API) up to date here too.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDriverNotified(DriverManagerNotifier notifier) {
        // The single-driver case above posts this same notifier, so while this manager is
        // registered such a driver also passes through here and is given to updateData a second
        // time.
        if (DriverManagerNotifier.NOTIFY_SINGLE_DRIVER_UPDATED_SUCCESS.equals(notifier.getMessage())
                && notifier.getObject() instanceof DriverModel) {
            updateData((DriverModel) notifier.getObject());
        }
    }

    @Override
    protected void makeFetchFreshDataCall(Collection<String> ids) {
        // getIdInLong turns the string ids into numbers for the API; the answer is handled as
        // DRIVER_BATCH_UPDATED_SUCCESS above.
        apiService.getDriversByIds(getIdInLong(ids)).enqueue(new ApiCallback<List<DriverModel>>() {
            @Override
            public void handleSuccess(Call<List<DriverModel>> call, Response<List<DriverModel>> response) {
                EventBus.getDefault().post(new DataManagerEvent(
                        DataManagerEvent.DRIVER_BATCH_UPDATED_SUCCESS, response.body()));
            }

            @Override
            public void handleFailure(Call<List<DriverModel>> call, Throwable t) {
                EventBus.getDefault().post(new DataManagerEvent(
                        DataManagerEvent.DRIVER_BATCH_UPDATED_FAILURE, t.getMessage()));
            }
        });
    }

    @Override
    protected void postRefreshedUpdate() {
        EventBus.getDefault().post(new DriverManagerNotifier(DriverManagerNotifier.UPDATE_DRIVER_UI));
    }

    @Override
    protected boolean onInit() {
        // Starts the list request and returns true at once, so the manager counts as initialised
        // before any driver is loaded.
        fetchAllDrivers();
        return true;
    }

    @Override
    public List<Initialisable> provideDependencies() {
        // No dependencies, because the drivers are fetched directly rather than taken from the
        // initial data.
        return new ArrayList<>();
    }

    @Override
    protected InitialisableEvent provideInitialisingEvent() {
        return new InitialisableEvent("driver_manager_initialised", this);
    }

    @Override
    public void destroyManager() {
        // Base teardown runs first. Unregistering then stops bus events reaching this instance,
        // and clearing the singleton lets the next getInstance build a fresh one.
        super.destroyManager();
        unRegisterEventBus();
        instance = null;
    }
}
