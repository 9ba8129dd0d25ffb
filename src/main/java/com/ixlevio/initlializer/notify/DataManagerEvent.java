/*
 * Event type carrying data-manager outcomes: each constant is a name to pass to a constructor,
 * which hands it and an optional payload to BaseEvent. The names come in families per data set
 * (vehicle, fastag, fuel card, prepaid card, card, driver), with batch, single-item and
 * manager-refresh variants that are mostly split into success and failure. As static final String
 * literals, the values are inlined into calling classes at compile time, so changing one needs
 * those classes rebuilt.
 */
package com.ixlevio.initlializer.notify;

import com.ixlevio.core.event.BaseEvent;

public class DataManagerEvent extends BaseEvent {


    /**
     * Vehicle family: batch, refresh and single-item results each have their own success and
     * failure names.
     */
    public static final String VEHICLE_BATCH_UPDATED_SUCCESS = "data_vehicle_batch_updated_success";
    public static final String VEHICLE_BATCH_UPDATED_FAILURE = "data_vehicle_batch_updated_failure";
    public static final String VEHICLE_MANAGER_REFRESHED_SUCCESS = "data_vehicle_manager_refreshed_success";
    public static final String VEHICLE_MANAGER_REFRESHED_FAILURE = "data_vehicle_manager_refreshed_failure";
    /**
     * Tag and state refreshes each have a single name here, with no failure counterpart.
     */
    public static final String TAG_MANAGER_REFRESHED = "tag_manager_refreshed";
    public static final String STATE_MANAGER_REFRESHED_SUCCESS = "state_manager_refreshed_success";
    public static final String SINGLE_VEHICLE_UPDATED_SUCCESS = "data_single_vehicle_updated_success";
    public static final String SINGLE_VEHICLE_UPDATED_FAILURE = "data_single_vehicle_updated_failure";
    /**
     * The vehicle index update has only a success name.
     */
    public static final String VEHICLE_INDEX_UPDATED_SUCCESS = "data_vehicle_index_updated_success";

    public static final String WALLET_MANAGER_REFRESHED = "data_wallet_manager_refreshed";

    public static final String FASTAG_BATCH_UPDATED_SUCCESS = "data_fastag_batch_updated_success";
    public static final String FASTAG_BATCH_UPDATED_FAILURE = "data_card_batch_updated_failure";
    public static final String FASTAG_MANAGER_REFRESHED_SUCCESS = "data_fastag_manager_refreshed_success";
    public static final String FASTAG_MANAGER_REFRESHED_FAILURE = "data_fastag_manager_refreshed_failure";
    public static final String SINGLE_FASTAG_UPDATED_SUCCESS = "data_single_fastag_updated_success";
    public static final String SINGLE_FASTAG_UPDATED_FAILURE = "data_single_fastag_updated_failure";
    /**
     * Confirm results are separate strings from the single update results, so matching one pair
     * does not match the other.
     */
    public static final String SINGLE_FASTAG_CONFIRM_SUCCESS = "data_single_fastag_confirm_success";
    public static final String SINGLE_FASTAG_CONFIRM_FAILURE = "data_single_fastag_confirm_failure";

    /**
     * The fuel card and prepaid card families carry their own prefixes, so their strings differ
     * from the generic card family below.
     */
    public static final String FUEL_CARD_BATCH_UPDATED_SUCCESS = "fuel_data_card_batch_updated_success";
    public static final String FUEL_CARD_BATCH_UPDATED_FAILURE = "fuel_data_card_batch_updated_failure";
    public static final String FUEL_CARD_MANAGER_REFRESHED_SUCCESS = "fuel_data_card_manager_refreshed_success";
    public static final String SINGLE_FUEL_CARD_UPDATED_FAILURE = "data_single_fuel_card_updated_failure";
    public static final String SINGLE_FUEL_CARD_UPDATED_SUCCESS = "data_single_fuel_card_updated_success";

    public static final String PREPAID_CARD_BATCH_UPDATED_SUCCESS = "prepaid_data_card_batch_updated_success";
    public static final String PREPAID_CARD_BATCH_UPDATED_FAILURE = "prepaid_data_card_batch_updated_failure";
    public static final String PREPAID_CARD_MANAGER_REFRESHED_SUCCESS = "prepaid_data_card_manager_refreshed_success";
    public static final String SINGLE_PREPAID_CARD_UPDATED_FAILURE = "data_single_prepaid_card_updated_failure";
    public static final String SINGLE_PREPAID_CARD_UPDATED_SUCCESS = "data_single_prepaid_card_updated_success";

    public static final String CARD_BATCH_UPDATED_SUCCESS = "data_card_batch_updated_success";
    public static final String CARD_BATCH_UPDATED_FAILURE = "data_card_batch_updated_failure";
    public static final String CARD_MANAGER_REFRESHED_SUCCESS = "data_card_manager_refreshed_success";
    public static final String SINGLE_CARD_UPDATED_SUCCESS = "data_single_card_updated_success";
    public static final String SINGLE_CARD_UPDATED_FAILURE = "data_single_card_updated_failure";

    public static final String PERMISSION_MANAGER_REFRESHED = "permission_manager_refreshed";

    /**
     * Bulk fastag request results use names of their own, apart from the fastag batch names above.
     */
    public static final String FASTAG_BULK_REQUEST_SUCCESS = "fastag_bulk_request_success";

    public static final String FASTAG_BULK_REQUEST_FAILURE = "fastag_bulk_request_failure";

    /**
     * Document refresh has one name, while the driver family has both this plain refresh name and
     * the data_-prefixed refresh success and failure names below, which are different strings.
     */
    public static final String DOCUMENT_MANAGER_REFRESHED = "document_manager_refreshed";

    public static final String DRIVER_MANAGER_REFRESHED = "driver_manager_refreshed";


    public static final String DRIVER_BATCH_UPDATED_SUCCESS = "data_driver_batch_updated_success";

    public static final String DRIVER_BATCH_UPDATED_FAILURE = "data_driver_batch_updated_failure";

    public static final String DRIVER_MANAGER_REFRESHED_SUCCESS = "data_driver_manager_refreshed_success";

    public static final String SINGLE_DRIVER_UPDATED_SUCCESS = "data_single_driver_updated_success";

    /**
     * Unlike its neighbours, the value is the constant name in upper case rather than a
     * data_-prefixed lower-case string, so it must be matched exactly as written.
     */
    public static final String VEHICLE_LIST_UPDATED = "VEHICLE_LIST_UPDATED";

    public static final String DRIVER_MANAGER_REFRESHED_FAILURE = "data_driver_manager_refreshed_failure";

    public static final String SINGLE_DRIVER_UPDATED_FAILURE = "data_single_driver_updated_failure";

    public DataManagerEvent(String event) {
        super(event);
    }

    /**
     * The payload is typed Object; receivers cast it to whatever the sender attached.
     */
    public DataManagerEvent(String event, Object object) {
        super(event, object);
    }
}
