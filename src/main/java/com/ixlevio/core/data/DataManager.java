package com.ixlevio.core.data;

/**
 * Whether the server still accepts the user's session: it is expired once a request is refused
 * as unauthorised (HTTP 401), and valid again after a request goes through.
 */
public class DataManager {

    private static final DataManager instance = new DataManager();

    private volatile boolean sessionExpired;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return instance;
    }

    public boolean isSessionExpired() {
        return sessionExpired;
    }

    public void setSessionExpired(boolean sessionExpired) {
        this.sessionExpired = sessionExpired;
    }
}
