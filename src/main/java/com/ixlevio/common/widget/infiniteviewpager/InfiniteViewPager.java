/*
 * Whenever an InfinitePagerAdapter that has pages is set, jumps to a virtual page far from index
 * 0. This lets the user swipe left straight away.
 */
package com.ixlevio.common.widget.infiniteviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager that starts an InfinitePagerAdapter far from both ends, at its first real page, so the
 * user can swipe either way at once.
 */
public class InfiniteViewPager extends ViewPager {

  private static final int START_CYCLES = 1000;

  public InfiniteViewPager(Context context) {
    super(context);
  }

  public InfiniteViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    super.setAdapter(adapter);
    if (adapter instanceof InfinitePagerAdapter) {
      int realCount = ((InfinitePagerAdapter) adapter).getRealCount();
      if (realCount > 0) {
        // A multiple of the real count maps to real page 0. For example, with 5 real pages the
        // pager starts at 5000, with no animation.
        setCurrentItem(realCount * START_CYCLES, false);
      }
    }
  }
}
