/*
 * Keeps the item list that subclasses share and reports its size; setItems replaces the list and
 * redraws every row.
 */
package com.ixlevio.countryselect;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses create and bind the view holders.
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> items = new ArrayList<>();

    public BaseListAdapter() {
    }

    /**
     * The same list as items, under the name the Kotlin adapters read.
     */
    protected List<T> getMConfigList() {
        return items;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // The given list is kept by reference, not copied, so later changes to it reach the
        // adapter without a notify; null becomes an empty list.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
