/*
 * Turns a flat document list into one group per document type. groupDocuments buckets documents by
 * type in first-seen order and hands the map to buildGroups. When AccessConfigManager's
 * getVehDocWrite is true, buildGroups first lets addEmptyCategories add entries for the categories
 * DocumentDataManager holds, then wraps every entry in its own DocumentCategory2.
 */
package com.ixlevio.document.group;

import com.ixlevio.common.manager.data.AccessConfigManager;
import com.ixlevio.common.manager.data.DocumentDataManager;
import com.ixlevio.document.model.Document;
import com.ixlevio.document.model.category.DocumentCategory;
import com.ixlevio.document.model.group.DocumentCategory2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentGrouper {
    /**
     * Groups follow the map's key order; a new DocumentCategory2 is made after each add so no two
     * groups share an object.
     */
    private List<DocumentCategory2> buildGroups(Map<Long, List<Document>> map, boolean shouldAddEmptyCategories) {
        if(AccessConfigManager.getInstance().getAccessConfig().getVehDocWrite()) {
            map = addEmptyCategories(map, shouldAddEmptyCategories);
        }
        List<DocumentCategory2> groups = new ArrayList<>();
        DocumentCategory2 documentCategory2 = new DocumentCategory2();
        for (Long type : map.keySet()) {
            documentCategory2.setDocumentType(type);
            documentCategory2.setDocuments(map.get(type));
            groups.add(documentCategory2);
            documentCategory2 = new DocumentCategory2();
        }
        return groups;
    }

    
    public List<DocumentCategory2> groupDocuments(List<Document> response, boolean shouldAddEmptyCategories) {
        // LinkedHashMap keeps types in the order their first document appears: types 3, 1, 3 give
        // group 3 with two documents, then group 1 with one.
        Map<Long, List<Document>> map = new LinkedHashMap<>();
        for (Document document : response) {
            List<Document> list;
            if (map.containsKey(document.getDocumentType())) {
                list = map.get(document.getDocumentType());
            } else {
                list = new ArrayList<>();
            }
            list.add(document);
            // Putting back an existing key leaves its position unchanged in a LinkedHashMap.
            map.put(document.getDocumentType(), list);
        }

        return buildGroups(map, shouldAddEmptyCategories);
    }

    /**
     * Changes the map in place. A category already present gets one blank Document appended, while
     * a missing one is added at the end and mapped to the single placeholder list, which every
     * such category then shares. Ids are parsed as long, so a non-numeric id throws
     * NumberFormatException.
     */
    private Map<Long, List<Document>> addEmptyCategories(Map<Long, List<Document>> map, boolean shouldAddEmptyCategories) {
        List<DocumentCategory> availableDocumentCategories = DocumentDataManager.getInstance().getDataList();
        List<Document> placeholderDocument = new ArrayList<>();
        addPlaceholderDocument(placeholderDocument);
        for (DocumentCategory category: availableDocumentCategories) {
            if(map.containsKey(Long.parseLong(category.getUniqueId())))
                map.get(Long.parseLong(category.getUniqueId())).add(new Document());
            else
                map.put(Long.parseLong(category.getUniqueId()), placeholderDocument);
        }

        return map;
    }

    /**
     * Repeats the write-access check and leaves the list empty when it is false.
     */
    private void addPlaceholderDocument(List<Document> placeholderDocument) {
        if(AccessConfigManager.getInstance().getAccessConfig().getVehDocWrite())
            placeholderDocument.add(new Document());
    }


}
