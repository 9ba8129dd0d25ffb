/*
 * A plain Gson model of a tag's limit, filled from JSON by reflection and exposed only through
 * getters, with no setters and no checks.
 */
package com.ixlevio.fastag.data;

import com.google.gson.annotations.SerializedName;

/**
 * The spend limit set on a FASTag: amount, amount used, status and when it became active, was
 * breached or was deactivated (epoch milliseconds).
 */
public class LimitingAttributes {

    /**
     * This field is primitive, so a missing "limit" reads as 0 rather than null, while the boxed
     * Double and Long fields stay null when their keys are absent.
     */
    @SerializedName("limit")
    private float limit;

    @SerializedName("used_till_now")
    private Double usedTillNow;

    /**
     * Also primitive, so an absent status becomes 0.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("active_since")
    private Long activeSince;

    @SerializedName("breached_at")
    private Long breachedAt;

    @SerializedName("deactivated_at")
    private Long deactivatedAt;

    public float getLimit() {
        return limit;
    }

    public Double getUsedTillNow() {
        return usedTillNow;
    }

    public int getStatus() {
        return status;
    }

    public Long getActiveSince() {
        return activeSince;
    }

    public Long getBreachedAt() {
        return breachedAt;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }
}
