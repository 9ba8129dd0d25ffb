/*
 * ArrayAdapter for SpinnerItem lists in which one method builds both the closed view and the
 * drop-down rows from R.layout.spinner_view, showing each item's label. Position 0 is styled as a
 * hint in 12sp black_30, and every other position in 16sp listprimary_black.
 */
package com.ixlevio.fuel;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bharattrackingais.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinnerItem> {


    /**
     * The same list passed to the superclass; bindSpinnerView reads labels from it by position.
     */
    private List<SpinnerItem> items;

    public SpinnerAdapter(Context context, int resource, List<SpinnerItem> spinnerItems) {
        super(context, resource, spinnerItems);
        this.items = spinnerItems;
    }

    private View bindSpinnerView(int position, View convertView, ViewGroup parent) {
        SpinnerItem spinnerItem = items.get(position) ;
        String title = spinnerItem.getLabel();
        // A recycled convertView is reused as is. The layout's root must be a TextView, since the
        // view is cast to one.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.spinner_view, parent, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(title);
        // Both branches set size and color, so a view recycled from position 0 does not carry the
        // hint style to other rows.
        if (position == 0) {
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.black_30));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.listprimary_black));
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindSpinnerView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindSpinnerView(position, convertView, parent);
    }
}
