/*
 * Reports an asynchronous outcome as either a typed result or a failure.
 */
package com.ixlevio.core.callback

interface ResultCallback2<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable)
}
