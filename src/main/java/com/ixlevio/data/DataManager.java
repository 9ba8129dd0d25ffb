/*
 * Base for stores of ExpiringData items keyed by getUniqueId. Subclasses fill the store through
 * updateData or updateAllData and read it through getDataObject or getAllData; getAndFetch is
 * theirs to define. destroyManager empties the store and leaves the event bus.
 */
package com.ixlevio.data;

import com.ixlevio.cache.ExpiringData;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory store of items keyed by their unique id, kept in the order they were added; filled
 * once its Initialisable dependencies are ready.
 */
public abstract class DataManager<T extends ExpiringData> extends Initialisable {

    /**
     * LinkedHashMap keeps first-insertion order, so updating an id already present replaces the
     * item but keeps its place. The synchronized wrapper makes each single call atomic, but not a
     * sequence such as updateAllData's clear and refill.
     */
    private final Map<String, T> dataMap = Collections.synchronizedMap(new LinkedHashMap<>());

    public abstract T getAndFetch(String id);

    protected T getDataObject(String id) {
        // A null id returns null without a map lookup.
        if (id == null) {
            return null;
        }
        return dataMap.get(id);
    }

    /**
     * The live values of the store: clearing it empties the store.
     */
    protected Collection<T> getAllData() {
        return dataMap.values();
    }

    protected void updateData(T dataObject) {
        if (dataObject != null) {
            // Items are keyed by getUniqueId, so of two items with the same id only the later one
            // is kept.
            dataMap.put(dataObject.getUniqueId(), dataObject);
        }
    }

    protected void updateData(Collection<T> dataObjects) {
        if (dataObjects == null) {
            return;
        }
        for (T dataObject : dataObjects) {
            updateData(dataObject);
        }
    }

    /**
     * Replaces everything held with the given list; null leaves the store empty.
     */
    protected void updateAllData(List<T> dataObjects) {
        dataMap.clear();
        updateData(dataObjects);
    }

    public void destroyManager() {
        dataMap.clear();
        unRegisterEventBus();
    }
}
