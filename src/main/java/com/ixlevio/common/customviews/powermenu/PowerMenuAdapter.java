/*
 * List adapter base for power menus that keeps the items, stores a selected position and redraws
 * on every change. Subclasses build each row view and then pass it to getView here, which marks it
 * selected or not.
 */
package com.ixlevio.common.customviews.powermenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a power menu. Subclasses fill the row view and then call through to mark the selected
 * row.
 */
public abstract class PowerMenuAdapter<T> extends BaseAdapter {

  private final List<T> items = new ArrayList<>();
  /**
   * -1 means no row is selected.
   */
  private int selectedPosition = -1;

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they shift when an item is removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Only marks the view it is given. Called with no view, it has nothing to mark.
    if (convertView != null) {
      convertView.setSelected(position == selectedPosition);
    }
    return convertView;
  }

  public void addItem(T item) {
    items.add(item);
    notifyDataSetChanged();
  }

  public void removeItem(T item) {
    // Removes the first equal item, and redraws only if one was found.
    if (items.remove(item)) {
      notifyDataSetChanged();
    }
  }

  public List<T> getItemList() {
    return items;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }
}
