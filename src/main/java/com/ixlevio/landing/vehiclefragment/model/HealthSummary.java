/*
 * Gson model that pairs a list of Health entries with the time they were received (received_at);
 * the timestamp is a boxed Long, so it is null when the key is absent.
 */
package com.ixlevio.landing.vehiclefragment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthSummary {

    @SerializedName("health")
    private List<Health> health;
    @SerializedName("received_at")
    private Long receivedTs;

    public List<Health> getHealth() {
        return health;
    }

    public Long getReceivedTs() {
        return receivedTs;
    }

    public void setHealth(List<Health> health) {
        this.health = health;
    }

    public void setReceivedTs(Long receivedTs) {
        this.receivedTs = receivedTs;
    }
}
