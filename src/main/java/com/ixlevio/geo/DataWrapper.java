/*
 * A mutable holder whose success sets the data and clears any earlier error.
 */
package com.ixlevio.geo;

/**
 * Result of a request handed to LiveData or a callback: either its data or the error that stopped
 * it.
 */
public class DataWrapper<T> {

    private T data;
    private Throwable error;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void success(T data) {
        this.data = data;
        this.error = null;
    }

    public void failure(Throwable error) {
        // Leaves data as it was, so after a failure both getters may return values; check getError
        // first.
        this.error = error;
    }
}
