/*
 * Holds the user's wallets as a lazily created singleton, filled by onInit from the initial data
 * of VehicleDataManager. A single wallet is refreshed in one of two ways: by getAndFetch, which
 * asks the API service, or by a LandingException post carrying dashboard_wallet_refreshed. Both
 * paths end in onWalletRefreshed, which stores the wallet and posts the UI notifications.
 * destroyManager clears the singleton, so the next getInstance injects a new manager.
 */
package com.ixlevio.common.manager.data;

import com.ixlevio.component.ComponentFactory;
import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.data.DataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;
import com.ixlevio.initlializer.notify.WalletManagerNotifier;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.util.exception.LandingException;
import com.ixlevio.network.api.ApiCallback;
import com.ixlevio.network.api.IxlevioApiService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The user's wallets (by type id), from the initial data; a wallet refreshed by the dashboard
 * replaces the one held and the wallet cards are told to rebind ("wallet_ui_refresh_success").
 */
public class WalletDataManager extends DataManager<Wallet> {

    private static volatile WalletDataManager instance;

    /**
     * Set by the injection in the constructor; getAndFetch needs it.
     */
    @Inject
    public IxlevioApiService apiService;

    private WalletDataManager() {
        ComponentFactory.getInstance().getManagerComponent().inject(this);
    }

    public static WalletDataManager getInstance() {
        WalletDataManager result = instance;
        if (result == null) {
            synchronized (WalletDataManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new WalletDataManager();
                }
            }
        }
        return result;
    }

    /**
     * Returns a new list on each call, so changing it leaves the held wallets unchanged.
     */
    public List<Wallet> getDataList() {
        return new ArrayList<>(getAllData());
    }

    public Wallet getItemFromId(String walletId) {
        return getDataObject(walletId);
    }

    @Override
    public Wallet getAndFetch(String walletId) {
        // Starts an asynchronous request and returns the wallet held now; the fetched wallet
        // replaces it only once the callback runs.
        if (walletId != null) {
            apiService.getWallet(walletId).enqueue(new ApiCallback<Wallet>() {
                @Override
                public void handleSuccess(Call<Wallet> call, Response<Wallet> response) {
                    // Retrofit gives a null body for an unsuccessful response, and
                    // onWalletRefreshed drops it.
                    onWalletRefreshed(response.body());
                }

                @Override
                public void handleFailure(Call<Wallet> call, Throwable t) {
                    // A failure is posted on the event bus as dashboard_wallet_failure with the
                    // error's message, and the held wallet is kept.
                    EventBus.getDefault().post(new LandingException("dashboard_wallet_failure", t.getMessage()));
                }
            });
        }
        return getItemFromId(walletId);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWalletEvent(LandingException event) {
        // The wallet_ui_refresh_success post from onWalletRefreshed carries a different message,
        // so it never loops back into this method.
        if ("dashboard_wallet_refreshed".equals(event.getMessage()) && event.getObject() instanceof Wallet) {
            onWalletRefreshed((Wallet) event.getObject());
        }
    }

    private void onWalletRefreshed(Wallet wallet) {
        if (wallet == null) {
            return;
        }
        // The wallet is stored before the two posts below, so a subscriber that looks it up in
        // this manager finds the new one.
        updateData(wallet);
        EventBus.getDefault().post(new WalletManagerNotifier(WalletManagerNotifier.UPDATE_WALLET_UI, wallet));
        EventBus.getDefault().post(new LandingException("wallet_ui_refresh_success", wallet));
    }

    @Override
    protected boolean onInit() {
        InitialDataModel initialData = VehicleDataManager.getInstance().getInitialData();
        // null is passed on when VehicleDataManager holds no initial data yet; both refresh events
        // are posted either way, and initialisation always reports success.
        updateAllData(initialData != null ? initialData.getWallet() : null);
        EventBus.getDefault().post(new DataManagerEvent(DataManagerEvent.WALLET_MANAGER_REFRESHED));
        EventBus.getDefault().post(new WalletManagerNotifier(WalletManagerNotifier.NOTIFY_WALLET_MANAGER_REFRESHED));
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
        return new InitialisableEvent("wallet_manager_initialised", this);
    }

    @Override
    public void destroyManager() {
        super.destroyManager();
        instance = null;
    }
}
