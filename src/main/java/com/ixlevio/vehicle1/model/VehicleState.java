/*
 * Region model whose IdentifiableItem unique id is the numeric id as a string. A null id gives the
 * string "null", so every state without an id shares that one key.
 */
package com.ixlevio.vehicle1.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.items.IdentifiableItem;

/**
 * Region (Indian state) that a vehicle belongs to.
 */
public class VehicleState extends IdentifiableItem {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUniqueId() {
        return String.valueOf(id);
    }
}
