/*
 * Animates ViewPager pages by their offset from the centre. An offset of 0 is the current page, -1
 * the page to its left and 1 the page to its right.
 */
package com.ixlevio.common.widget.infiniteviewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages leaving to the left slide off; a page coming in from the right fades in and grows from
 * behind. With scaleNeighbours the pages beside the current one are shown slightly smaller.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

  private static final float MIN_SCALE = 0.85f;

  private final boolean scaleNeighbours;

  public DepthPageTransformer(boolean scaleNeighbours) {
    this.scaleNeighbours = scaleNeighbours;
  }

  @Override
  public void transformPage(View page, float position) {
    int pageWidth = page.getWidth();
    if (position < -1 || position > 1) {
      // Pages more than one step away are hidden, unless scaleNeighbours keeps them visible at
      // MIN_SCALE.
      page.setAlpha(scaleNeighbours ? 1f : 0f);
      if (scaleNeighbours) {
        page.setScaleX(MIN_SCALE);
        page.setScaleY(MIN_SCALE);
      }
    } else if (position <= 0) {
      page.setAlpha(1f);
      page.setTranslationX(0f);
      // Example with scaleNeighbours: position -0.5 gives 0.85 + 0.15 * 0.5 = 0.925, and position
      // 0 gives 1.
      float scale = scaleNeighbours ? MIN_SCALE + (1 - MIN_SCALE) * (1 + position) : 1f;
      page.setScaleX(scale);
      page.setScaleY(scale);
    } else {
      page.setAlpha(1 - position);
      // Cancelling the pager's own offset keeps the incoming page in place behind the current one.
      // At 0.5 it is shifted back half a width, drawn at alpha 0.5 and scaled to 0.925.
      page.setTranslationX(pageWidth * -position);
      float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
      page.setScaleX(scale);
      page.setScaleY(scale);
    }
  }
}
