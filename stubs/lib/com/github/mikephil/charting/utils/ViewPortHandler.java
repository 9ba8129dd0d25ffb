// Stand-in for MPAndroidChart v3's ViewPortHandler (com.github.PhilJay:MPAndroidChart, JitPack only): the chart's size and the content rectangle its data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
  private final RectF contentRect = new RectF();
  private float chartWidth;
  private float chartHeight;

  public void setChartDimens(float width, float height) {
    chartWidth = width;
    chartHeight = height;
    // This drops earlier offsets so the content fills the whole chart, whereas the library keeps
    // the current offsets on a resize.
    contentRect.set(0, 0, width, height);
  }

  public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
    contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
  }

  public RectF getContentRect() {
    return contentRect;
  }

  public float contentWidth() {
    return contentRect.width();
  }

  public float contentHeight() {
    return contentRect.height();
  }

  public float getChartWidth() {
    return chartWidth;
  }

  public float getChartHeight() {
    return chartHeight;
  }
}
