/*
 * Tracks an expiry time for each cached object and refreshes stale ones in batches. Each read
 * through getDataObject posts a check event on the default EventBus, tagged with the concrete
 * class name, and onReminderEventReceived handles it on an async thread by queueing the id if it
 * has expired. makeDataFetchCall hands one batch at a time to the subclass's
 * makeFetchFreshDataCall and sets dataFetchInProgress. The subclass must call onDataFetched when
 * that fetch ends; it clears the flag, removes the batch from the queue and starts the next one.
 * updateData stamps each stored object with its new expiry time.
 */
package com.ixlevio.data;

import android.text.TextUtils;

import com.ixlevio.cache.ExpiringData;
import com.ixlevio.geo.ErrorLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ExpiringDataManager<T extends ExpiringData> extends DataManager<T> {

    /**
     * Runtime name of the concrete subclass, so a manager reacts only to its own check events even
     * though every manager posts on the same default bus.
     */
    private String ClassName = this.getClass().getName();

    /**
     * Set from the moment a batch is sent until onDataFetched runs; while it is set, newly stale
     * ids only wait in the queue.
     */
    private boolean dataFetchInProgress;
    /**
     * Ordered queue of ids waiting for a refresh; duplicates are kept out by the contains check,
     * not by the collection type.
     */
    private List<String> toRefreshDataId = new ArrayList<>();
    /**
     * The ids of the batch currently in flight, replaced by each new batch.
     */
    private Set<String> requestedDataIds = new HashSet<>();

    /**
     * Absolute epoch milliseconds: a 60000 ms duration stamped at time 1000 gives 61000.
     */
    private long getDataExpiryTime(T dataObject) {
        return System.currentTimeMillis() + dataObject.getExpiryDuration();
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onReminderEventReceived(MessageEvent messageEvent) {
        // Check events from other managers carry a different class name and are ignored here.
        if (ClassName.equals(messageEvent.getMessage())) {
            checkForDataExpiry((String) messageEvent.getObject());
        }
    }

    /**
     * Synchronized with onDataFetched so that queue and flag changes from the async event thread
     * and the fetch callback never interleave.
     */
    private synchronized void checkForDataExpiry(String dataId) {
        if (TextUtils.isEmpty(dataId)) {
            return;
        }
        if (!isDataValid(dataId)) {
            if (!toRefreshDataId.contains(dataId)) {
                toRefreshDataId.add(dataId);
            }
        }

        // Starts a batch only if none is running; otherwise the queued id is picked up by the
        // makeDataFetchCall at the end of onDataFetched.
        if (!dataFetchInProgress) {
            makeDataFetchCall();
        }
    }

    private boolean isDataValid(String dataId) {
        T dataObject = super.getDataObject(dataId);

        // A missing object counts as valid, so unknown ids are never queued; at exactly the expiry
        // millisecond the data still counts as valid.
        if (dataObject == null || System.currentTimeMillis() <= dataObject.getDataExpiryTime()) {
            return true;
        }
        return false;
    }

    // Requests one batch of stale ids and drops ids that turned out to be still valid.
    private void makeDataFetchCall() {
        Set<String> validDataIds = new HashSet<>();
        Set<String> staleDataIds = new HashSet<>();
        for (String dataId : toRefreshDataId) {
            if (isDataValid(dataId)) {
                validDataIds.add(dataId);
            } else {
                staleDataIds.add(dataId);
            }
            // Only stale ids count toward the limit; with fewer than 200 cached objects the loop
            // stops after 20 stale ids, and later ids stay queued without being checked.
            if (staleDataIds.size() >= getDefaultFetchLimit()) {
                break;
            }
        }
        if (!staleDataIds.isEmpty()) {
            dataFetchInProgress = true;
            // Kept so that onDataFetched removes exactly this batch from the queue.
            requestedDataIds = staleDataIds;
            makeFetchFreshDataCall(staleDataIds);
        }
        // Stale ids stay in the queue while their batch is in flight; onDataFetched drops them, and
        // a later read queues them again if they are still stale.
        toRefreshDataId.removeAll(validDataIds);

    }

    // Batch size grows with the number of cached objects.
    private int getDefaultFetchLimit() {

        // Example: 500 cached objects give batches of 40, and 2000 or more give 80.
        int dataCollectionSize = getAllData().size();

        if (dataCollectionSize < 200) {
            return 20;
        } else if (dataCollectionSize >= 200 && dataCollectionSize < 800) {
            return 40;
        } else if (dataCollectionSize >= 800 && dataCollectionSize < 2000) {
            return 60;
        }
        return 80;
    }

    @Override
    public void destroyManager() {
        toRefreshDataId.clear();
        getAllData().clear();
    }

    protected void postForDataCheck(String dataId) {
        EventBus.getDefault().post(new MessageEvent(ClassName, dataId));
    }

    @Override
    protected T getDataObject(String dataId) {
        // The check runs later on an async thread, so this call can still return the expired
        // object while its refresh is being queued.
        postForDataCheck(dataId);
        return super.getDataObject(dataId);
    }

    protected List<Long> getIdInLong(Collection<String> dataId) {

        List<Long> dataIdInLong = new ArrayList<>();
        for (String id : dataId) {
            try {
                // Ids that do not parse as a long are logged and skipped, so ["12", "x"] gives
                // [12] and the result can be shorter than the input.
                dataIdInLong.add(Long.valueOf(id));
            } catch (Exception ex) {
                ErrorLogger.logTimedError(ex.getMessage() + " ,  id : " + id);
            }
        }
        return dataIdInLong;
    }

    protected List<String> getIdsInString(Collection<String> dataId) {
        return new ArrayList<>(dataId);
    }


    protected abstract void makeFetchFreshDataCall(Collection<String> dataId);

    protected abstract void postRefreshedUpdate();

    /**
     * Order matters: listeners are told first, then the flag is cleared so that makeDataFetchCall
     * can send the next batch of remaining stale ids.
     */
    protected synchronized void onDataFetched() {
        postRefreshedUpdate();
        dataFetchInProgress = false;
        toRefreshDataId.removeAll(requestedDataIds);
        makeDataFetchCall();
    }

    protected boolean isDataObjectRefreshing(String dataId) {
        // True both while an id waits in the queue and while its batch is in flight.
        return toRefreshDataId.contains(dataId);
    }

    @Override
    protected void updateData(T dataObject) {
        super.updateData(dataObject);
        // The expiry is stamped on the passed object after the parent has stored it.
        updateExpiry(dataObject);
    }

    @Override
    protected void updateData(Collection<T> dataObject) {
        super.updateData(dataObject);
        updateExpiry(dataObject);
    }

    private void updateExpiry(Collection<T> dataObject) {
        for (T data : dataObject) {
            updateExpiry(data);
        }
    }

    private void updateExpiry(T dataObject) {
        dataObject.setDataExpiryTime(getDataExpiryTime(dataObject));
    }
}
