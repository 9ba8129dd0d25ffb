/*
 * Wraps the immobilizer state under the "data" key. getData returns null when the reply has no
 * such key.
 */
package com.ixlevio.vehicle1.immoblise.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the immobilizer status reply.
 */
public class MobilizerResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
