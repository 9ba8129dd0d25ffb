package com.ixlevio.core.callback;

/**
 * Receives a single result, which may be null.
 */
public interface ResponseCallback<T> {
    void onResponse(T response);
}
