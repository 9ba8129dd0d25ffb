/*
 * Builds every spinner row by inflating the layout given to the constructor. The row gets the
 * item's getTabId as its view id, and bindItemView fills it with the getItemText text. Only the
 * drop-down list goes through createItemView, always with showCode true; the closed spinner uses
 * getView, which this class leaves to ArrayAdapter.
 */
package com.ixlevio.countryselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter whose rows are inflated from one layout, carry the item's id as view id and are
 * filled by the subclass.
 */
public abstract class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {

    private final int layoutRes;

    public BaseSpinnerAdapter(Context context, int layoutRes, List<T> items) {
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
    }

    public abstract String getItemText(T item);

    public abstract int getTabId(T item);

    public abstract void bindItemView(View view, String name, boolean showCode);

    public abstract LayoutInflater getInflater();

    /**
     * A fresh row each time, so the id and text never come from a recycled row of another item.
     */
    protected View createItemView(int position, ViewGroup parent, boolean showCode) {
        T item = getItem(position);
        View view = getInflater().inflate(layoutRes, parent, false);
        // With the item's id on the row, code that holds only the view can tell which item it
        // shows.
        view.setId(getTabId(item));
        bindItemView(view, getItemText(item), showCode);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent, true);
    }
}
