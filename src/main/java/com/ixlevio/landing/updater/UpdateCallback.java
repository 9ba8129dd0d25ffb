/*
 * Reports an async result: the value on success, or a text cause on failure.
 */
package com.ixlevio.landing.updater;

public interface UpdateCallback<T> {
    void onSuccess(T response);
    void onFailure(String cause);
}
