/*
 * Sends the dashboard screen's network requests through the injected API service and reports each
 * outcome by posting an event on the default EventBus rather than returning data. Each load method
 * builds a Retrofit call and enqueues it with its own nested callback. That callback wraps a
 * string key plus the response body or error text in a LandingException or InAppEventBus object.
 * Subscribers tell results apart only by that key, so a key renamed here must also be renamed
 * wherever it is listened for. Banner and campaign results are posted sticky, and feature gating
 * alone reports through a direct callback after storing the gates in FeatureGatingManager.
 */
package com.ixlevio.dashboard.api

import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.geo.UrlWithoutQuery
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.Analytics.AnalyticsService
import com.ixlevio.analytics3.AnalyticsKeys.AnalyticsEvents
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.dashboard.model.FuelTransactionDetails
import com.ixlevio.dashboard.model.IxlevioDetails
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew
import com.ixlevio.landing.util.exception.LandingException
import com.ixlevio.appconfig.FeatureGatingManager
import com.ixlevio.appconfig.InAppNotificationManager
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel
import com.ixlevio.landing.dashboard.model.performance.DashboardVehicleCard
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.landing.landingdashboard.model.DashboardBannersResponse as BannerListResponse
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.notification.InAppEventBus
import com.ixlevio.wallet.model.WalletModel
import com.ixlevio.wallet.model.WalletPassbookData
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.HashMap

/**
 * Holds no state besides the API service, so the load methods can be called in any order or
 * repeated, and every enqueued call produces its own event when it finishes.
 */
class DashboardRepository(private var httpApiService: IxlevioApiService) {
    /**
     * Sends an analytics identify to Firebase before requesting the cards; the result arrives on
     * the bus as "dashboard_performance_card_received" or "dashboard_performance_card_rdeclined".
     */
    fun loadDashboardCards() {
        val analyticsEvents = AnalyticsEvents
        Analytics.identify(analyticsEvents.eventName, AnalyticsService.FIREBASE)
        val response = httpApiService.getDashboardDynamicCards()
        response.enqueue(DashboardCardsCallback())
    }

    /**
     * The banner result is posted sticky, so a subscriber that registers after the response still
     * receives the latest banners.
     */
    fun loadBanners() {
        val response = httpApiService.dashboardBanners
        response.enqueue(BannerCallback())
    }

    /**
     * The campaign is posted only when InAppNotificationManager agrees it may be shown (see
     * InAppNotifCallback), so a successful request can end with no event at all.
     */
    fun loadInAppNotification() {
        val response: Call<InAppNotifResponse> = httpApiService.activeCampaign
        response.enqueue(InAppNotifCallback())
    }

    fun loadPgPreferences() {
        val response = httpApiService.paymentPreferences
        // With a null call, nothing is enqueued and neither YES_WALLET_PG_PREF_* event is ever
        // posted, so a listener waiting for one gets no answer.
        response?.enqueue(YesWalletPgPrefCallback())
    }

    fun loadWallet(type: String) {
        // The type string is forwarded unchanged; the result is posted as
        // "dashboard_wallet_refreshed" or "dashboard_wallet_failure".
        val response = httpApiService.getWallet(type)
        response?.enqueue(WalletCallback())
    }

    fun sendFuelTransactionForm(moneyRequestId: Int, fuelTransactionDetails: FuelTransactionDetails) {
        // The response has no body; subscribers only learn accepted or declined, with no payload.
        val response = httpApiService.addMoneyToWallet(moneyRequestId, fuelTransactionDetails)
        response?.enqueue(FuelTransactionCallback())
    }

    fun loadRequestList(walletId: Int) {
        val response = httpApiService.getAddMoneyRequests(walletId)
        (response as Call<Any?>?)?.enqueue(RequestListCallback())
    }

    /**
     * Returns the call that was already enqueued; a Retrofit call runs only once, so the caller
     * may cancel it but must not enqueue or execute it again. Data still arrives through the bus.
     */
    fun loadWalletPassbook(userId: Int, page: Int, pageSize: Int): Call<List<WalletPassbookData?>?>? {
        val response = httpApiService.getWalletPassbook(userId, page, pageSize)
        response?.enqueue(WalletPassbookCallback())
        return response
    }

    fun loadYesWalletPassbook(
        walletId: Int,
        page: Int,
        pageSize: Int,
        queryMap: HashMap<String, String>
    ): Call<WalletModel?>? {
        // The query map is passed through unchanged next to the paging values, e.g. page 2 with
        // pageSize 20 for walletId 7.
        val answer = httpApiService.getWalletTransactions(walletId, page, pageSize, queryMap)
        answer?.enqueue(YesWalletPassbookCallback())
        return answer
    }

    /**
     * Success here means HTTP 201 with a body (see PgUpiStatusCallback); every other outcome posts
     * CHECK_PG_STATUS_FAILED, the same key used by checkPgStatus.
     */
    fun checkPgUpiStatus(uniqueId: String, pgCheckStatusBody: PgCheckStatusBody) {
        val answer = httpApiService.checkUpiPaymentProgress(uniqueId, pgCheckStatusBody)
        answer.enqueue(PgUpiStatusCallback())
    }

    fun addMoneyToWallet(amount: Long) {
        // The outcome is handled by PgAddMoneyCallback, which treats only status 422 as a distinct
        // case.
        val answer = httpApiService.getConvenienceFeeAlt(amount)
        answer?.enqueue(PgAddMoneyCallback())
    }

    /**
     * Only HTTP 200 is posted as CHECK_PG_STATUS_SUCCESS (see PgCheckStatusCallback).
     */
    fun checkPgStatus(transactionId: String) {
        val answer = httpApiService.checkPaymentProgress(transactionId)
        answer?.enqueue(PgCheckStatusCallback())
    }

    fun loadDashboardPerformance(
        id: Int,
        timeFrame: String,
        sortKey: String,
        pageNo: Int,
        searchBy: String?,
        page: Int,
        pageSize: Int,
        from: Long,
        to: Long
    ): Call<List<DashboardVehicleCard?>?>? {
        // The argument order differs from this method's signature: from and to go right after
        // timeFrame. Reordering either parameter list must keep the service's order.
        val response = httpApiService.getAllVehiclesDashboardCards(
            id,
            timeFrame,
            from,
            to,
            sortKey,
            pageNo,
            searchBy,
            page,
            pageSize
        )
        response?.enqueue(DashboardPerformanceCallback())
        return response
    }

    /**
     * Posts the account details under "get_ixlevio_account_detail_received", or a payload-free
     * declined event.
     */
    fun loadIxlevioDetails(accountId: Int) {
        val response = httpApiService.getIxlevioAccountDetails(accountId)
        response?.enqueue(IxlevioDetailsCallback())
    }

    /**
     * On success, tracks an analytics event and then posts the body, which is null when the server
     * sent none.
     */
    class DashboardCardsCallback : ApiCallback<DashboardDynamicCardsModel?>() {
        override fun handleFailure(
            call: Call<DashboardDynamicCardsModel?>,
            t: Throwable
        ) {
            // The throwable's message can be null, so the declined event may carry no text.
            EventBus.getDefault().post(
                LandingException(
                    "dashboard_performance_card_rdeclined",
                    t.message
                )
            )
        }

        override fun handleSuccess(
            call: Call<DashboardDynamicCardsModel?>,
            response: Response<DashboardDynamicCardsModel?>
        ) {
            Analytics.track(
                AnalyticsEvents.eventName,
                null,
                AnalyticsService.FIREBASE
            )
            // Posted non-sticky, unlike the banners, so only subscribers registered at this moment
            // receive the cards.
            EventBus.getDefault().post(
                LandingException(
                    "dashboard_performance_card_received",
                    response.body()
                )
            )
        }
    }

    /**
     * Besides posting the banners, starts an image preload so the first banner can show from
     * Glide's cache.
     */
    class BannerCallback : ApiCallback<BannerListResponse?>() {
        override fun handleFailure(
            call: Call<BannerListResponse?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "dashboard_banner_card_declined",
                    t.message
                )
            )
        }

        override fun handleSuccess(
            call: Call<BannerListResponse?>,
            response: Response<BannerListResponse?>
        ) {
            Analytics.track(
                AnalyticsEvents.eventName,
                null,
                AnalyticsService.FIREBASE
            )
            // Sticky posting keeps this event as the latest of its type until it is replaced or
            // removed, so each later registration of a sticky subscriber receives it again.
            EventBus.getDefault().postSticky(
                LandingException(
                    "dashboard_banner_card_received",
                    response.body()
                )
            )
            // Warm the image cache with the first banner's picture
            Glide.with(LocoApplication.getInstance())
                .load(response.body()?.banners?.firstOrNull()?.imagePath?.let { UrlWithoutQuery(it) })
                .preload()
        }
    }

    /**
     * Handles the active campaign; failures post an InAppEventBus with the error text.
     */
    private class InAppNotifCallback : ApiCallback<InAppNotifResponse?>() {
        public override fun handleFailure(
            call: Call<InAppNotifResponse?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(
                InAppEventBus(
                    "dashboard_campaign_declined",
                    t.message
                )
            )
        }

        public override fun handleSuccess(
            call: Call<InAppNotifResponse?>,
            response: Response<InAppNotifResponse?>?
        ) {
            // A campaign is accepted only when the body is non-null and updateCampaignShown
            // returns true for its id and session count. Otherwise nothing is stored, preloaded or
            // posted.
            val notif = response?.body()
            if (notif != null && InAppNotificationManager.updateCampaignShown(
                    notif.id,
                    notif.numberOfSessions,
                )
            ) {
                // Stored before the event is posted, so a subscriber that reads
                // InAppNotificationManager.notification when the event arrives sees this campaign.
                InAppNotificationManager.notification = notif
                // Warm the image cache with the campaign's picture
                Glide.with(LocoApplication.getInstance())
                    .load(notif.imagePath?.let { UrlWithoutQuery(it) })
                    .preload()
                EventBus.getDefault().postSticky(
                    InAppEventBus(
                        "dashboard_campaign_received",
                        response?.body()
                    )
                )
            }
        }
    }

    /**
     * Only status 200 counts as success. In Retrofit, errorBody is null for 2xx codes, so a 202
     * reaching handleSuccess posts CHECK_PG_STATUS_FAILED with a null payload.
     */
    private class PgCheckStatusCallback : ApiCallback<PgCheckStatusResponse?>() {
        public override fun handleFailure(
            call: Call<PgCheckStatusResponse?>?,
            t: Throwable?
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "CHECK_PG_STATUS_FAILED",
                    t?.message
                )
            )
        }

        public override fun handleSuccess(
            call: Call<PgCheckStatusResponse?>?,
            response: Response<PgCheckStatusResponse?>?
        ) {
            if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                EventBus.getDefault().post(
                    LandingException(
                        "CHECK_PG_STATUS_SUCCESS",
                        response.body()
                    )
                )
            } else {
                // string() consumes the error body stream, so the error text can be read only once
                // per response.
                EventBus.getDefault().post(
                    LandingException(
                        "CHECK_PG_STATUS_FAILED",
                        response?.errorBody()?.string()
                    )
                )
            }
        }
    }

    /**
     * Shares its failure key with PgCheckStatusCallback, so a subscriber cannot tell which status
     * check failed. Only the success key differs.
     */
    private class PgUpiStatusCallback : ApiCallback<PgCheckStatusResponse?>() {
        public override fun handleFailure(
            call: Call<PgCheckStatusResponse?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "CHECK_PG_STATUS_FAILED",
                    t.message
                )
            )
        }

        public override fun handleSuccess(
            call: Call<PgCheckStatusResponse?>,
            response: Response<PgCheckStatusResponse?>
        ) {
            // A missing body goes straight to the failure event, whatever the status code.
            if (response.body() != null) {
                // Only 201 counts as success. A 200 with a body falls to the else branch, and its
                // errorBody is null because the status is 2xx, so the failure event carries no
                // text.
                if (response.code() == HttpURLConnection.HTTP_CREATED) {
                    EventBus.getDefault().post(
                        LandingException(
                            "CHECK_PG_UPI_STATUS_SUCCESS",
                            response.body()
                        )
                    )
                } else {
                    EventBus.getDefault().post(
                        LandingException(
                            "CHECK_PG_STATUS_FAILED",
                            if (response.errorBody() != null) response.errorBody()!!
                                .string() else null
                        )
                    )
                }
            } else {
                EventBus.getDefault().post(
                    LandingException(
                        "CHECK_PG_STATUS_FAILED",
                        if (response.errorBody() != null) response.errorBody()!!
                            .string() else null
                    )
                )
            }
        }
    }

    /**
     * A plain Retrofit Callback, so onResponse receives every HTTP status. A 422 posts
     * PG_ADD_MONEY_NO_ENTITY with the error text. Any other status, including 500, posts
     * PG_ADD_MONEY_SUCCESS, and for non-2xx codes that body is null.
     */
    private class PgAddMoneyCallback : Callback<JsonObject?> {
        public override fun onResponse(
            call: Call<JsonObject?>,
            response: Response<JsonObject?>
        ) {
            if (response.code() == 422) {
                EventBus.getDefault().post(
                    LandingException(
                        "PG_ADD_MONEY_NO_ENTITY",
                        response.errorBody()?.string()
                    )
                )
            } else {
                EventBus.getDefault().post(
                    LandingException(
                        "PG_ADD_MONEY_SUCCESS",
                        response.body()
                    )
                )
            }
        }

        /**
         * Reached only when no HTTP response arrived at all, such as a network or conversion
         * error.
         */
        public override fun onFailure(
            call: Call<JsonObject?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "PG_ADD_MONEY_FAILED",
                    t.message
                )
            )
        }
    }

    /**
     * Posts the wallet body as "dashboard_wallet_refreshed", or the throwable's message on
     * failure.
     */
    private class WalletCallback : ApiCallback<Wallet?>() {
        public override fun handleFailure(
            call: Call<Wallet?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "dashboard_wallet_failure",
                    t.message
                )
            )
        }

        public override fun handleSuccess(
            call: Call<Wallet?>,
            response: Response<Wallet?>
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "dashboard_wallet_refreshed",
                    response.body()
                )
            )
        }
    }

    /**
     * The parameters are nullable, so both the message and the body are read with safe calls and
     * may be posted as null.
     */
    private class YesWalletPgPrefCallback : ApiCallback<PgResponseNew?>() {
        public override fun handleFailure(
            call: Call<PgResponseNew?>?,
            t: Throwable?
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "YES_WALLET_PG_PREF_FAILED",
                    t?.message
                )
            )
        }

        public override fun handleSuccess(
            call: Call<PgResponseNew?>?,
            response: Response<PgResponseNew?>?
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "YES_WALLET_PG_PREF_SUCCESS",
                    response?.body()
                )
            )
        }
    }

    /**
     * Used by loadConvenienceFee; posts the fee body or the failure message under
     * PG_CONVENIENCE_FEE_* keys.
     */
    private class ConvenienceFeeCallback : ApiCallback<ConvenienceFeeResponse?>() {
        public override fun handleFailure(
            call: Call<ConvenienceFeeResponse?>?,
            t: Throwable?
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "PG_CONVENIENCE_FEE_FAILED",
                    t?.message
                )
            )
        }

        public override fun handleSuccess(
            call: Call<ConvenienceFeeResponse?>?,
            response: Response<ConvenienceFeeResponse?>?
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "PG_CONVENIENCE_FEE_SUCCESS",
                    response?.body()
                )
            )
        }
    }

    /**
     * A Void response carries no data, so both events are built with the key alone.
     */
    private class FuelTransactionCallback : ApiCallback<Void?>() {
        public override fun handleFailure(
            call: Call<Void?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(LandingException("send_fuel_transaction_form_declined"))
        }

        public override fun handleSuccess(
            call: Call<Void?>,
            response: Response<Void?>
        ) {
            EventBus.getDefault().post(LandingException("send_fuel_transaction_form_accepted"))
        }
    }

    /**
     * The body is posted as received, with no type attached.
     */
    private class RequestListCallback : ApiCallback<Any?>() {
        public override fun handleFailure(
            call: Call<Any?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(LandingException("get_request_list_declined"))
        }

        public override fun handleSuccess(
            call: Call<Any?>,
            response: Response<Any?>
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "get_request_list_accepted",
                    response.body()
                )
            )
        }
    }

    /**
     * Serves loadDashboardPerformance; a failure posts no error text, only the declined key.
     */
    private class DashboardPerformanceCallback : ApiCallback<List<DashboardVehicleCard?>?>() {
        public override fun handleFailure(
            call: Call<List<DashboardVehicleCard?>?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(LandingException("get_dashboard_performance_declined"))
        }

        public override fun handleSuccess(
            call: Call<List<DashboardVehicleCard?>?>,
            response: Response<List<DashboardVehicleCard?>?>
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "get_dashboard_performance_received",
                    response.body()
                )
            )
        }
    }

    /**
     * As with the other payload-free failures, subscribers get no reason for a declined request.
     */
    private class IxlevioDetailsCallback : ApiCallback<IxlevioDetails?>() {
        public override fun handleFailure(
            call: Call<IxlevioDetails?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(LandingException("get_ixlevio_account_detail_declined"))
        }

        public override fun handleSuccess(
            call: Call<IxlevioDetails?>,
            response: Response<IxlevioDetails?>
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "get_ixlevio_account_detail_received",
                    response.body()
                )
            )
        }
    }

    /**
     * Posts the passbook page list, or a payload-free declined event.
     */
    private class WalletPassbookCallback : ApiCallback<List<WalletPassbookData?>?>() {
        public override fun handleFailure(
            call: Call<List<WalletPassbookData?>?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(LandingException("get_wallet_passbook_declined"))
        }

        public override fun handleSuccess(
            call: Call<List<WalletPassbookData?>?>,
            response: Response<List<WalletPassbookData?>?>
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "get_wallet_passbook_received",
                    response.body()
                )
            )
        }
    }

    /**
     * Posts the WalletModel for the requested page, or a payload-free declined event.
     */
    private class YesWalletPassbookCallback : ApiCallback<WalletModel?>() {
        public override fun handleFailure(
            call: Call<WalletModel?>,
            t: Throwable
        ) {
            EventBus.getDefault().post(LandingException("get_yes_wallet_passbook_declined"))
        }

        public override fun handleSuccess(
            call: Call<WalletModel?>,
            response: Response<WalletModel?>
        ) {
            EventBus.getDefault().post(
                LandingException(
                    "get_yes_wallet_passbook_received",
                    response.body()
                )
            )
        }
    }

    fun loadConvenienceFee(amount: Long) {
        // The call is used without a null check, so the service must return a non-null call here.
        val answer = httpApiService.getConvenienceFeeV5(amount)
        answer.enqueue(ConvenienceFeeCallback())
    }

    /**
     * The optional callback is told when the request ends either way; passing null just skips that
     * notice.
     */
    fun loadFeatureGating(callback: DashboardCallback?) {
        val response = httpApiService.featureGates
        response.enqueue(FeatureGatingCallback(callback))
    }

    /**
     * Reports through the given callback rather than the bus. The only side effect is saving the
     * enabled features into FeatureGatingManager.
     */
    private class FeatureGatingCallback(private val callback: DashboardCallback?) : ApiCallback<FeatureGatingResponse?>() {
        public override fun handleSuccess(
            call: Call<FeatureGatingResponse?>,
            response: Response<FeatureGatingResponse?>?
        ) {
            val featureGatingResponse = response?.body()
            // With a null body, nothing is saved, so the previously stored features are left
            // unchanged.
            if (featureGatingResponse != null) {
                FeatureGatingManager.getInstance()
                    .saveEnabledFeatures(featureGatingResponse)
                featureGatingResponse.toString()
            }
            // Runs after a save and also when the body is null, so the caller continues in every
            // success case.
            callback?.onComplete()
        }

        public override fun handleFailure(
            call: Call<FeatureGatingResponse?>,
            t: Throwable
        ) {
            // On failure nothing is saved, but onComplete still runs so the caller is not left
            // waiting.
            callback?.onComplete()
        }
    }
}
