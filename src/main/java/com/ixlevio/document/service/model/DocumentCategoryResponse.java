/*
 * Gson fills both fields from the server's JSON reply; the class only exposes them, and a field
 * missing from the reply stays null.
 */
package com.ixlevio.document.service.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.document.model.category.DocumentCategory;

/**
 * Reply to category creation: the new category, or a message saying why it was not created.
 */
public class DocumentCategoryResponse {

    @SerializedName("message")
    private String message;

    /**
     * The category is read from the JSON key document_type.
     */
    @SerializedName("document_type")
    private DocumentCategory documentCategory;

    public String getMessage() {
        return message;
    }

    public DocumentCategory getDocumentCategory() {
        return documentCategory;
    }
}
