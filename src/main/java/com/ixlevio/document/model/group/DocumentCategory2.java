package com.ixlevio.document.model.group;

import com.ixlevio.document.model.Document;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents of one category, as shown in one row of the documents screen.
 */
public class DocumentCategory2 {

    private Long documentType;
    private List<Document> documents = new ArrayList<>();

    public void setDocumentType(Long documentType) {
        this.documentType = documentType;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents != null ? documents : new ArrayList<>();
    }

    public Long getCategoryId() {
        return documentType;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    /**
     * True when one of the category's documents matches the query.
     */
    public boolean doesSearchPresent(String query) {
        if (query == null || query.isEmpty()) {
            return true;
        }
        for (Document document : documents) {
            if (!document.isPlaceholder() && document.matches(query)) {
                return true;
            }
        }
        return false;
    }
}
