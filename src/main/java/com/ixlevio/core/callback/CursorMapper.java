package com.ixlevio.core.callback;

/**
 * Maps the current row of a cursor to an object.
 */
public interface CursorMapper<T, C> {
    T onResponse(C cursor);
}
