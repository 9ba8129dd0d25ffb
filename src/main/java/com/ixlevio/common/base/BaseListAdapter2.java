/*
 * Adapter that keeps an unsorted copy of the caller's list in source and rebuilds the shown list
 * from it on every change. setItems, sort, filter and search each store their input and call
 * refresh. refresh applies the filter set with filter, the filters from getObservers and the
 * search term, then sorts by sortType and redraws. Holders are built from getLayoutId through
 * createViewHolder, and they bind the shown items.
 */
package com.ixlevio.common.base;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.core.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List adapter over a source list that it shows sorted by the subclass's sort type and narrowed by
 * filters and a search term. Subclasses give the row layout and holder; the hooks that name the
 * default sort type and build holders may be overridden under any of their names.
 */
public abstract class BaseListAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * A private copy, so later changes to the caller's list don't show until setItems is called
   * again. items is always derived from it by refresh.
   */
  private List<T> source = new ArrayList<>();
  private final List<T> items = new ArrayList<>();
  private Pair<ComparatorProvider<T>, Boolean> sortType;
  private Filter<T> filter;
  private String query;
  /**
   * Search starts on, so a query set with filter(String) narrows the list until
   * setSearchMode(false) is followed by a refresh.
   */
  private boolean searchMode = true;
  private boolean progressVisible;
  private boolean selectable;
  private boolean stickyHeaderEnabled;

  /**
   * refresh runs from here, so getComparatorPair, getObservers and any overridden filter are
   * called before the subclass's own fields are set.
   */
  public BaseListAdapter2(List<T> items) {
    sortType = getComparatorPair();
    setItems(items);
  }

  public abstract int getLayoutId(int viewType);

  public BaseViewHolder<T> createViewHolder(View view, int viewType) {
    return newViewHolder(view, viewType);
  }

  public BaseViewHolder<T> newViewHolder(View view, int viewType) {
    throw new UnsupportedOperationException(getClass().getName() + " builds no view holder");
  }

  /**
   * The default sort type and whether it sorts ascending; null keeps the source order.
   */
  public Pair<ComparatorProvider<T>, Boolean> getComparatorPair() {
    return getSortTypeWithFlag();
  }

  public Pair<ComparatorProvider<T>, Boolean> getSortTypeWithFlag() {
    return getLoadMoreState();
  }

  public Pair<ComparatorProvider<T>, Boolean> getLoadMoreState() {
    return getDataSourceFactory();
  }

  public Pair<ComparatorProvider<T>, Boolean> getDataSourceFactory() {
    return null;
  }

  /**
   * Filters every shown item must pass, besides the one set with filter.
   */
  protected List<Filter<T>> getObservers() {
    return new ArrayList<>();
  }

  @Override
  public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(getLayoutId(viewType), parent, false);
    return createViewHolder(view, viewType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The position check skips any row beyond the shown items.
    if (holder instanceof BaseViewHolder && position < items.size()) {
      ((BaseViewHolder<T>) holder).bind(items.get(position));
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder instanceof BaseViewHolder) {
      ((BaseViewHolder<?>) holder).onViewRecycled();
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * getItems and getDataList return the live list that refresh clears and refills, so a caller
   * holding it sees every later change.
   */
  public List<T> getItems() {
    return items;
  }

  public List<T> getDataList() {
    return items;
  }

  /**
   * Replaces the whole source, unlike the appending BaseListAdapter, and a null list shows
   * nothing.
   */
  public void setItems(List<T> items) {
    source = items != null ? new ArrayList<>(items) : new ArrayList<>();
    refresh();
  }

  public void updateData(List<T> items) {
    setItems(items);
  }

  public void setVehicles(List<T> items) {
    setItems(items);
  }

  public void sort(Pair<ComparatorProvider<T>, Boolean> sortType) {
    this.sortType = sortType;
    refresh();
  }

  public void filter(Filter<T> filter) {
    this.filter = filter;
    refresh();
  }

  /**
   * The term only applies to Searchable items and only while searchMode is true. A null or empty
   * term matches everything.
   */
  public void filter(String query) {
    this.query = query;
    refresh();
  }

  public void search(String query) {
    filter(query);
    setProgressVisible(false);
  }

  /**
   * Stored without a refresh, so the change takes effect on the next setItems, sort or filter
   * call.
   */
  public void setSearchMode(boolean searchMode) {
    this.searchMode = searchMode;
  }

  /**
   * Only stored here: no row in this adapter reads it, and getItemCount does not count it.
   */
  public void setProgressVisible(boolean progressVisible) {
    this.progressVisible = progressVisible;
  }

  public boolean getItemListener() {
    return progressVisible;
  }

  public boolean getRequestOptions() {
    return progressVisible;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public boolean isStickyHeaderEnabled() {
    return stickyHeaderEnabled;
  }

  public void setStickyHeaderEnabled(boolean stickyHeaderEnabled) {
    this.stickyHeaderEnabled = stickyHeaderEnabled;
  }

  /**
   * Steps per item: the single filter, then the getObservers filters, then the search term, and
   * sorting comes last. Example: source [a, b, c], the filter rejects b and the query matches only
   * c, which gives [c].
   */
  private void refresh() {
    items.clear();
    List<Filter<T>> filters = getObservers();
    for (T item : source) {
      if (filter != null && !filter.accept(item)) {
        continue;
      }
      boolean accepted = true;
      for (Filter<T> observer : filters) {
        if (!observer.accept(item)) {
          accepted = false;
          break;
        }
      }
      if (accepted && searchMode && !TextUtils.isEmpty(query) && item instanceof Searchable) {
        accepted = ((Searchable) item).doesSearchPresent(query);
      }
      if (accepted) {
        items.add(item);
      }
    }
    // A second value of FALSE sorts in reverse. Null or TRUE sorts ascending. Collections.sort is
    // stable, so equal items keep their source order.
    if (sortType != null && sortType.first != null) {
      Comparator<T> comparator = sortType.first.getComparator();
      if (comparator != null) {
        Collections.sort(items, Boolean.FALSE.equals(sortType.second)
            ? Collections.reverseOrder(comparator) : comparator);
      }
    }
    notifyDataSetChanged();
  }
}
