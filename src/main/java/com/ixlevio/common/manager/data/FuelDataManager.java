/*
 * Keeps the fuel cards as a lazily created singleton. onInit fills them from the initial data held
 * by VehicleDataManager. Later changes arrive as DataManagerEvent posts, which
 * onDataReceivedEvents merges in before posting them again as FuelCardManagerNotifier events.
 * Batch and single-card fetches go out through the one FuelCardUpdater, which is handed this
 * manager's injected API service. destroyManager clears the singleton, so the next getInstance
 * builds a new manager.
 */
package com.ixlevio.common.manager.data;

import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.data.ExpiringDataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.fuel.widget.BaseDebitCard;
import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.fuel.FuelCardUpdater;
import com.ixlevio.fuel.FuelCardUpdaterMembersInjector;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.initlializer.notify.FuelCardManagerNotifier;
import com.ixlevio.network.api.IxlevioApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's fuel cards (card configs of type 0 and 2 in the initial data), refreshed through
 * FuelCardUpdater when they expire.
 */
public class FuelDataManager extends ExpiringDataManager<FuelCardItem> {

    /**
     * Volatile so that a manager built on one thread is seen fully built by other threads in the
     * double-checked getInstance.
     */
    private static volatile FuelDataManager instance;

    @Inject
    public IxlevioApiService apiService;

    private final FuelCardUpdater fuelCardUpdater = new FuelCardUpdater();

    /**
     * Injection must run before injectService, or the updater would be given a null apiService;
     * the updater already exists here because field initialisers run before the constructor body.
     */
    private FuelDataManager() {
        ComponentFactory.getInstance().getManagerComponent().inject(this);
        FuelCardUpdaterMembersInjector.injectService(fuelCardUpdater, apiService);
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once an instance exists, and the
     * second read inside the lock keeps two threads from both building one.
     */
    public static FuelDataManager getInstance() {
        FuelDataManager result = instance;
        if (result == null) {
            synchronized (FuelDataManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new FuelDataManager();
                }
            }
        }
        return result;
    }

    /**
     * Returns a new list on each call, so adding to it or removing from it leaves the held cards
     * unchanged.
     */
    public List<FuelCardItem> getDataList() {
        return new ArrayList<>(getAllData());
    }

    public FuelCardItem getItemFromId(String cardId) {
        return getDataObject(cardId);
    }

    /**
     * Typed as the common card base, so a lookup can fall back to the other card manager.
     */
    public BaseDebitCard getItemFromId(Long cardId) {
        // Keys are the decimal text of the id, so 42L looks up "42"; a null id returns null
        // without any lookup.
        return cardId == null ? null : getDataObject(String.valueOf(cardId));
    }

    @Override
    public FuelCardItem getAndFetch(String cardId) {
        // The id must be numeric text, because Long.parseLong throws NumberFormatException
        // otherwise. The card held now is returned without waiting for the update.
        if (cardId != null) {
            fuelCardUpdater.updateFuelCard(Long.parseLong(cardId));
        }
        return getItemFromId(cardId);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDataReceivedEvents(DataManagerEvent event) {
        // Switching on a null message would throw NullPointerException, so such events are
        // dropped.
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            // onDataFetched and the notification still run when the batch carried no list.
            case DataManagerEvent.FUEL_CARD_BATCH_UPDATED_SUCCESS:
                if (event.getObject() != null) {
                    updateData((List<FuelCardItem>) event.getObject());
                }
                onDataFetched();
                EventBus.getDefault().post(new FuelCardManagerNotifier(
                        FuelCardManagerNotifier.NOTIFY_FUEL_CARD_BATCH_UPDATED_SUCCESS));
                break;
            case DataManagerEvent.SINGLE_FUEL_CARD_UPDATED_SUCCESS:
                FuelCardItem card = (FuelCardItem) event.getObject();
                updateData(card);
                EventBus.getDefault().post(new FuelCardManagerNotifier(
                        FuelCardManagerNotifier.NOTIFY_SINGLE_FUEL_CARD_UPDATED_SUCCESS, card));
                break;
            case DataManagerEvent.SINGLE_FUEL_CARD_UPDATED_FAILURE:
                EventBus.getDefault().post(new FuelCardManagerNotifier(
                        FuelCardManagerNotifier.NOTIFY_SINGLE_FUEL_CARD_UPDATED_FAILURE));
                break;
        }
    }

    @Override
    protected void makeFetchFreshDataCall(Collection<String> ids) {
        // Converts the string ids with getIdInLong and requests all of them in one batch call.
        fuelCardUpdater.updateFuelCards(getIdInLong(ids));
    }

    @Override
    protected void postRefreshedUpdate() {
        EventBus.getDefault().post(new FuelCardManagerNotifier(FuelCardManagerNotifier.UPDATE_FUEL_CARD_UI));
    }

    @Override
    protected boolean onInit() {
        // VehicleDataManager, the one declared dependency, supplies the initial data; null is
        // passed on when it holds none yet.
        InitialDataModel initialData = VehicleDataManager.getInstance().getInitialData();
        updateAllData(initialData != null ? initialData.getFuelCards() : null);
        EventBus.getDefault().post(new FuelCardManagerNotifier(
                FuelCardManagerNotifier.NOTIFY_FUEL_CARD_MANAGER_REFRESHED));
        // Initialisation always reports success.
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
        return new InitialisableEvent("fuel_card_manager_initialised", this);
    }

    @Override
    public void destroyManager() {
        super.destroyManager();
        unRegisterEventBus();
        // The instance is cleared last, so the next getInstance builds and injects a fresh
        // manager.
        instance = null;
    }
}
