/*
 * The default freshness is five minutes, and subclasses change it by overriding getExpiryDuration.
 * The expiry time is transient, so serializers that honour the modifier skip it and a restored
 * entry reads 0.
 */
package com.ixlevio.cache;

import java.util.concurrent.TimeUnit;

/**
 * Base of cached models: each entry remembers until when it is fresh; ExpiringDataManager sets the
 * expiry on every store and refetches entries read after it.
 */
public abstract class ExpiringData {

    private static final long DEFAULT_EXPIRY_DURATION = TimeUnit.MINUTES.toMillis(5);

    private transient long dataExpiryTime;

    public abstract String getUniqueId();

    public long getExpiryDuration() {
        return DEFAULT_EXPIRY_DURATION;
    }

    public long getDataExpiryTime() {
        return dataExpiryTime;
    }

    public void setDataExpiryTime(long dataExpiryTime) {
        this.dataExpiryTime = dataExpiryTime;
    }
}
