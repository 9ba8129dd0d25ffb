package com.ixlevio.document.model.category;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.cache.ExpiringData;

/**
 * A kind of document the user can file (insurance, permit, ...), known under its numeric id.
 */
public class DocumentCategory extends ExpiringData {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    public String getUniqueId() {
        return String.valueOf(id);
    }

    public String getName() {
        return name;
    }
}
