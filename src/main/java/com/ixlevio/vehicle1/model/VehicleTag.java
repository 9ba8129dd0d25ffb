/*
 * Gson model of a named tag whose id becomes its unique id as an IdentifiableItem.
 */
package com.ixlevio.vehicle1.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.items.IdentifiableItem;

public class VehicleTag extends IdentifiableItem {

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private Long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUniqueId() {
        // A tag parsed without "id" throws NullPointerException here.
        return id.toString();
    }
}
