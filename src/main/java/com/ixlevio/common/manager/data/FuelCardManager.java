/*
 * Keeps the user's prepaid cards in an expiring store, seeded from the initial data after
 * VehicleDataManager is ready. Refreshes run in two steps: API callbacks post DataManagerEvents,
 * then onDataReceivedEvents, on a background thread, writes the cards into the store and posts
 * PrepaidCardManagerNotifiers for the UI. getAndFetch answers from the store at once. The batch
 * refresh requested through makeFetchFreshDataCall ends in onDataFetched.
 */
package com.ixlevio.common.manager.data;

import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.data.ExpiringDataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.fuel.widget.BaseDebitCard;
import com.ixlevio.fuel.PrepaidCard;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.initlializer.notify.PrepaidCardManagerNotifier;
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
 * The user's prepaid cards (card configs of type 1 in the initial data), refreshed from the
 * server when they expire.
 */
public class FuelCardManager extends ExpiringDataManager<PrepaidCard> {

    private static volatile FuelCardManager instance;

    @Inject
    public IxlevioApiService apiService;

    private FuelCardManager() {
        // apiService is injected here and used by every request, so it is set before getAndFetch
        // or a refresh can run.
        ComponentFactory.getInstance().getManagerComponent().inject(this);
    }

    public static FuelCardManager getInstance() {
        FuelCardManager result = instance;
        if (result == null) {
            synchronized (FuelCardManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new FuelCardManager();
                }
            }
        }
        return result;
    }

    public List<PrepaidCard> getDataList() {
        return new ArrayList<>(getAllData());
    }

    public PrepaidCard getItemFromId(String cardId) {
        return getDataObject(cardId);
    }

    /**
     * Typed as the common card base, so a lookup can fall back to the other card manager.
     */
    public BaseDebitCard getItemFromId(Long cardId) {
        // A null id returns null without a lookup; otherwise 15L is looked up as "15", since ids
        // are stored as strings.
        return cardId == null ? null : getDataObject(String.valueOf(cardId));
    }

    @Override
    public PrepaidCard getAndFetch(String cardId) {
        if (cardId != null) {
            // Long.parseLong throws NumberFormatException for a non-numeric id. The card returned
            // is the one already stored; the fetched card reaches the store later as
            // SINGLE_PREPAID_CARD_UPDATED_SUCCESS.
            apiService.getCard(Long.parseLong(cardId)).enqueue(new ApiCallback<PrepaidCard>() {
                @Override
                public void handleSuccess(Call<PrepaidCard> call, Response<PrepaidCard> response) {
                    EventBus.getDefault().post(new DataManagerEvent(
                            DataManagerEvent.SINGLE_PREPAID_CARD_UPDATED_SUCCESS, response.body()));
                }

                @Override
                public void handleFailure(Call<PrepaidCard> call, Throwable t) {
                    EventBus.getDefault().post(new DataManagerEvent(
                            DataManagerEvent.SINGLE_PREPAID_CARD_UPDATED_FAILURE, t.getMessage()));
                }
            });
        }
        return getItemFromId(cardId);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDataReceivedEvents(DataManagerEvent event) {
        // Every DataManagerEvent reaches this method. A null message is dropped because a String
        // switch on null throws, and other managers' messages match no case.
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            case DataManagerEvent.PREPAID_CARD_BATCH_UPDATED_SUCCESS:
                if (event.getObject() != null) {
                    updateData((List<PrepaidCard>) event.getObject());
                }
                // Runs even when the batch body is null, and the success notifier follows either
                // way.
                onDataFetched();
                EventBus.getDefault().post(new PrepaidCardManagerNotifier(
                        PrepaidCardManagerNotifier.NOTIFY_PREPAID_CARD_BATCH_UPDATED_SUCCESS));
                break;
            case DataManagerEvent.SINGLE_PREPAID_CARD_UPDATED_SUCCESS:
                // A null card from a reply without a body is passed on to updateData and the
                // notifier unchanged.
                PrepaidCard card = (PrepaidCard) event.getObject();
                updateData(card);
                EventBus.getDefault().post(new PrepaidCardManagerNotifier(
                        PrepaidCardManagerNotifier.NOTIFY_SINGLE_PREPAID_CARD_UPDATED_SUCCESS, card));
                break;
            case DataManagerEvent.SINGLE_PREPAID_CARD_UPDATED_FAILURE:
                EventBus.getDefault().post(new PrepaidCardManagerNotifier(
                        PrepaidCardManagerNotifier.NOTIFY_SINGLE_PREPAID_CARD_UPDATED_FAILURE));
                break;
        }
    }

    @Override
    protected void makeFetchFreshDataCall(Collection<String> ids) {
        // getIdInLong converts the string ids to numbers for the API; the answer returns through
        // PREPAID_CARD_BATCH_UPDATED_SUCCESS.
        apiService.getCardsByIds(getIdInLong(ids)).enqueue(new ApiCallback<List<PrepaidCard>>() {
            @Override
            public void handleSuccess(Call<List<PrepaidCard>> call, Response<List<PrepaidCard>> response) {
                EventBus.getDefault().post(new DataManagerEvent(
                        DataManagerEvent.PREPAID_CARD_BATCH_UPDATED_SUCCESS, response.body()));
            }

            @Override
            public void handleFailure(Call<List<PrepaidCard>> call, Throwable t) {
                EventBus.getDefault().post(new DataManagerEvent(
                        DataManagerEvent.PREPAID_CARD_BATCH_UPDATED_FAILURE, t.getMessage()));
            }
        });
    }

    @Override
    protected void postRefreshedUpdate() {
        EventBus.getDefault().post(new PrepaidCardManagerNotifier(PrepaidCardManagerNotifier.UPDATE_PREPAID_CARD_UI));
    }

    @Override
    protected boolean onInit() {
        InitialDataModel initialData = VehicleDataManager.getInstance().getInitialData();
        // When there is no initial data, updateAllData gets null; the refresh notifier is posted
        // either way and init reports success.
        updateAllData(initialData != null ? initialData.getPrepaidCards() : null);
        EventBus.getDefault().post(new PrepaidCardManagerNotifier(
                PrepaidCardManagerNotifier.NOTIFY_PREPAID_CARD_MANAGER_REFRESHED));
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
        return new InitialisableEvent("prepaid_card_manager_initialised", this);
    }

    @Override
    public void destroyManager() {
        // Base teardown runs first, then bus unregistration, then clearing the singleton so the
        // next getInstance builds a fresh manager.
        super.destroyManager();
        unRegisterEventBus();
        instance = null;
    }
}
