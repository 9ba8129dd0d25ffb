/*
 * RecyclerView adapter for paged lists. setItems appends each page, and showLoader adds or drops
 * one trailing progress row. getItemCount and getItemViewType both read items.size() and
 * loaderShown, so the loader is always the last position. Rows are inflated from getLayoutId and
 * wrapped by createViewHolder, and subclasses do the binding.
 */
package com.ixlevio.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are the items (view type 0) followed by a progress row (view type 1)
 * while more items load. Subclasses name the layout of each view type and build its holder; either
 * spelling of the two hooks may be overridden.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  protected static final int TYPE_ITEM = 0;
  protected static final int TYPE_LOADER = 1;

  private List<T> items = new ArrayList<>();
  private boolean loaderShown;

  /**
   * getLayoutId and getItemLayoutId call each other, so a subclass must override one of them.
   * createViewHolder and onCreateViewHolder(int, View) work the same way.
   */
  public int getLayoutId(int viewType) {
    return getItemLayoutId(viewType);
  }

  public int getItemLayoutId(int viewType) {
    return getLayoutId(viewType);
  }

  public RecyclerView.ViewHolder createViewHolder(int viewType, View view) {
    return onCreateViewHolder(viewType, view);
  }

  public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
    return createViewHolder(viewType, view);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(getLayoutId(viewType), parent, false);
    return createViewHolder(viewType, view);
  }

  public List<T> getItems() {
    return items;
  }

  /**
   * Adds a page of items below those shown, as the paged lists read it (clear() empties the list).
   */
  public void setItems(List<T> items) {
    if (items != null) {
      this.items.addAll(items);
    }
    notifyDataSetChanged();
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  public T getItem(int position) {
    return items.get(position);
  }

  /**
   * The loader row sits at index items.size(), so that is where the insert or remove is reported.
   * The early return keeps a repeated call from reporting a second insert. Example: with 20 items,
   * showLoader(true) makes the count 21 and puts the loader at row 20.
   */
  public void showLoader(boolean show) {
    if (loaderShown == show) {
      return;
    }
    loaderShown = show;
    if (show) {
      notifyItemInserted(items.size());
    } else {
      notifyItemRemoved(items.size());
    }
  }

  public boolean getLoadMoreEnabled() {
    return loaderShown;
  }

  public void setLoadMoreEnabled(boolean enabled) {
    showLoader(enabled);
  }

  @Override
  public int getItemViewType(int position) {
    return position < items.size() ? TYPE_ITEM : TYPE_LOADER;
  }

  @Override
  public int getItemCount() {
    return items.size() + (loaderShown ? 1 : 0);
  }

  @Override
  public long getItemId(int position) {
    // Item rows take their id from hashCode, or the position for a null item. The loader row gets
    // Long.MAX_VALUE so its id differs from the item rows.
    if (position < items.size()) {
      T item = items.get(position);
      return item != null ? item.hashCode() : position;
    }
    return Long.MAX_VALUE;
  }
}
