/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation at
 * runtime; the base URL and body converters come from the Retrofit instance that creates it. Each
 * method only describes a request: calling it returns a Call, and no network traffic happens until
 * that Call is executed or enqueued. A Call can run only once, so a retry needs clone(). The
 * relative paths have no leading slash, so they resolve under the path of the base URL. Several
 * endpoints are declared more than once with different parameter or model types, so the caller
 * chooses the JSON shape by choosing the method.
 */
package com.ixlevio.network.api;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonObject;
import com.ixlevio.assetlocator.model.VehicleLocation;
import com.ixlevio.cards.model.CardDetailResponse;
import com.ixlevio.cards.model.CardPassbook;
import com.ixlevio.cards.model.CardTransactionRequest;
import com.ixlevio.cards.model.MobileNumberChangeRequest;
import com.ixlevio.cards.service.CardDefaultResponse;
import com.ixlevio.cards.service.ChangeVehicleRequest;
import com.ixlevio.common.model.CountryCodesModel;
import com.ixlevio.common.model.RatingPostReqModel;
import com.ixlevio.common.model.RatingPostResModel;
import com.ixlevio.common.model.ReferrerDetails;
import com.ixlevio.dashboard.model.FuelTransactionDetails;
import com.ixlevio.dashboard.model.IxlevioDetails;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse;
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew;
import com.ixlevio.dashboard.moneyrequestlist.model.RequesList;
import com.ixlevio.document.model.Document;
import com.ixlevio.document.service.model.DocumentCategoryRequest;
import com.ixlevio.document.service.model.DocumentCategoryResponse;
import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.drivers.model.creation.ChangeDriverRequest;
import com.ixlevio.drivers.model.creation.DriverCreateRequest;
import com.ixlevio.drivers.model.creation.DriverCreateResponse;
import com.ixlevio.fastag.limit.FastagLimitRequest;
import com.ixlevio.fastag.limit.FastagLimitResponse;
import com.ixlevio.fastag.model.FasTag;
import com.ixlevio.fastag.model.FastCertficateUserDetails;
import com.ixlevio.fastag.model.FastagBulkResponse;
import com.ixlevio.fastag.model.FastagCertiDownloadResponse;
import com.ixlevio.fastag.model.FastagCertiExists;
import com.ixlevio.fastag.model.FastagGenerateCerti;
import com.ixlevio.fastag.model.SuccessMessageResponse;
import com.ixlevio.fuel.SendFastagApplication;
import com.ixlevio.fuel.FasTagWrapper;
import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.fuel.PrepaidCard;
import com.ixlevio.fuel.widget.model.Article;
import com.ixlevio.fuel.widget.price.FuelPriceItem;
import com.ixlevio.fleet.upload.FleetModel;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.landing.dashboard.model.FeatureGatingResponse;
import com.ixlevio.landing.dashboard.model.InAppNotifResponse;
import com.ixlevio.landing.dashboard.model.performance.DashboardDynamicCardsModel;
import com.ixlevio.landing.dashboard.model.performance.DashboardVehicleCard;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.landingdashboard.model.ContactInfo;
import com.ixlevio.landing.landingdashboard.model.DashboardBannersResponse;
import com.ixlevio.landing.updater.model.UpdateResponse;
import com.ixlevio.landing.vehiclefragment.model.Location;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.language.Model.UserLanguageModel;
import com.ixlevio.notification.model.NotificationEventDTO;
import com.ixlevio.notification.model.RegisterFCMDeviceIdConfig;
import com.ixlevio.reminder.model.Reminder;
import com.ixlevio.reminder.service.model.otherexpiry.ReminderAddUpdateRequest;
import com.ixlevio.reminder.service.model.otherexpiry.ReminderEditUpdateRequest;
import com.ixlevio.reminder.service.model.otherexpiry.ReminderUpdateResponse;
import com.ixlevio.reminder.service.model.service.ServiceReminderAddRequest;
import com.ixlevio.reminder.service.model.service.ServiceReminderUpdateRequest;
import com.ixlevio.reminder.service.model.service.request.ServiceReminderRequestA;
import com.ixlevio.reminder.service.model.service.request.ServiceReminderRequestB;
import com.ixlevio.reportIssue.models.ExistingIssuesModel;
import com.ixlevio.reportIssue.models.SelectIssuesModel;
import com.ixlevio.reports.asset.model.AssetInputResponse;
import com.ixlevio.reports.hourly.HourlyReportRequestResponse;
import com.ixlevio.reports.input.InputRequestResponse;
import com.ixlevio.reports.model.ReportCardData;
import com.ixlevio.reports.movement.model.MovementRequestResponse;
import com.ixlevio.reports.speed.SpeedReportRequestResponse;
import com.ixlevio.reports.stoppage.StoppageReportRequestResponse;
import com.ixlevio.requestform.model.SupportRequestForm;
import com.ixlevio.tracking.model.VehicleTrackInfo;
import com.ixlevio.support.model.SupportRequestModel;
import com.ixlevio.user.data.model.AddNumberResponse;
import com.ixlevio.user.data.model.RegionsModel;
import com.ixlevio.user.data.model.ResetResponse;
import com.ixlevio.user.data.model.TimezoneModel;
import com.ixlevio.user.data.model.UserDataResponse;
import com.ixlevio.user.data.model.UserInfo;
import com.ixlevio.user.data.model.UserUpdateResponse;
import com.ixlevio.user.data.model.ValidateNumberResponse;
import com.ixlevio.user.geofence.model.CreateGeofenceRes;
import com.ixlevio.user.geofence.model.Geofence;
import com.ixlevio.user.geofence.model.GeofenceBuilder;
import com.ixlevio.user.login.model.ChangePasswordRequest;
import com.ixlevio.user.login.model.Credentials;
import com.ixlevio.user.login.model.LoginData;
import com.ixlevio.user.login.model.SignInOtpResponse;
import com.ixlevio.user.login.model.UserExistResponse;
import com.ixlevio.vehicle1.duty.model.Company;
import com.ixlevio.vehicle1.duty.model.DutyResponse;
import com.ixlevio.vehicle1.eta.model.ETAResposne;
import com.ixlevio.vehicle1.history.GetCoordinateAddress;
import com.ixlevio.vehicle1.history.HistoryData;
import com.ixlevio.vehicle1.history.PolylineList;
import com.ixlevio.vehicle1.history.geofencehistorymodel.GeofenceHistory;
import com.ixlevio.vehicle1.history.timelineresponsemodel.TimeLineResponse;
import com.ixlevio.vehicle1.immoblise.model.MobilizerResponse;
import com.ixlevio.vehicle1.model.V5VehiclePassbook;
import com.ixlevio.vehicle1.performance.model.PerformanceResponse;
import com.ixlevio.vehicle1.sharelocation.model.ShareLocationResponse;
import com.ixlevio.wallet.model.NewPassbookData;
import com.ixlevio.wallet.model.WalletModel;
import com.ixlevio.wallet.model.WalletPassbookData;
import com.ixlevio.contacts.ContactUpload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit definitions of the backend's REST endpoints.
 */
public interface IxlevioApiService {

    /**
     * Pages geofences by an index window. The int bounds are primitives and are always sent. A
     * null filter drops that query parameter entirely, because Retrofit skips null query values.
     */
    @GET("v2/polygons")
    Call<List<Geofence>> getPolygons(
            @Query("filter") String filter,
            @Query("start_index") int start,
            @Query("end_index") int end);

    /**
     * Retrofit fills {id} from the argument. A null Long path value makes Retrofit throw
     * IllegalArgumentException when the request is built, and this holds for every Long path
     * parameter in this interface.
     */
    @GET("v2/vehicle/{id}")
    Call<Vehicle> getVehicle(@Path("id") Long id);


    /**
     * validUpto is a boxed Long. When it is null, valid_upto is left out of the query and no value
     * is sent for it.
     */
    @GET("v2/vehicle/{id}/temporary_tracking_url")
    Call<ShareLocationResponse> getTemporaryTrackingUrl(@Path("id") Long id, @Query("valid_upto") Long validUpto);


    /**
     * The String argument fills the {type} segment, even though the Java parameter is named id.
     */
    @GET("v2/expense_engine/wallet/{type}")
    Call<Wallet> getWallet(@Path("type") String id);

    @GET("v2/vehicles/track")
    Call<List<VehicleTrackInfo>> getVehiclesTrack();

    @GET("v2/dashboard_cards/banners")
    Call<DashboardBannersResponse> getDashboardBanners();

    /**
     * Nine query parameters describe the time window, sort and index page. Null strings such as
     * filter or sortKey are left out, while the int and long values are always sent, including
     * zero.
     */
    @GET("v2/dashboard_cards/all_vehicles")
    Call<List<DashboardVehicleCard>> getAllVehiclesDashboardCards(
            @Query("type") int type,
            @Query("timeframe") String timeframe,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime,
            @Query("sort_key") String sortKey,
            @Query("sort_order") int sortOrder,
            @Query("filter") String filter,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex);

    @GET("v2/dashboard_cards/dynamic_cards")
    Call<DashboardDynamicCardsModel> getDashboardDynamicCards();


    @GET("v2/all_resources")
    Call<InitialDataModel> getAllResources();

    /**
     * The company is sent as a query parameter on a POST with no request body.
     */
    @POST("v2/vehicle/{id}/duty/assign")
    Call<DutyResponse> assignDuty(@Path("id") Long id, @Query("company_id") int companyId);

    @POST("v2/vehicle/{id}/duty/end")
    Call<DutyResponse> endDuty(@Path("id") Long id);

    /**
     * The bracketed key names are sent as they are, so the start and end of the time range appear
     * as two separate query keys under one nested name. The times and alert type are primitive
     * longs and ints, so they are always present.
     */
    @GET("v5/trucks/{id}/alerts")
    Call<GeofenceHistory> getTruckAlerts(
            @Path("id") long truckId, @Query("time_range[start_time]") long timeFrom,
            @Query("time_range[end_time]") long timeTo, @Query("alert_type") int alertType);

    /**
     * The reminders for one vehicle come back as a list. The create, update and delete calls
     * further down act on the same vehicle and reminder ids.
     */
    @GET("v2/vehicle/{id}/reminders")
    Call<List<Reminder>> getVehicleReminders(@Path("id") Long truckID);

    @GET("v2/vehicle/{id}/documents")
    Call<List<Document>> getVehicleDocuments(@Path("id") Long id);

    /**
     * documentId is a String here. The vehicle id is a Long and must not be null.
     */
    @GET("v2/vehicle/{id}/document/{document_id}")
    Call<Document> getVehicleDocument(
            @Path("id") Long vehicleId,
            @Path("document_id") String documentId);

    @GET("v2/vehicle/{id}/performance_cards")
    Call<PerformanceResponse> getVehiclePerformanceCards(
            @Path("id") Long id);

    /**
     * changeType is sent under the server's key transition_type. It uses the same bracketed
     * time-range keys as the alerts endpoint.
     */
    @GET("v5/trucks/{id}/timeline")
    Call<TimeLineResponse> getTimeline(
            @Path("id") Long truckId,
            @Query("time_range[start_time]") long timeFrom,
            @Query("time_range[end_time]") long timeTo,
            @Query("transition_type") int changeType);

    /**
     * Returns the drawn route for a truck over the same kind of bracketed time range.
     */
    @GET("v5/trucks/{id}/polyline")
    Call<PolylineList> getPolylines(
            @Path("id") Long truckID,
            @Query("time_range[start_time]") long startTime,
            @Query("time_range[end_time]") long endTime);

    /**
     * Uses plain start_time and end_time keys, unlike the v5 truck endpoints, which use bracketed
     * time_range keys.
     */
    @GET("v2/vehicle/{id}/trace_route")
    Call<HistoryData> getTraceRoute(
            @Path("id") Long vehicleId,
            @Query("start_time") long startTime,
            @Query("end_time") long endTime);

    /**
     * Sends a multipart form. The description is converted by the Retrofit instance's converter
     * and becomes a part named "d". Each element of parts then carries its own name and content,
     * so file parts must be built with their own form names.
     */
    @Multipart
    @POST("v2/vehicle/{id}/document/create")
    Call<Object> createVehicleDocument(
            @Path("id") Long vehicleId,
            @Part("d") String description,
            @Part List<MultipartBody.Part> parts);

    /**
     * Same multipart layout as create, but uses PUT and addresses an existing document by its
     * String id.
     */
    @Multipart
    @PUT("v2/vehicle/{id}/document/{document_id}/update")
    Call<Object> updateVehicleDocument(
            @Path("id") Long vehicleId,
            @Path("document_id") String documentId,
            @Part("d") String description,
            @Part List<MultipartBody.Part> parts);

    /**
     * Same PUT endpoint as updateVehicleDocument, but with no "d" part, so only the supplied parts
     * are sent and the description part is omitted.
     */
    @Multipart
    @PUT("v2/vehicle/{id}/document/{document_id}/update")
    Call<Object> updateVehicleDocumentParts(
            @Path("id") Long vehicleId,
            @Path("document_id") String documentId,
            @Part List<MultipartBody.Part> parts);

    /**
     * Call<Void> discards any response body, so the caller can only judge the result from the HTTP
     * status.
     */
    @DELETE("v2/vehicle/{id}/document/{document_id}/attachment/{attachment_id}")
    Call<Void> deleteVehicleDocumentAttachment(
            @Path("id") Long vehicleId,
            @Path("document_id") String documentId,
            @Path("attachment_id") String attachmentId);

    /**
     * Each list element becomes its own ids[] parameter. For example, ids [3, 7] gives
     * ids[]=3&ids[]=7. An empty list adds no parameter, and Retrofit skips null elements.
     */
    @GET("v2/expense_engine/cards")
    Call<List<PrepaidCard>> getCardsByIds(@Query("ids[]") List<Long> ids);

    /**
     * Same endpoint and query as getCardsByIds, but the response is decoded as FuelCardItem
     * instead of PrepaidCard.
     */
    @GET("v2/expense_engine/cards")
    Call<List<FuelCardItem>> getCards(@Query("ids[]") List<Long> ids);

    /**
     * FASTag ids are Strings, but they are expanded into repeated ids[] parameters in the same way
     * as the card ids.
     */
    @GET("v2/expense_engine/fastags")
    Call<List<FasTag>> getFastags(@Query("ids[]") List<String> ids);

    /**
     * Returns the same card resource as getCard, decoded into FuelCardItem.
     */
    @GET("v2/expense_engine/card/{id}")
    Call<FuelCardItem> getFuelCard(@Path("id") Long cardId);

    @GET("v2/expense_engine/card/{id}")
    Call<PrepaidCard> getCard(@Path("id") Long cardId);

    /**
     * Each coordinate string becomes a separate coordinates[] query parameter, so one request can
     * resolve several points.
     */
    @GET("v5/reverse_geocode")
    Call<GetCoordinateAddress> reverseGeocode(
            @Query("coordinates[]") ArrayList<String> coordinates);

    /**
     * Pages card transactions by start and end index.
     */
    @GET("v2/expense_engine/card/{id}/passbook")
    Call<CardPassbook> getCardPassbook(
            @Path("id") Long cardId,
            @Query("start_index") int start,
            @Query("end_index") int end);

    /**
     * Pages the vehicle passbook by index only. getV5VehiclePassbook calls the same path and also
     * adds a time range.
     */
    @GET("v5/vehicle/{id}/passbook")
    Call<List<V5VehiclePassbook>> getVehiclePassbook(
            @Path("id") Long vehicleId,
            @Query("start_index") int start,
            @Query("end_index") int end);

    /**
     * Adds start_time and end_time to the paged passbook query. The long values are always sent,
     * so a zero bound goes out as 0.
     */
    @GET("v5/vehicle/{id}/passbook")
    Call<List<V5VehiclePassbook>> getV5VehiclePassbook(
            @Path("id") Long vehicleId,
            @Query("start_index") int startIndex,
            @Query("end_index") int endIndex,
            @Query("start_time") long startDate,
            @Query("end_time") long endDate);

    /**
     * A PUT with no body. The new region id travels only in the query string and is omitted if
     * null.
     */
    @PUT("v5/user/region")
    Call<SuccessMessageResponse> updateUserRegion(
            @Query("region_id") String regionId);

    /**
     * A PUT with no body that sends the timezone in the query string.
     */
    @PUT("v5/user/timezone")
    Call<SuccessMessageResponse> updateTimezone(
            @Query("timezone") String timezone);

    /**
     * The request object is serialized as the JSON body. withdrawCardMoney uses the same request
     * type on a sibling path.
     */
    @POST("v2/expense_engine/card/{id}/add_money")
    Call<CardDetailResponse> addMoneyToCard(@Path("id") Long id, @Body CardTransactionRequest cardTransactionRequest);

    @POST("v2/expense_engine/card/{id}/withdraw_money")
    Call<CardDetailResponse> withdrawCardMoney(@Path("id") Long id, @Body CardTransactionRequest cardTransactionRequest);

    /**
     * Block and unblock are bodyless POSTs that differ only in their last path segment.
     */
    @POST("v2/expense_engine/card/{id}/block")
    Call<CardDetailResponse> blockCard(@Path("id") Long id);

    @POST("v2/expense_engine/card/{id}/unblock")
    Call<CardDetailResponse> unblockCard(@Path("id") Long id);

    /**
     * Sends the new number in a MobileNumberChangeRequest body. The response uses the lighter
     * CardDefaultResponse model.
     */
    @POST("v2/expense_engine/card/{id}/change_notifying_msisdn")
    Call<CardDefaultResponse> changeCardNotifyingNumber(@Path("id") Long id, @Body MobileNumberChangeRequest mobileNumberChangeRequest);

    @POST("v2/expense_engine/card/{id}/disassociate_vehicle")
    Call<CardDefaultResponse> disassociateCardVehicle(@Path("id") Long id);

    @POST("v2/expense_engine/card/{id}/update_associated_vehicle")
    Call<CardDefaultResponse> updateCardAssociatedVehicle(@Path("id") Long id, @Body ChangeVehicleRequest changeVehicleRequest);


    /**
     * Vehicle numbers go into repeated vehicle_numbers[] query parameters on a POST, not into a
     * body.
     */
    @POST("v2/expense_engine/fastags/application/bulk")
    Call<FastagBulkResponse> submitFastagBulkApplication(@Query("vehicle_numbers[]") List<String> vehicleNumbers);

    /**
     * Certificate generation is a POST with a body. exists, download and user_details are separate
     * GETs on the same certificate path.
     */
    @POST("v2/expense_engine/fastag/{id}/certificate/generate")
    Call<SuccessMessageResponse> generateFastagCertificate(@Path("id") String id, @Body FastagGenerateCerti fastagGenerateCerti);

    @GET("v2/expense_engine/fastag/{id}/certificate/exists")
    Call<FastagCertiExists> getFastagCertificateExists(@Path("id") String id);

    @GET("v2/expense_engine/fastag/{id}/certificate/download")
    Call<FastagCertiDownloadResponse> getFastagCertificateDownload(@Path("id") String id);

    @GET("v2/expense_engine/fastag/{id}/certificate/user_details")
    Call<FastCertficateUserDetails> getFastagCertificateUserDetails(@Path("id") String id);

    @GET("v2/expense_engine/fastag/{id}/txns")
    Call<List<NewPassbookData>> getFastagTransactions(@Path("id") String id, @Query("start_index") int start, @Query("end_index") int end);

    @GET("v2/expense_engine/fastag/{id}")
    Call<FasTag> getFastagDetails(@Path("id") String id);

    /**
     * Sends the same method, path and body type as replaceFastagLimit, so the two produce
     * identical requests. The raw ResponseBody must be closed by whoever reads it.
     */
    @POST("v2/expense_engine/fastag/{id}/limit")
    Call<ResponseBody> updateFastagLimit(@Path("id") String id, @Body FastagLimitRequest fastagLimitRequest);

    /**
     * A PUT to the limit path with no body at all.
     */
    @PUT("v2/expense_engine/fastag/{id}/limit")
    Call<ResponseBody> updateFastagLimitPut(@Path("id") String id);

    /**
     * Reads the limits page by index into FastagLimitResponse.
     */
    @GET("v2/expense_engine/fastag/{id}/limit")
    Call<FastagLimitResponse> getFastagLimit(@Path("id") String id, @Query("start_index") int start, @Query("end_index") int end);

    @POST("v2/expense_engine/fastag/{id}/limit")
    Call<ResponseBody> replaceFastagLimit(@Path("id") String id, @Body FastagLimitRequest fastagLimitRequest);

    /**
     * Block and unblock are bodyless PUTs that return the raw response body.
     */
    @PUT("v2/expense_engine/fastag/{id}/block")
    Call<ResponseBody> blockFastag(@Path("id") String id);

    @PUT("v2/expense_engine/fastag/{id}/unblock")
    Call<ResponseBody> unblockFastag(@Path("id") String id);

    /**
     * Sends a full SendFastagApplication as the PUT body for an existing FASTag id.
     */
    @PUT("v2/expense_engine/fastag/{id}")
    Call<ResponseBody> updateFastag(@Path("id") String id, @Body SendFastagApplication sendFastagApplication);

    /**
     * A bodyless POST whose response is decoded into FasTagWrapper.
     */
    @POST("v2/expense_engine/fastag/{id}/confirm")
    Call<FasTagWrapper>  confirmFastag(@Path("id") String id);

    /**
     * updateUser sends this same UserDataResponse type back as its PUT body.
     */
    @GET("v2/user")
    Call<UserDataResponse> getUser();

    @GET("v5/regions")
    Call<List<RegionsModel>> getRegions();

    @GET("v5/timezones")
    Call<TimezoneModel> getTimezones();

    /**
     * Same path as getVehiclesByIds, but without ids[], so no id filter is sent.
     */
    @GET("v2/vehicles")
    Call<List<Vehicle>> getAllVehicles();

    /**
     * Removes a push registration by its String id. registerFcmDevice creates these registrations.
     */
    @DELETE("v2/fcm_device/{id}")
    Call<ResponseBody> deleteFcmDevice(@Path("id") String id);

    /**
     * truck_id is a primitive long and is always sent. The results are paged by index.
     */
    @GET("v2/support_issues")
    Call<List<ExistingIssuesModel>> getSupportIssues(@Query("truck_id") long truckId,
                                                  @Query("start_index") int start,
                                                  @Query("end_index") int end);

    @GET("v2/vehicles")
    Call<List<Vehicle>> getVehiclesByIds(@Query("ids[]") List<Long> ids);

    @GET("v2/drivers")
    Call<List<DriverModel>> getDriversByIds(@Query("ids[]") List<Long> ids);

    /**
     * The longitude is sent under the key "long". Null Double coordinates are left out of the
     * query.
     */
    @GET("v2/vehicle/{id}/eta")
    Call<ETAResposne> getEta(@Path("id") Long truckId, @Query("lat") Double lat, @Query("long") Double lng);

    /**
     * maxItems caps the number of results and is always sent. Null coordinates are omitted.
     */
    @GET("v2/vehicles/asset_locator")
    Call<List<VehicleLocation>> getAssetLocators(@Query("lat") Double lat, @Query("long") Double lng, @Query("max_items") int maxItems);

    @GET("v2/vehicle/{id}/track")
    Call<Location> getVehicleLocation(@Path("id") Long vehicleId);

    @GET("v2/duty/companies")
    Call<List<Company>> getDutyCompanies();

    /**
     * Immobilize and mobilize are bodyless POSTs. getMobilizationStatus reads the status of the
     * request afterwards.
     */
    @POST("v2/vehicle/{id}/immobilize")
    Call<JSONObject> immobilizeVehicle(@Path("id") long id);

    @POST("v2/vehicle/{id}/mobilize")
    Call<JSONObject> mobilizeVehicle(@Path("id") long id);

    /**
     * The four create methods share one endpoint. The body type chosen decides which reminder JSON
     * shape is sent.
     */
    @POST("v2/vehicle/{id}/reminder/create")
    Call<ReminderUpdateResponse> createOtherReminder(@Path("id") Long vehicleId, @Body ReminderAddUpdateRequest requestModel);

    @POST("v2/vehicle/{id}/reminder/create")
    Call<ReminderUpdateResponse> createServiceReminder(@Path("id") Long vehicleId, @Body ServiceReminderAddRequest requestModel);

    @POST("v2/vehicle/{id}/reminder/create")
    Call<ReminderUpdateResponse> createServiceReminderA(@Path("id") Long vehicleId, @Body ServiceReminderRequestA reminderRequestA);

    @POST("v2/vehicle/{id}/reminder/create")
    Call<ReminderUpdateResponse> createServiceReminderB(@Path("id") Long vehicleId, @Body ServiceReminderRequestB reminderRequestB);

    /**
     * Both ids are Long path values, so neither may be null.
     */
    @DELETE("v2/vehicle/{id}/reminder/{reminder_id}")
    Call<ReminderUpdateResponse> deleteReminder(@Path("id") Long vehicleId, @Path("reminder_id") Long reminderId);

    /**
     * The other-reminder and service-reminder updates share this PUT path and differ only in the
     * body model.
     */
    @PUT("v2/vehicle/{id}/reminder/{reminder_id}/update")
    Call<ReminderUpdateResponse> updateOtherReminder(@Path("id") Long vehicleId, @Path("reminder_id") Long reminderId, @Body ReminderEditUpdateRequest reminderEditUpdateRequest);

    @PUT("v2/vehicle/{id}/reminder/{reminder_id}/update")
    Call<ReminderUpdateResponse> updateServiceReminder(@Path("id") Long vehicleId, @Path("reminder_id") Long reminderId, @Body ServiceReminderUpdateRequest reminderEditUpdateRequest);

    /**
     * Country code and number are sent as query parameters on a POST with no body.
     */
    @POST("v2/phone_login")
    Call<ValidateNumberResponse> phoneLogin(@Query("country_code") String countryCode, @Query("phone_number") String phoneNumber);

    /**
     * phone_id identifies the number both here and in verifyOtp.
     */
    @POST("v2/otp/send")
    Call<AddNumberResponse> sendOtp(@Query("phone_id") Long phoneId);

    /**
     * The OTP and device identifier travel in the query string. A null device identifier drops
     * that parameter.
     */
    @POST("v2/otp/verify")
    Call<SignInOtpResponse> verifyOtp(@Query("phone_id") Long phoneId, @Query("otp") String otp, @Query("device_identifier") String deviceIdentifier);

    /**
     * send_otp is a primitive boolean and is always sent as true or false.
     */
    @POST("v2/user/create_phone_number")
    Call<AddNumberResponse> createPhoneNumber(@Query("send_otp") boolean sendOtp, @Query("country_code") String countryCode, @Query("number") String phoneNumber);

    /**
     * The credentials object is serialized as the JSON body.
     */
    @POST("v2/login")
    Call<LoginData> login(@Body Credentials credentials);

    @POST("v2/password_reset")
    Call<ResetResponse> resetPassword(@Body UserInfo userInfo);

    @PUT("v2/user/change_password")
    Call<ResponseBody> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    /**
     * The email is passed as a query parameter. A null email omits it.
     */
    @GET("v2/user_exists")
    Call<UserExistResponse> checkUserExists(@Query("email") String email);

    @PUT("v2/user/update")
    Call<UserUpdateResponse> updateUser(@Body UserDataResponse userDataResponse);

    @PUT("v2/user/language")
    Call<ResponseBody> updateUserLanguage(@Body UserLanguageModel userLanguageModel);

    @GET("v2/drivers")
    Call<List<DriverModel>> getAllDrivers();

    /**
     * The wallet type is an int path segment. After start_index and end_index, Retrofit appends
     * one query parameter per map entry. A null map, or an entry with a null key or value, makes
     * Retrofit throw IllegalArgumentException.
     */
    @GET("v2/expense_engine/wallet/{wallet_type}/txns")
    Call<WalletModel> getWalletTransactions(@Path("wallet_type") int walletType, @Query("start_index") int start, @Query("end_index") int end, @QueryMap HashMap<String, String> params);

    /**
     * Pages the wallet passbook for one wallet type by index.
     */
    @GET("v2/expense_engine/wallet/{wallet_type}/passbook")
    Call<List<WalletPassbookData>> getWalletPassbook(@Path("wallet_type") int walletType, @Query("start_index") int start, @Query("end_index") int end);

    /**
     * Same endpoint and query as getAssetInputReport, decoded into InputRequestResponse.
     */
    @GET("v2/vehicle/{id}/report/input_report")
    Call<InputRequestResponse> getInputReport(@Path("id") Long assetID, @Query("input_type") int inputType, @Query("start_time") long startDate, @Query("end_time") long endDate);

    /**
     * Same request as getInputReport, decoded into AssetInputResponse.
     */
    @GET("v2/vehicle/{id}/report/input_report")
    Call<AssetInputResponse> getAssetInputReport(@Path("id") Long assetID, @Query("input_type") int inputType, @Query("start_time") long startDate, @Query("end_time") long endDate);

    /**
     * The stoppage, trip, hourly and speed-distance reports all take a vehicle id plus a
     * start_time and end_time range, and each returns a list of rows.
     */
    @GET("v2/vehicle/{id}/report/stoppage_report")
    Call<List<StoppageReportRequestResponse>> getStoppageReport(@Path("id") Long assetID, @Query("start_time") long startDate, @Query("end_time") long endDate);

    @GET("v2/vehicle/{id}/report/trip_report")
    Call<List<MovementRequestResponse>> getTripReport(@Path("id") Long assetID, @Query("start_time") long startDate, @Query("end_time") long endDate);

    @GET("v2/vehicle/{id}/report/hourly_report")
    Call<List<HourlyReportRequestResponse>> getHourlyReport(@Path("id") Long assetID, @Query("start_time") long startDate, @Query("end_time") long endDate);

    @GET("v2/vehicle/{id}/report/speed_distance_report")
    Call<List<SpeedReportRequestResponse>> getSpeedDistanceReport(@Path("id") Long assetID, @Query("start_time") long startDate, @Query("end_time") long endDate);

    /**
     * Returns the cards for one vehicle as a list of ReportCardData.
     */
    @GET("v2/vehicle/{id}/mi_cards")
    Call<List<ReportCardData>> getVehicleMiCards(@Path("id") Long vehicleId);

    @GET("v5/expense_engine/payments/preferences")
    Call<PgResponseNew> getPaymentPreferences();

    /**
     * The v5 fee endpoint decodes into ConvenienceFeeResponse. The amount is a primitive long and
     * is always sent.
     */
    @GET("v5/expense_engine/payments/convenience_fee")
    Call<ConvenienceFeeResponse> getConvenienceFeeV5(@Query("amount") long amount);

    /**
     * The v2 fee endpoint returns an untyped Gson JsonObject, so the caller reads fields by name.
     */
    @GET("v2/expense_engine/payments/convenience_fee")
    Call<JsonObject> getConvenienceFeeAlt(@Query("amount") long amount);

    /**
     * The v5 UPI progress check is a POST with a status body. The v2 check below is a plain GET on
     * a different path.
     */
    @POST("v5/expense_engine/payments/upi/{unique_id}/progress")
    Call<PgCheckStatusResponse> checkUpiPaymentProgress(@Path("unique_id") String orderId, @Body PgCheckStatusBody checkStatusBody);

    @GET("v2/expense_engine/payments/{id}/check_progress")
    Call<PgCheckStatusResponse> checkPaymentProgress(@Path("id") String orderId);

    /**
     * Call<Void>, so the caller can only judge the result from the HTTP status.
     */
    @POST("v2/expense_engine/wallet/{wallet_type}/add_money")
    Call<Void> addMoneyToWallet(@Path("wallet_type") int walletType, @Body FuelTransactionDetails fuelTransactionDetails);

    @GET("v2/expense_engine/wallet/{wallet_type}/add_money_requests")
    Call<List<RequesList>> getAddMoneyRequests(@Path("wallet_type") int walletType);

    /**
     * The wallet type selects which account details are returned.
     */
    @GET("v2/expense_engine/wallet/{wallet_type}/ixlevio_account_details")
    Call<IxlevioDetails> getIxlevioAccountDetails(@Path("wallet_type") int walletType);

    @GET("v2/support_issue_categories")
    Call<List<SelectIssuesModel>> getSupportIssueCategories(@Query("truck_id") long truck_id);

    /**
     * Sends the issue as a JSON body. createSupportIssueWithAttachments posts to the same path as
     * multipart.
     */
    @POST("v2/support_issue")
    Call<JSONObject> createSupportIssue(@Body SupportRequestModel requestMoel);

    /**
     * Each map key becomes the name of a form part with its RequestBody. The file parts follow,
     * each with its own name.
     */
    @Multipart
    @POST("v2/support_issue")
    Call<SuccessMessageResponse> createSupportIssueWithAttachments(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Sends the app's current version number so the server can decide the update response.
     */
    @GET("v2/version_info")
    Call<UpdateResponse> getVersionInfo(@Query("current_version") int currentVersion);

    @POST("v2/support_request")
    Call<ResponseBody> submitSupportRequest(@Body SupportRequestForm supportRequestForm);

    /**
     * Serializes the device config as the body. deleteFcmDevice removes a registration by id.
     */
    @POST("v2/fcm_devices")
    Call<ResponseBody> registerFcmDevice(@Body RegisterFCMDeviceIdConfig fcmDeviceIdConfig);

    /**
     * Reports a notification event as a JSON body.
     */
    @POST("v2/notifications/track")
    Call<ResponseBody> trackNotificationEvent(@Body NotificationEventDTO notificationEventDTO);

    @GET("v5/campaigns/active_campaign")
    Call<InAppNotifResponse> getActiveCampaign();

    @POST("v2/onboard")
    Call<ResponseBody> onboard(@Body FleetModel onboardRequest);

    /**
     * Create and update use the same DriverCreateRequest body. Update adds the driver id to the
     * path.
     */
    @POST("v2/driver")
    Call<DriverCreateResponse> createDriver(@Body DriverCreateRequest driverCreateRequest);

    @PUT("v2/driver/{driver_id}")
    Call<DriverCreateResponse> updateDriver(@Path("driver_id") Long id, @Body DriverCreateRequest driverCreateRequest);

    /**
     * Assign and unassign both take a ChangeDriverRequest body and a primitive vehicle id.
     */
    @PUT("v2/vehicle/{vehicle_id}/assign_driver")
    Call<DriverCreateResponse> assignDriverToVehicle(@Path("vehicle_id") long id, @Body ChangeDriverRequest changeDriverRequest);

    @PUT("v2/vehicle/{vehicle_id}/unassign_driver")
    Call<DriverCreateResponse> unassignDriver(@Path("vehicle_id") long id, @Body ChangeDriverRequest changeDriverRequest);

    @GET("v2/driver/{id}")
    Call<DriverModel> getDriver(@Path("id") long id);

    /**
     * Create posts the GeofenceBuilder. updateGeofence sends the same builder with a PUT to the
     * polygon's int id.
     */
    @POST("v2/polygon")
    Call<CreateGeofenceRes> createGeofence(@Body GeofenceBuilder geofenceBuilder);

    @POST("v2/documents/document_type/create")
    Call<DocumentCategoryResponse> createDocumentCategory(@Body DocumentCategoryRequest documentCategoryRequest);

    /**
     * The quantity is sent as a query parameter on a POST with no body.
     */
    @POST("v2/gps/application")
    Call<ResponseBody> sendGpsApplication(@Query("quantity") int quantity);

    @GET("v2/vehicle/{id}/check_mobilization_request_status")
    Call<MobilizerResponse> getMobilizationStatus(@Path("id") long id);

    @POST("v5/rating")
    Call<RatingPostResModel> postRating(@Body RatingPostReqModel ratingPostReqModel);

    @POST("v5/installation_source")
    Call<SuccessMessageResponse> postInstallationSource(@Body ReferrerDetails referrerDetails);

    @PUT("v2/polygon/{id}")
    Call<CreateGeofenceRes> updateGeofence(@Path("id") int id, @Body GeofenceBuilder geofenceBuilder);

    /**
     * Returns the list of country codes.
     */
    @GET("v2/country_codes")
    Call<List<CountryCodesModel>> getCountryCodes();

    /**
     * Uploads a ContactUpload as the JSON body.
     */
    @POST("v2/contacts/bulk_upload")
    Call<ResponseBody> uploadContactsBulk(@Body ContactUpload contactUpload);

    @GET("v2/contact_info")
    Call<ContactInfo> getContactInfo();

    /**
     * Gson decodes the top-level JSON object into its LinkedTreeMap, which keeps the keys in the
     * order the JSON listed them, each mapped to its price list.
     */
    @GET("v2/fuel_prices")
    Call<LinkedTreeMap<String, List<FuelPriceItem>>> getFuelPrices();

    @GET("v2/content/fuel_articles")
    Call<List<Article>> getFuelArticles();


    /**
     * Returns the feature-gate flags for the current user.
     */
    @GET("v5/users/feature_gates")
    Call<FeatureGatingResponse> getFeatureGates();
}
