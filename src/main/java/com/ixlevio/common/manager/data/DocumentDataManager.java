/*
 * Keeps the document categories in the base DataManager store, keyed by string id. onInit loads
 * them from the initial data once VehicleDataManager, its only dependency, is ready, then posts
 * DOCUMENT_MANAGER_REFRESHED. Lookups only read the store; nothing here sends a network request.
 */
package com.ixlevio.common.manager.data;

import com.ixlevio.core.data.VehicleDataManager;
import com.ixlevio.data.DataManager;
import com.ixlevio.data.Initialisable;
import com.ixlevio.data.InitialisableEvent;
import com.ixlevio.document.model.category.DocumentCategory;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.notify.DataManagerEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The document categories (types) known to the app: those of the initial data plus any the user
 * creates.
 */
public class DocumentDataManager extends DataManager<DocumentCategory> {

    private static volatile DocumentDataManager instance;

    private DocumentDataManager() {
    }

    public static DocumentDataManager getInstance() {
        DocumentDataManager result = instance;
        if (result == null) {
            synchronized (DocumentDataManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new DocumentDataManager();
                }
            }
        }
        return result;
    }

    public List<DocumentCategory> getDataList() {
        // Returns a new list, so callers can sort or edit it without changing the store; the
        // categories in it are still the stored objects.
        return new ArrayList<>(getAllData());
    }

    public DocumentCategory getItemFromId(String categoryId) {
        return getDataObject(categoryId);
    }

    public DocumentCategory getItemFromId(Long categoryId) {
        // Ids are stored as strings, so 42L is looked up as "42"; a null id returns null without a
        // lookup.
        return categoryId == null ? null : getDataObject(String.valueOf(categoryId));
    }

    @Override
    public void updateData(DocumentCategory documentCategory) {
        super.updateData(documentCategory);
    }

    @Override
    public void updateData(Collection<DocumentCategory> documentCategories) {
        super.updateData(documentCategories);
    }

    @Override
    public DocumentCategory getAndFetch(String id) {
        // Reads the store only and starts no request, so an id missing from the initial data stays
        // missing.
        return getDataObject(id);
    }

    @Override
    protected boolean onInit() {
        InitialDataModel initialData = VehicleDataManager.getInstance().getInitialData();
        // Passes null when there is no initial data; the refresh event is posted either way, so
        // listeners always hear that init ran.
        updateAllData(initialData != null ? initialData.getDocumentCategoryList() : null);
        EventBus.getDefault().post(new DataManagerEvent(DataManagerEvent.DOCUMENT_MANAGER_REFRESHED));
        return true;
    }

    @Override
    public List<Initialisable> provideDependencies() {
        List<Initialisable> dependencies = new ArrayList<>();
        dependencies.add(VehicleDataManager.getInstance());
        return dependencies;
    }

    @Override
    protected InitialisableEvent provideInitialisingEvent() {
        return new InitialisableEvent("document_manager_initialised", this);
    }

    @Override
    public void destroyManager() {
        super.destroyManager();
        // After the base teardown, clearing the singleton makes the next getInstance build a fresh
        // manager.
        instance = null;
    }
}
