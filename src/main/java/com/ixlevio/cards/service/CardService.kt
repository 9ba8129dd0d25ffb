/*
 * Wraps an IxlevioApiService so that card actions, vehicle lookups and vehicle history queries run
 * as asynchronous Retrofit calls. Their outcomes are reported as EventBus posts rather than return
 * values. Each card write action first records a PlaceQuery in pendingRequests under a key built
 * from the card id, then enqueues the HTTP call. Its callback removes that entry and posts a
 * MessageException tagged with an approved or declined string. History, timeline, passbook and
 * address queries convert millisecond bounds to seconds and enqueue one of the nested callback
 * classes, which post PassbookException or DataManagerEvent objects carrying a tag plus either the
 * body or the error text. Only fetchLocation hands its result back directly, through a LiveData
 * the class keeps and reuses, so other results reach only subscribers registered on the default
 * EventBus when the response arrives.
 */
package com.ixlevio.cards.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.cards.model.CardDetailResponse
import com.ixlevio.cards.model.CardPassbook
import com.ixlevio.cards.model.CardTransactionRequest
import com.ixlevio.cards.model.MobileNumberChangeRequest
import com.ixlevio.cards.exception.MessageException
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.network.api.PlaceQuery
import com.ixlevio.vehicle1.passbook.error.PassbookException
import com.ixlevio.vehicle1.history.GetCoordinateAddress
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse
import com.ixlevio.vehicle1.model.V5VehiclePassbook
import com.ixlevio.vehicle1.model.VehiclePassbook
import com.ixlevio.vehicle1.passbook.VehiclePassbookController
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Its only state is the shared location LiveData and the pending-request map, so separate
 * instances keep separate maps and separate LiveData.
 */
class CardService(private val httpApiService: IxlevioApiService) {

    /**
     * Turns a card id into the pendingRequests key: 42 becomes "card_req_42". A null id gives
     * "card_req_null", so every null-id request shares one key.
     */
    private fun buildRequestKey(cardId: Long?) = "card_req_$cardId"

    /**
     * One LiveData reused by every fetchLocation call, so observers of an earlier call also
     * receive the result of a later one.
     */
    private val locationLiveData = MutableLiveData<Location>()
    // Card requests in flight, keyed by card id
    private val pendingRequests = hashMapOf<String , PlaceQuery>()

    /**
     * Asks for a temporary tracking link. The duration is in milliseconds and must be non-null,
     * since the !! throws otherwise. Integer division turns 90500 into 90 seconds. The returned
     * Call is already enqueued, so a caller may cancel it but must not enqueue or execute it
     * again. The outcome arrives through ShareLocationCallback.
     */
    fun getShareLocation(vehicleId: Long?, duration: Long?): Call<*> = httpApiService.getTemporaryTrackingUrl(vehicleId ,
            duration!!/1000 ).apply {
        enqueue(ShareLocationCallback())
    }

    /**
     * Returns the LiveData at once and fills it later. A null value means either that a request is
     * in progress or that it failed; a non-null value is the body of the last successful call.
     */
    fun fetchLocation(vehicleId: Long?): LiveData<Location> {
        // setValue is synchronous and must run on the main thread. It clears any earlier location
        // so observers do not take the old vehicle's position for the new one.
        locationLiveData.setValue(null)
        httpApiService.getVehicleLocation(vehicleId).enqueue(object : ApiCallback<Location>() {
            override fun handleFailure(call: Call<Location>, t: Throwable) {
                // postValue, unlike setValue, may be called from any thread. A failure leaves the
                // LiveData at null, the same value set before the call.
                locationLiveData.postValue(null)
            }

            override fun handleSuccess(call: Call<Location>, response: Response<Location>) {
                locationLiveData.postValue(response.body())
            }

        })

        return locationLiveData
    }

    /**
     * Converts both bounds from milliseconds to seconds with truncation, so 5999 ms becomes 5 s.
     * The reply is posted by TimelineCallback, and nothing is returned, so the call cannot be
     * cancelled from here.
     */
    fun fetchTimeline(vehicleId: Long, startTimestamp: Long, endTimestamp: Long) {
        httpApiService.getTimeline(
            vehicleId, TimeUnit.MILLISECONDS.toSeconds(startTimestamp), TimeUnit.MILLISECONDS.toSeconds(
                endTimestamp
            ), 1
        ).enqueue(
            TimelineCallback()
        )
    }

    /**
     * The entry is stored before the call is enqueued, inside also, so a callback can never remove
     * it before it exists. The server request is identified by cardId alone. Both outcomes clear
     * the pending entry before posting their event.
     */
    fun disassociateVehicle(cardId: Long?, vehicleId: Long?) {
        storeRequest(cardId , PlaceQuery(BASE_DISASSOCIATE_VEHICLE, cardId)).also{
            httpApiService.disassociateCardVehicle(cardId)
                    .enqueue(object : ApiCallback<CardDefaultResponse?>() {
                        override fun handleSuccess(
                                call: Call<CardDefaultResponse?>,
                                response: Response<CardDefaultResponse?>,
                        ) {
                            removeRequest(cardId)
                            EventBus.getDefault()
                                    ?.post(
                                            MessageException(
                                                    VEHICLE_DELETION_APPROVED
                                            )
                                    )
                        }

                        // The error text falls back to toString() when the Throwable has no
                        // message, so the declined event always carries a non-null string.
                        override fun handleFailure(call: Call<CardDefaultResponse?>, t: Throwable) {
                            removeRequest(cardId)
                            EventBus.getDefault()
                                    ?.post(
                                            MessageException(
                                                    VEHICLE_DELETION_DECLINED,
                                                    t.message ?: t.toString()
                                            )
                                    )
                        }
                    })
        }
    }

    /**
     * Same store, call, remove and post sequence as disassociateVehicle. Here the PlaceQuery holds
     * the new vehicle id instead of the card id.
     */
    fun updateAssociatedVehicle(cardId: Long?, vehicleId: Long?){
        storeRequest(cardId, PlaceQuery(BASE_UPDATE_ASSOCIATED_VEHICLE, vehicleId)).also{
            // vehicleId must be non-null, since the !! used to build ChangeVehicleRequest throws a
            // NullPointerException otherwise.
            httpApiService.updateCardAssociatedVehicle(cardId, ChangeVehicleRequest(vehicleId!!))
                    .enqueue(object : ApiCallback<CardDefaultResponse?>() {
                        override fun handleSuccess(
                                call: Call<CardDefaultResponse?>,
                                response: Response<CardDefaultResponse?>
                        ) {
                            removeRequest(cardId)
                            EventBus.getDefault()
                                    .post(MessageException(VEHICLE_UPDATION_APPROVED))
                        }

                        override fun handleFailure(call: Call<CardDefaultResponse?>, t: Throwable) {
                            removeRequest(cardId)
                            EventBus.getDefault()
                                    .post(
                                            MessageException(
                                                    VEHICLE_UPDATION_DECLINED,
                                                    t.message ?: t.toString()
                                            )
                                    )
                        }
                    })
        }
    }

    /**
     * Drops the pending entry for a card. Removing a key that is absent does nothing.
     */
    private fun removeRequest(id : Long?) {
        pendingRequests.remove(buildRequestKey(id))
    }

    /**
     * The MobileNumberChangeRequest is both kept in the PlaceQuery and sent as the request body.
     * Either outcome clears the entry and posts the matching tag.
     */
    fun changeNotifyingMobileNumber(cardId: Long?, mobileNumberChangeRequest: MobileNumberChangeRequest){
        storeRequest(cardId , PlaceQuery(BASE_CHANGE_NOTIFYING_MSISDN, mobileNumberChangeRequest)).also {
            httpApiService.changeCardNotifyingNumber(cardId, mobileNumberChangeRequest)
                    .enqueue(object : ApiCallback<CardDefaultResponse?>() {
                        override fun handleFailure(call: Call<CardDefaultResponse?>, t: Throwable) {
                            removeRequest(cardId)
                            EventBus.getDefault()
                                    .post(
                                            MessageException(
                                                    CHANGE_MOBILE_NUMBER_DECLINED,
                                                    t.message ?: t.toString()
                                            )
                                    )
                        }

                        override fun handleSuccess(
                                call: Call<CardDefaultResponse?>,
                                response: Response<CardDefaultResponse?>
                        ) {
                            removeRequest(cardId)
                            EventBus.getDefault()
                                    .post(MessageException(CHANGE_MOBILE_NUMBER_APPROVED))
                        }
                    })
        }
    }

    /**
     * Unlike the vehicle and mobile-number actions, this call inspects the body. An HTTP success
     * can still end as BLOCK_CARD_DECLINED carrying the server's message.
     */
    fun blockCard(cardId: Long?){
        storeRequest(cardId , PlaceQuery(BASE_BLOCK_CARD)).also{
            httpApiService.blockCard(cardId).enqueue(object : ApiCallback<CardDetailResponse?>() {
                override fun handleSuccess(
                        call: Call<CardDetailResponse?>,
                        response: Response<CardDetailResponse?>,
                ) {
                    // A null body skips both branches, so no event is posted for it.
                    response.body()?.let {
                        // Comparing with true makes a null flag count as a decline. The approval
                        // event carries the whole CardDetailResponse, and in this handler the
                        // pending entry is removed only on the decline path.
                        if (it.isSuccess == true) {
                            EventBus.getDefault().post(MessageException(BLOCK_CARD_APPROVED, it))
                        } else {
                            EventBus.getDefault().post(MessageException(BLOCK_CARD_DECLINED, it.message))
                            removeRequest(cardId)
                        }
                    }
                }

                override fun handleFailure(call: Call<CardDetailResponse?>, t: Throwable) {
                    EventBus.getDefault()
                            .post(
                                    MessageException(
                                            BLOCK_CARD_DECLINED,
                                            t.message ?: t.toString()
                                    )
                            )
                    removeRequest(cardId)
                }
            })
        }
    }

    /**
     * Mirrors blockCard, except that a null body is treated as a decline rather than ignored.
     */
    fun unblockCard(cardId: Long?){
        storeRequest(cardId , PlaceQuery(BASE_UNBLOCK_CARD)).also {
            httpApiService.unblockCard(cardId).enqueue(object : ApiCallback<CardDetailResponse?>() {
                override fun handleSuccess(
                        call: Call<CardDetailResponse?>,
                        response: Response<CardDetailResponse?>,
                ) {
                    val body = response.body()
                    // With a null body the && short-circuits into the decline branch, which posts
                    // a null message. When a body is present its isSuccess must be non-null, since
                    // the !! throws otherwise.
                    if (body != null && body.isSuccess!!)
                        EventBus.getDefault().post(MessageException(UNBLOCK_CARD_APPROVED, response.body()))
                    else {
                        EventBus.getDefault().post(MessageException(UNBLOCK_CARD_CECLINED, body?.message))
                        removeRequest(cardId)
                    }
                }

                override fun handleFailure(
                        call: Call<CardDetailResponse?>,
                        t: Throwable
                ) {
                    EventBus.getDefault()
                            .post(
                                    MessageException(
                                            UNBLOCK_CARD_CECLINED,
                                            t.message ?: t.toString()
                                    )
                            )
                    removeRequest(cardId)
                }
            })
        }
    }

    /**
     * The key depends only on the card id, so a second request for the same card replaces the
     * earlier entry in the map.
     */
    fun storeRequest(id: Long? , obj: PlaceQuery){
        pendingRequests.put(buildRequestKey(id) ,obj)
    }

    /**
     * The callback is declared for Any?, so it is cast to the list type. The cast is unchecked and
     * passes because generic types are erased at runtime. The returned Call is already enqueued.
     */
    fun fetchAllVehicles(): Call<List<Vehicle>> = httpApiService.getAllVehicles().apply {
        enqueue(VehicleIndexCallback() as Callback<List<Vehicle>>)
    }

    /**
     * Same pattern as fetchAllVehicles. The list reaches subscribers as a DataManagerEvent from
     * BatchVehicleUpdateCallback.
     */
    fun fetchVehiclesByIds(idList: List<Long>): Call<List<Vehicle>> = httpApiService.getVehiclesByIds(idList).apply {
        enqueue(BatchVehicleUpdateCallback() as Callback<List<Vehicle>>)
    }

    /**
     * Enqueues at once and returns the Call as Call<*>, so callers can cancel it but cannot read a
     * typed body from it.
     */
    fun getVehicle(vehicleId: Long?): Call<*> = httpApiService.getVehicle(vehicleId).apply {
        enqueue(SingleVehicleUpdateCallback())
    }

    /**
     * Uses the same result handling as unblockCard. An approval carries the body; a null body or
     * false flag becomes REMOVE_MONEY_DECLINED with the body's message. Both decline paths and a
     * failure clear the pending entry.
     */
    fun removeMoney(cardId: Long?, cardTransactionRequest: CardTransactionRequest){
        storeRequest(cardId, PlaceQuery(BASE_CARD_REMOVE_MONEY, cardTransactionRequest)).also {
            httpApiService.withdrawCardMoney(cardId, cardTransactionRequest)
                    .enqueue(object : ApiCallback<CardDetailResponse?>() {
                        override fun handleFailure(call: Call<CardDetailResponse?>, t: Throwable) {
                            EventBus.getDefault()
                                    .post(
                                            MessageException(
                                                    REMOVE_MONEY_DECLINED,
                                                    t.message ?: t.toString()
                                            )
                                    )
                            removeRequest(cardId)
                        }

                        override fun handleSuccess(
                                call: Call<CardDetailResponse?>,
                                response: Response<CardDetailResponse?>
                        ) {
                            val body = response.body()
                            if (body != null && body.isSuccess!!) {
                                EventBus.getDefault().post(MessageException(REMOVE_MONEY_APPROVED, response.body()))
                            } else {
                                EventBus.getDefault().post(MessageException(REMOVE_MONEY_DECLINED, body?.message))
                                removeRequest(cardId)
                            }
                        }
                    })
        }
    }

    /**
     * Same flow as removeMoney, but it calls addMoneyToCard and posts the ADD_MONEY tags.
     */
    fun addMoney(cardId: Long?, cardTransactionRequest: CardTransactionRequest){
        storeRequest(cardId, PlaceQuery(BASE_CARD_ADD_MONEY, cardTransactionRequest)).also {
            httpApiService.addMoneyToCard(cardId, cardTransactionRequest)
                    .enqueue(object : ApiCallback<CardDetailResponse?>() {
                        override fun handleFailure(call: Call<CardDetailResponse?>, t: Throwable) {
                            EventBus.getDefault()
                                    .post(
                                            MessageException(
                                                    ADD_MONEY_DECLINED,
                                                    t.message ?: t.toString()
                                            )
                                    )
                            removeRequest(cardId)
                        }

                        override fun handleSuccess(
                                call: Call<CardDetailResponse?>,
                                response: Response<CardDetailResponse?>
                        ) {
                            val body = response.body()
                            if (body != null && body.isSuccess!!) {
                                EventBus.getDefault().post(MessageException(ADD_MONEY_APPROVED, response.body()))
                            } else {
                                EventBus.getDefault().post(MessageException(ADD_MONEY_DECLINED, body?.message))
                                removeRequest(cardId)
                            }
                        }
                    })
        }
    }

    /**
     * Dates arrive in milliseconds and are divided by 1000 before sending; for non-negative values
     * this truncates like TimeUnit.toSeconds. The passbookType goes to PassbookEventsCallback, so
     * the posted event says which view asked.
     */
    fun fetchVehicleEventsPage(
            vehicleId: Long,
            currentPage: Int,
            pageSize: Int,
            startDate: Long,
            endDate: Long,
            passbookType: VehiclePassbookController.PassbookMode
    ) {
        httpApiService.getV5VehiclePassbook(
                vehicleId,
                currentPage,
                pageSize,
                startDate / 1000,
                endDate / 1000
        ).enqueue(
                PassbookEventsCallback(passbookType) as Callback<List<V5VehiclePassbook>>
        )
    }

    /**
     * Pages without date bounds and returns the already enqueued Call, so the caller can cancel a
     * page load it no longer needs.
     */
    fun fetchVehicleEventsPageOnlyList(
            vehicleId: Long,
            currentPage: Int,
            pageSize: Int,
            passbookType: VehiclePassbookController.PassbookMode
    ): Call<List<V5VehiclePassbook>> = httpApiService.getVehiclePassbook(
            vehicleId,
            currentPage,
            pageSize
    ).apply {
        enqueue(
                PassbookListCallback(passbookType) as Callback<List<V5VehiclePassbook>>
        )
    }

    /**
     * Both outcomes call removeRequest for this card, clearing whatever entry a card action stored
     * under the same key. Results are posted as MessageException, while vehicle passbook pages use
     * PassbookException with the same tag strings, so subscribers tell the two apart by event
     * type.
     */
    fun fetchVehicleCardsPage(cardId: Long?, currentPage: Int, pageSize: Int) {
        httpApiService.getCardPassbook(cardId, currentPage, pageSize).enqueue(object : ApiCallback<CardPassbook>() {
            override fun handleFailure(call: Call<CardPassbook>, t: Throwable) {
                removeRequest(cardId)
                EventBus.getDefault()
                        .post(
                                MessageException(
                                        PAGINATED_DATA_NOT_RECEIVED,
                                        t.message ?: t.toString()
                                )
                        )
            }

            override fun handleSuccess(call: Call<CardPassbook>, response: Response<CardPassbook>) {
                removeRequest(cardId)
                EventBus.getDefault().post(MessageException(PAGINATED_DATA_RECEIVED, response.body()))
            }
        })
    }

    /**
     * Seconds conversion as in fetchTimeline. The route result or error is posted by
     * PolylineHistoryCallback.
     */
    fun fetchPolylineHistory(vehicleId: Long, startDate: Long, endDate: Long) {
        httpApiService.getPolylines(
                vehicleId,
                TimeUnit.MILLISECONDS.toSeconds(startDate),
                TimeUnit.MILLISECONDS.toSeconds(endDate)
        ).enqueue(PolylineHistoryCallback())
    }

    /**
     * Same millisecond-to-second window as fetchPolylineHistory. Results are posted by
     * GeofenceHistoryCallback.
     */
    fun fetchGeofenceHistory(vehicleId: Long, startDate: Long, endDate: Long) {
        httpApiService.getTruckAlerts(vehicleId,
                TimeUnit.MILLISECONDS.toSeconds(startDate),
                TimeUnit.MILLISECONDS.toSeconds(endDate), 1
        ).enqueue(GeofenceHistoryCallback())
    }

    /**
     * Sends the coordinate strings unchanged. The answer is posted by CoordinateAddressCallback.
     */
    fun fetchCoordinateAddress(coordinates: ArrayList<String>) {
        httpApiService.reverseGeocode(coordinates).enqueue(CoordinateAddressCallback())
    }

    /**
     * The callbacks are nested rather than inner classes, so they hold no reference to
     * CardService. They can still read the companion's private tag constants.
     */
    class GeofenceHistoryCallback : ApiCallback<GeofenceHistory>() {
        override fun handleFailure(call: Call<GeofenceHistory>, t: Throwable) {
            EventBus.getDefault()
                    .post(
                            PassbookException(
                                    GEOFENCE_HISTORY_DATA_NOT_RECEIVED,
                                    t.message ?: t.toString()
                            )
                    )
        }

        override fun handleSuccess(
                call: Call<GeofenceHistory>,
                response: Response<GeofenceHistory>
        ) {
            // A successful response with a null body posts nothing, so a subscriber waiting for
            // either tag gets no event.
            response.body()?.let {
                EventBus.getDefault()
                        .post(
                                PassbookException(
                                        GEOFENCE_HISTORY_DATA_RECEIVED,
                                        it
                                )
                        )
            }
        }
    }

    /**
     * Unlike the history callbacks, success posts even when the body is null. Subscribers to
     * LINK_GENERATION_SUCCESS must therefore handle a null payload.
     */
    class ShareLocationCallback : ApiCallback<ShareLocationResponse>(){
        override fun handleFailure(call: Call<ShareLocationResponse>, t: Throwable) {
            EventBus.getDefault().post(PassbookException(LINK_GENERATION_FAILURE , t.message ?: t.toString()))
        }

        override fun handleSuccess(
            call: Call<ShareLocationResponse>,
            response: Response<ShareLocationResponse>
        ) {
            EventBus.getDefault().post(PassbookException(LINK_GENERATION_SUCCESS , response.body()))
        }

    }

    /**
     * Reports route history with the same null-body rule as GeofenceHistoryCallback.
     */
    class PolylineHistoryCallback : ApiCallback<PolylineList>() {
        override fun handleSuccess(
                call: Call<PolylineList>,
                response: Response<PolylineList>
        ) {
            response.body()?.let {
                EventBus.getDefault()
                        .post(
                                PassbookException(
                                        HISTORY_DATA_RECEIVED,
                                        it
                                )
                        )
            }
        }

        override fun handleFailure(call: Call<PolylineList>, t: Throwable) {
            EventBus.getDefault()
                    .post(
                            PassbookException(
                                    HISTORY_DATA_NOT_RECEIVED,
                                    t.message ?: t.toString()
                            )
                    )
        }
    }

    /**
     * Typed for Any? so the class can be passed where a list callback is expected. viewType
     * travels with every event, success or failure, so a subscriber can route the page to the
     * matching passbook view.
     */
    class PassbookEventsCallback(private val viewType: VehiclePassbookController.PassbookMode) : ApiCallback<Any?>() {
        override fun handleFailure(call: Call<Any?>, t: Throwable) {
            EventBus.getDefault()
                    .post(
                            PassbookException(
                                    PAGINATED_DATA_NOT_RECEIVED,
                                    viewType,
                                    t.message ?: t.toString()
                            )
                    )
        }

        override fun handleSuccess(call: Call<Any?>, response: Response<Any?>) {
            val passbook = VehiclePassbook()
            // An unchecked cast back to the list type. A null body yields a null list rather than
            // an exception, so the event is still posted.
            passbook.vehiclePassbookEventList = response.body() as List<V5VehiclePassbook>?
            EventBus.getDefault()
                    .post(
                            PassbookException(
                                    PAGINATED_DATA_RECEIVED,
                                    viewType,
                                    passbook
                            )
                    )
        }
    }


    /**
     * Handles the undated page loads just as PassbookEventsCallback does and posts the same tags,
     * so events from the two sources differ only in their viewType.
     */
    class PassbookListCallback(private val viewType: VehiclePassbookController.PassbookMode) : ApiCallback<Any?>() {
        override fun handleFailure(call: Call<Any?>, t: Throwable) {
            EventBus.getDefault()
                    .post(
                            PassbookException(
                                    PAGINATED_DATA_NOT_RECEIVED,
                                    viewType,
                                    t.message ?: t.toString()
                            )
                    )
        }

        override fun handleSuccess(call: Call<Any?>, response: Response<Any?>) {
            val passbook = VehiclePassbook()
            passbook.vehiclePassbookEventList = response.body() as List<V5VehiclePassbook>?
            EventBus.getDefault()
                    .post(
                            PassbookException(
                                    PAGINATED_DATA_RECEIVED,
                                    viewType,
                                    passbook
                            )
                    )
        }
    }


    /**
     * Posts timeline data only for a non-null body. Every failure posts TIMELINE_DATA_NOT_RECEIVED
     * with the error text.
     */
    class TimelineCallback : ApiCallback<TimeLineResponse?>() {
        override fun handleFailure(call: Call<TimeLineResponse?>, t: Throwable) {
            EventBus.getDefault()
                    .post(
                            PassbookException(
                                    TIMELINE_DATA_NOT_RECEIVED,
                                    t.message ?: t.toString()
                            )
                    )
        }

        override fun handleSuccess(
                call: Call<TimeLineResponse?>,
                response: Response<TimeLineResponse?>,
        ) {
            response.body()?.let {
                EventBus.getDefault().post(
                        PassbookException(
                                TIMELINE_DATA_RECEIVED,
                                it
                        )
                )
            }
        }
    }

    /**
     * Posts a DataManagerEvent rather than a PassbookException and forwards the body even when it
     * is null.
     */
    class SingleVehicleUpdateCallback : ApiCallback<Vehicle?>() {
        override fun handleFailure(call: Call<Vehicle?>, t: Throwable) {
            EventBus.getDefault()
                    .post(
                            DataManagerEvent(
                                    DATA_SINGLE_VEHICLE_UPDATED_FAILURE,
                                    t.message ?: t.toString()
                            )
                    )
        }

        override fun handleSuccess(
                call: Call<Vehicle?>,
                response: Response<Vehicle?>
        ) {
            EventBus.getDefault()
                    .post(
                            DataManagerEvent(
                                    DATA_SINGLE_VEHICLE_UPDATED_SUCCESS,
                                    response.body()
                            )
                    )
        }
    }

    /**
     * Receives the list requested by fetchVehiclesByIds and forwards the body as it is, null
     * included.
     */
    class BatchVehicleUpdateCallback : ApiCallback<Any?>() {
        override fun handleFailure(call: Call<Any?>, t: Throwable) {
            EventBus.getDefault()
                    .post(
                            DataManagerEvent(
                                    DATA_VEHICLE_BATCH_UPDATED_FAILURE,
                                    t.message ?: t.toString()
                            )
                    )
        }

        override fun handleSuccess(call: Call<Any?>, response: Response<Any?>) {
            EventBus.getDefault()
                    .post(
                            DataManagerEvent(
                                    DATA_VEHICLE_BATCH_UPDATED_SUCCESS,
                                    response.body()
                            )
                    )
        }
    }

    /**
     * Because only success posts, a failed fetchAllVehicles call produces no event at all.
     */
    class VehicleIndexCallback : ApiCallback<Any?>() {
        override fun handleFailure(call: Call<Any?>, t: Throwable) {
            // Failures are ignored here
        }

        override fun handleSuccess(call: Call<Any?>, response: Response<Any?>) {
            EventBus.getDefault()
                    .post(
                            DataManagerEvent(
                                    DATA_VEHICLE_INDEX_UPDATED_SUCCESS,
                                    response.body()
                            )
                    )
        }
    }

    /**
     * These overrides take nullable Call parameters, unlike the other callbacks in this class.
     */
    class CoordinateAddressCallback : ApiCallback<GetCoordinateAddress?>() {
        override fun handleFailure(call: Call<GetCoordinateAddress?>?, t: Throwable) {
            // Posts t.message without the toString fallback used elsewhere, so this failure event
            // can carry null.
            EventBus.getDefault()
                    .post(
                            PassbookException(
                                    ADDRESS_FOR_COORDINATE_FAILURE,
                                    t.message
                            )
                    )
        }

        override fun handleSuccess(
                call: Call<GetCoordinateAddress?>?,
                response: Response<GetCoordinateAddress?>
        ) {
            response.body()?.let {
                EventBus.getDefault().post(
                        PassbookException(
                                ADDRESS_FOR_COORDINATE_SUCCESS,
                                it
                        )
                )
            }
        }
    }

    companion object {
        /**
         * These paths are only stored as the first argument of PlaceQuery; the request itself goes
         * through the matching IxlevioApiService method, so editing a path here does not change
         * the endpoint called.
         */
        private const val BASE_DISASSOCIATE_VEHICLE = "v2/expense_engine/card/{id}/disassociate_vehicle"
        private const val BASE_UPDATE_ASSOCIATED_VEHICLE = "v2/expense_engine/card/{id}/update_associated_vehicle"
        private const val BASE_CHANGE_NOTIFYING_MSISDN = "v2/expense_engine/card/{id}/change_notifying_msisdn"
        private const val BASE_BLOCK_CARD = "v2/expense_engine/card/{id}/block"
        private const val BASE_UNBLOCK_CARD = "v2/expense_engine/card/{id}/unblock"
        private const val BASE_CARD_REMOVE_MONEY = "v2/expense_engine/card/{id}/withdraw_money"
        private const val BASE_CARD_ADD_MONEY = "v2/expense_engine/card/{id}/add_money"

        /**
         * Each tag's text is the value carried inside the posted event. Renaming a constant
         * changes nothing outside, but changing its text changes what subscribers receive. Tags
         * come in success and failure pairs, except DATA_VEHICLE_INDEX_UPDATED_SUCCESS, which has
         * no failure partner.
         */
        private const val VEHICLE_DELETION_APPROVED = "vehicle_deletion_approved"
        private const val VEHICLE_DELETION_DECLINED = "vehicle_deletion_declined"
        private const val VEHICLE_UPDATION_APPROVED = "vehicle_updation_approved"
        private const val VEHICLE_UPDATION_DECLINED = "vehicle_updation_declined"
        private const val CHANGE_MOBILE_NUMBER_APPROVED = "change_mobile_number_approved"
        private const val CHANGE_MOBILE_NUMBER_DECLINED = "change_mobile_number_declined"
        private const val BLOCK_CARD_APPROVED = "block_card_approved"
        private const val BLOCK_CARD_DECLINED = "block_card_declined"
        private const val UNBLOCK_CARD_APPROVED = "unblock_card_approved"
        private const val UNBLOCK_CARD_CECLINED = "unblock_card_ceclined"
        private const val REMOVE_MONEY_APPROVED = "remove_money_approved"
        private const val REMOVE_MONEY_DECLINED = "remove_money_declined"
        private const val ADD_MONEY_APPROVED = "add_money_approved"
        private const val ADD_MONEY_DECLINED = "add_money_declined"
        private const val PAGINATED_DATA_RECEIVED = "paginated_data_received"
        private const val PAGINATED_DATA_NOT_RECEIVED = "paginated_data_not_received"
        private const val GEOFENCE_HISTORY_DATA_RECEIVED = "geofence_history_data_received"
        private const val GEOFENCE_HISTORY_DATA_NOT_RECEIVED = "geofence_history_data_not_received"
        private const val LINK_GENERATION_SUCCESS = "link_generation_success"
        private const val LINK_GENERATION_FAILURE = "link_generation_failure"
        private const val HISTORY_DATA_RECEIVED = "history_data_received"
        private const val HISTORY_DATA_NOT_RECEIVED = "history_data_not_received"
        private const val TIMELINE_DATA_RECEIVED = "timeline_data_received"
        private const val TIMELINE_DATA_NOT_RECEIVED = "timeline_data_not_received"
        private const val DATA_SINGLE_VEHICLE_UPDATED_SUCCESS = "data_single_vehicle_updated_success"
        private const val DATA_SINGLE_VEHICLE_UPDATED_FAILURE = "data_single_vehicle_updated_failure"
        private const val DATA_VEHICLE_BATCH_UPDATED_SUCCESS = "data_vehicle_batch_updated_success"
        private const val DATA_VEHICLE_BATCH_UPDATED_FAILURE = "data_vehicle_batch_updated_failure"
        private const val DATA_VEHICLE_INDEX_UPDATED_SUCCESS = "data_vehicle_index_updated_success"
        private const val ADDRESS_FOR_COORDINATE_SUCCESS = "address_for_coordinate_success"
        private const val ADDRESS_FOR_COORDINATE_FAILURE = "address_for_coordinate_failure"
    }

}
