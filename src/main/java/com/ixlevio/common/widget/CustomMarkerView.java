/*
 * Marker for an MPAndroidChart chart; it writes the highlighted entry's y value into the first
 * text view of its layout.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Chart marker that shows the value of the highlighted point in its layout's text view.
 */
public class CustomMarkerView extends MarkerView {

  /**
   * Grouped with up to two decimals, e.g. 1234.5 shows "1,234.5" and 3.0 shows "3".
   */
  private final DecimalFormat format = new DecimalFormat("#,##0.##");
  private final TextView content;

  public CustomMarkerView(Context context, int layoutResource) {
    super(context, layoutResource);
    content = findTextView(this);
  }

  @Override
  public void refreshContent(Entry entry, Highlight highlight) {
    if (content != null && entry != null) {
      content.setText(format.format(entry.getY()));
    }
    // Called after the text is set, so the marker is measured with the new value.
    super.refreshContent(entry, highlight);
  }

  /**
   * Searches depth-first in child order and returns the first TextView it meets, or null, in which
   * case refreshContent leaves the text alone.
   */
  private static TextView findTextView(View view) {
    if (view instanceof TextView) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = findTextView(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
