/*
 * Holds one FASTag as decoded by Gson, with its status, block flags, last transaction and raw
 * limit data, and lets generic list code identify and filter it. The tag's id serves as its unique
 * id. Search looks the assigned vehicle up through VehicleManager on every call, so the vehicle
 * number it matches is whatever that manager holds at the time.
 */
package com.ixlevio.fastag.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ixlevio.cache.ExpiringData;
import com.ixlevio.common.base.Searchable;
import com.ixlevio.common.base.UniqueItem;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.reports.adapter.VehicleItem;

/**
 * A FASTag as the server sends it. Status: 0/1 open, 3/6 under verification, 7 vehicle to
 * confirm, 11 active, 12 rejected. A search term matches the serial number or the assigned
 * vehicle's number, as the tag's row shows them.
 */
public class FasTag extends ExpiringData implements UniqueItem, Searchable {

    @SerializedName("id")
    private Long id;

    @SerializedName("serial_number")
    private String serialNumber;

    @SerializedName("status")
    private Integer status;

    @SerializedName("assigned_to")
    private Long assignedTo;

    /**
     * Primitive flags read as false when the JSON omits them; the boxed fields stay null instead.
     */
    @SerializedName("admin_blocked")
    private boolean adminBlocked;

    @SerializedName("user_blocked")
    private boolean userBlocked;

    @SerializedName("last_txn_ts")
    private Long lastTxnTs;

    @SerializedName("last_txn_amount")
    private Double lastTxnAmount;

    @SerializedName("last_txn_toll_name")
    private String lastTxnTollName;

    @SerializedName("last_updated")
    private Long lastUpdated;

    /**
     * Kept as a raw JSON tree; callers decode it themselves.
     */
    @SerializedName("limiting_req_attributes")
    private JsonElement limitingReqAtributes;

    @Override
    public String getUniqueId() {
        return String.valueOf(id);
    }

    /**
     * Matching is a case-insensitive substring test: the term "ab12" matches the serial "XAB123".
     * A tag with no assigned vehicle, or whose vehicle the manager doesn't know, matches only on
     * its serial.
     */
    @Override
    public boolean doesSearchPresent(String searchTerm) {
        String term = searchTerm.toLowerCase();
        VehicleItem vehicle = assignedTo != null ? VehicleManager.getInstance().getItemFromId(assignedTo) : null;
        return (serialNumber != null && serialNumber.toLowerCase().contains(term))
                || (vehicle != null && vehicle.getVehicleNumber() != null && vehicle.getVehicleNumber().toLowerCase().contains(term));
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getAssignedTo() {
        return assignedTo;
    }

    public boolean isAdminBlocked() {
        return adminBlocked;
    }

    public boolean isUserBlocked() {
        return userBlocked;
    }

    public Long getLastTxnTs() {
        return lastTxnTs;
    }

    public Double getLastTxnAmount() {
        return lastTxnAmount;
    }

    public String getLastTxnTollName() {
        return lastTxnTollName;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public JsonElement getLimitingReqAtributes() {
        return limitingReqAtributes;
    }
}
