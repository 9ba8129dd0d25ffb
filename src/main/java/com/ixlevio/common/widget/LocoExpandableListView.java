/*
 * ExpandableListView that measures itself tall enough to hold all its rows.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Expandable list that takes the full height of its rows, so it can sit inside a scrolling parent.
 */
public class LocoExpandableListView extends ExpandableListView {

  public LocoExpandableListView(Context context) {
    super(context);
  }

  public LocoExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LocoExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, and AT_MOST with that
    // size lets the list measure every row; the width spec is passed through unchanged.
    int expandedSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandedSpec);
  }
}
