/*
 * Holds the id and name that Gson reads from the "id" and "name" keys. Both are boxed, so either
 * one stays null when its key is missing from the JSON.
 */
package com.ixlevio.vehicle1.duty.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a consigner company, as listed for duty assignment and as a vehicle's active duty.
 */
public class Company {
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
}
