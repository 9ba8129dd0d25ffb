/*
 * Base for the fuel-section list adapters. It adds reloadData, which
 * FuelCardsController.refreshAdapters calls, and getCardId, which the controller uses to look up a
 * wallet.
 */
package com.ixlevio.fuel;

import com.ixlevio.common.base.BaseListAdapter2;
import com.ixlevio.common.base.UniqueItem;

import java.util.List;

public abstract class FuelListAdapter<T extends UniqueItem> extends BaseListAdapter2<T> {
    protected FuelListAdapter(List<T> items) {
        super(items);
    }

    public abstract void reloadData();
    public abstract int getCardId();
}
