package com.ixlevio.document.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One vehicle document with its images. A Document without id is the "add a document" entry of
 * its category.
 */
public class Document {

    @SerializedName("id")
    private String id;

    @SerializedName("document_type")
    private Long documentType;

    @SerializedName("document_number")
    private String documentNumber;

    @SerializedName("expiry_date")
    private Long expiryDate;

    @SerializedName("notes")
    private String notes;

    @SerializedName("attachments")
    private List<Attachment> attachments = new ArrayList<>();

    public Document() {
    }

    public String getId() {
        return id;
    }

    public Long getDocumentType() {
        return documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public String getNotes() {
        return notes;
    }

    public List<Attachment> getAttachments() {
        return attachments != null ? attachments : new ArrayList<>();
    }

    public boolean isPlaceholder() {
        return id == null;
    }

    /**
     * True when the number or the notes contain the query, ignoring case.
     */
    public boolean matches(String query) {
        String needle = query.toLowerCase();
        return (documentNumber != null && documentNumber.toLowerCase().contains(needle))
                || (notes != null && notes.toLowerCase().contains(needle));
    }

    public static class Attachment {

        @SerializedName("id")
        private String id;

        @SerializedName("url")
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
