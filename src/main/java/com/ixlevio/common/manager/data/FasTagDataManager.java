/*
 * Keeps the user's FASTags in an expiring store, seeded from the initial data and refreshed from
 * the server. Requests go through apiService directly or through a FastagHttpApiService built on
 * it. onDataReceivedEvents applies incoming DataManagerEvents to the store and posts
 * FastagManagerNotifiers for the UI. The count methods and the vehicle check read only the stored
 * tags, by status code. initialiseDataFromServer reloads everything outside the normal init path
 * and sets the initialised flag itself.
 */
package com.ixlevio.common.manager.data;

import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.data.ExpiringDataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.fastag.FastagHttpApiService;
import com.ixlevio.fastag.model.FasTag;
import com.ixlevio.fuel.FasTagWrapper;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.initlializer.notify.FastagManagerNotifier;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The user's FASTags. Status codes: 0 and 1 not applied, 3 and 6 under verification, 7
 * dispatched, 11 active, 12 rejected.
 */
public class FasTagDataManager extends ExpiringDataManager<FasTag> {

    private static final int STATUS_DISPATCHED = 7;
    private static final int STATUS_ACTIVE = 11;
    private static final int STATUS_REJECTED = 12;

    private static volatile FasTagDataManager instance;

    @Inject
    public IxlevioApiService apiService;

    private FastagHttpApiService fastagService;
    /**
     * Holds the latest batch refresh call so destroyManager can cancel it; each new refresh
     * replaces the reference.
     */
    private Call<?> fetchCall;

    private FasTagDataManager() {
        ComponentFactory.getInstance().getManagerComponent().inject(this);
        // Must come after inject, since the service is built on apiService, which is still null
        // before injection.
        fastagService = new FastagHttpApiService(apiService);
    }

    public static FasTagDataManager getInstance() {
        FasTagDataManager result = instance;
        if (result == null) {
            synchronized (FasTagDataManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new FasTagDataManager();
                }
            }
        }
        return result;
    }

    public List<FasTag> getDataList() {
        return new ArrayList<>(getAllData());
    }

    public FasTag getItemFromId(String fastagId) {
        return getDataObject(fastagId);
    }

    @Override
    public FasTag getAndFetch(String fastagId) {
        if (fastagId != null) {
            // The tag returned is read from the store after the detail request is started; any
            // newer copy reaches the store through the update events below.
            fastagService.getFastagInfoDetail(fastagId);
        }
        return getItemFromId(fastagId);
    }

    public int getOpenFastagCount() {
        // Counts tags with status 0 or 1. Tags with no status are never counted by any of these
        // methods.
        return countWithStatus(0, 1);
    }

    public int getAppliedFastagCount() {
        return countWithStatus(3, 6);
    }

    public int getDispatchedFastagCount() {
        return countWithStatus(STATUS_DISPATCHED);
    }

    public int getActiveFastagCount() {
        return countWithStatus(STATUS_ACTIVE);
    }

    public int getRejectedFastagCount() {
        return countWithStatus(STATUS_REJECTED);
    }

    public boolean isAnyFastagDispatchedOrLater() {
        // True when at least one tag has status 7 or 11, so a store holding only rejected (12)
        // tags gives false.
        return countWithStatus(STATUS_DISPATCHED, STATUS_ACTIVE) > 0;
    }

    /**
     * Numbers of the user's vehicles that no FASTag (other than a rejected one) is assigned to.
     */
    public List<String> getAllVehiclesWithNoPendingFastagRequest() {
        Set<String> assignedVehicleIds = new HashSet<>();
        for (FasTag fasTag : getDataList()) {
            Integer status = fasTag.getStatus();
            // A tag with no status counts as assigned; only a rejected one frees its vehicle. For
            // example, tags for vehicles 5 (status 12) and 8 (status 11) leave vehicle 5 listed
            // and 8 out.
            if (fasTag.getAssignedTo() != null && (status == null || status != STATUS_REJECTED)) {
                assignedVehicleIds.add(String.valueOf(fasTag.getAssignedTo()));
            }
        }
        List<String> vehicleNumbers = new ArrayList<>();
        for (Vehicle vehicle : VehicleManager.getInstance().getDataList()) {
            // Vehicles are matched by unique id against the tag's assignedTo turned into a string,
            // so 8 matches "8". The list returned holds vehicle numbers, not ids.
            if (!assignedVehicleIds.contains(vehicle.getUniqueId())) {
                vehicleNumbers.add(vehicle.getVehicleNumber());
            }
        }
        return vehicleNumbers;
    }

    /**
     * Loads every FASTag afresh from the server and announces the manager initialised again.
     */
    public void initialiseDataFromServer() {
        apiService.getAllResources().enqueue(new ApiCallback<InitialDataModel>() {
            @Override
            public void handleSuccess(Call<InitialDataModel> call, Response<InitialDataModel> response) {
                // A reply without a body leaves the store as it was, yet the refresh notifier and
                // the initialised flag still follow.
                if (response.body() != null) {
                    updateAllData(response.body().getFasTags());
                }
                EventBus.getDefault().post(
                        new FastagManagerNotifier(FastagManagerNotifier.NOTIFY_FASTAG_MANAGER_REFRESHED));
                setInitialised(true);
            }

            @Override
            public void handleFailure(Call<InitialDataModel> call, Throwable t) {
                // On failure only a failure notifier is posted; the store and the initialised flag
                // stay unchanged.
                EventBus.getDefault().post(
                        new FastagManagerNotifier(FastagManagerNotifier.NOTIFY_FASTAG_BATCH_UPDATED_FAILURE, t.getMessage()));
            }
        });
    }

    /**
     * Counts each tag at most once, because the break stops after the first matching code. For
     * example, codes {3, 6} over tags with status 3, 6, 7 and null gives 2.
     */
    private int countWithStatus(int... statuses) {
        int count = 0;
        for (FasTag fasTag : getDataList()) {
            Integer status = fasTag.getStatus();
            if (status == null) {
                continue;
            }
            for (int wanted : statuses) {
                if (status == wanted) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDataReceivedEvents(DataManagerEvent event) {
        // Switching on a null String would throw, so events without a message are dropped; other
        // managers' messages match no case.
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            case DataManagerEvent.FASTAG_BATCH_UPDATED_SUCCESS:
                if (event.getObject() != null) {
                    updateData((List<FasTag>) event.getObject());
                }
                // onDataFetched and the success notifier run even when the batch body is null.
                onDataFetched();
                EventBus.getDefault().post(
                        new FastagManagerNotifier(FastagManagerNotifier.NOTIFY_FASTAG_BATCH_UPDATED_SUCCESS));
                break;
            case DataManagerEvent.SINGLE_FASTAG_UPDATED_SUCCESS:
                FasTag fasTag = (FasTag) event.getObject();
                updateData(fasTag);
                EventBus.getDefault().post(new FastagManagerNotifier(
                        FastagManagerNotifier.NOTIFY_SINGLE_FASTAG_UPDATED_SUCCESS, fasTag));
                break;
            case DataManagerEvent.SINGLE_FASTAG_CONFIRM_SUCCESS:
                // the confirmed tag (now active) comes back in the answer
                if (event.getObject() != null) {
                    // The answer is a FasTagWrapper, unwrapped here. It is announced with the same
                    // notifier as a plain single update, so listeners need only one path.
                    FasTag confirmed = ((FasTagWrapper) event.getObject()).getFastag();
                    updateData(confirmed);
                    EventBus.getDefault().post(new FastagManagerNotifier(
                            FastagManagerNotifier.NOTIFY_SINGLE_FASTAG_UPDATED_SUCCESS, confirmed));
                }
                break;
            case DataManagerEvent.SINGLE_FASTAG_UPDATED_FAILURE:
                EventBus.getDefault().post(new FastagManagerNotifier(
                        FastagManagerNotifier.NOTIFY_SINGLE_FASTAG_UPDATED_FAILURE));
                break;
            case DataManagerEvent.FASTAG_BULK_REQUEST_SUCCESS:
                // Bulk results are forwarded to the UI without touching the store.
                EventBus.getDefault().post(new FastagManagerNotifier(
                        FastagManagerNotifier.BULK_REQUEST_SUCCESSFUL, event.getObject()));
                break;
            case DataManagerEvent.FASTAG_BULK_REQUEST_FAILURE:
                EventBus.getDefault().post(new FastagManagerNotifier(
                        FastagManagerNotifier.BULK_REQUEST_UNSUCCESSFUL));
                break;
        }
    }

    @Override
    protected void makeFetchFreshDataCall(Collection<String> ids) {
        // Ids go to the service as strings via getIdsInString rather than being converted to
        // numbers.
        fetchCall = fastagService.getFastagAllItemList(getIdsInString(ids));
    }

    @Override
    protected void postRefreshedUpdate() {
        EventBus.getDefault().post(new FastagManagerNotifier(FastagManagerNotifier.UPDATE_FASTAG_UI));
    }

    @Override
    protected boolean onInit() {
        InitialDataModel initialData = VehicleDataManager.getInstance().getInitialData();
        // With no initial data, null is passed and the refresh notifier is still posted.
        updateAllData(initialData != null ? initialData.getFasTags() : null);
        EventBus.getDefault().post(
                new FastagManagerNotifier(FastagManagerNotifier.NOTIFY_FASTAG_MANAGER_REFRESHED));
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
        return new InitialisableEvent("fastag_manager_initialised", this);
    }

    @Override
    public void destroyManager() {
        // The stored call is cancelled so a pending batch refresh stops. Unregistering then keeps
        // later events from this instance, and clearing the singleton lets getInstance build a new
        // manager.
        super.destroyManager();
        if (fetchCall != null) {
            fetchCall.cancel();
        }
        unRegisterEventBus();
        instance = null;
    }
}
