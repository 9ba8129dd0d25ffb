// Stand-in for ChipLayout (com.libaml.android.view.chip:AndroidChipLayout, a JCenter-era library not served by Maven Central): a layout that places its children (the chips) in rows, wrapping to a new row when one is full.
package com.libaml.android.view.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ChipLayout extends ViewGroup {
  public ChipLayout(Context context) {
    super(context);
  }

  public ChipLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ChipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
    int available = maxWidth - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int rowHeight = 0;
    int height = 0;
    int widest = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
      int w = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
      int h = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
      if (x > 0 && x + w > available) {
        height += rowHeight;
        x = 0;
        rowHeight = 0;
      }
      x += w;
      widest = Math.max(widest, x);
      rowHeight = Math.max(rowHeight, h);
    }
    height += rowHeight;
    int width = widest + getPaddingLeft() + getPaddingRight();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec),
        resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int available = r - l - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = getPaddingTop();
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
      int w = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
      int h = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
      if (x > 0 && x + w > available) {
        y += rowHeight;
        x = 0;
        rowHeight = 0;
      }
      int left = getPaddingLeft() + x + params.leftMargin;
      int top = y + params.topMargin;
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      x += w;
      rowHeight = Math.max(rowHeight, h);
    }
  }

  @Override protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override protected LayoutParams generateLayoutParams(LayoutParams params) {
    return new MarginLayoutParams(params);
  }

  @Override protected boolean checkLayoutParams(LayoutParams params) {
    return params instanceof MarginLayoutParams;
  }
}
