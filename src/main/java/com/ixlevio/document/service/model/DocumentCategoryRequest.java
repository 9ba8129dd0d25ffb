package com.ixlevio.document.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the create-category request.
 */
public class DocumentCategoryRequest {

    @SerializedName("name")
    private final String name;

    public DocumentCategoryRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
