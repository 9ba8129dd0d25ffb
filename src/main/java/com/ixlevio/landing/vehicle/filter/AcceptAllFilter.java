/*
 * Generic Filter that accepts every item, null included, without inspecting it.
 */
package com.ixlevio.landing.vehicle.filter;

import com.ixlevio.common.base.Filter;

public class AcceptAllFilter<T> implements Filter<T> {
    @Override
    public boolean accept(T t) {
        return true;
    }
}
