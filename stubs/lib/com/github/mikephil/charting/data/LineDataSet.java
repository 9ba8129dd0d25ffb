// Stand-in for MPAndroidChart v3's LineDataSet (com.github.PhilJay:MPAndroidChart, JitPack only): line, circle, dash and fill settings of a line.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
  private final List<Integer> circleColors = new ArrayList<>();
  private float lineWidth = 1f;
  private float circleRadius = 4f;
  private boolean drawCircles = true;
  private boolean drawCircleHole = true;
  private boolean drawFilled;
  private int fillColor = Color.rgb(140, 234, 255);
  private int fillAlpha = 85;
  private DashPathEffect dashPathEffect;
  private DashPathEffect dashHighlightEffect;

  public LineDataSet(List<Entry> values, String label) {
    super(values, label);
    circleColors.add(Color.rgb(140, 234, 255));
  }

  /** Width in dp, between 0.2 and 10. */
  public void setLineWidth(float width) {
    lineWidth = Math.max(0.2f, Math.min(10f, width));
  }

  @Override public float getLineWidth() {
    return lineWidth;
  }

  public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
  }

  public void disableDashedLine() {
    dashPathEffect = null;
  }

  @Override public DashPathEffect getDashPathEffect() {
    return dashPathEffect;
  }

  public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    dashHighlightEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
  }

  public DashPathEffect getDashPathEffectHighlight() {
    return dashHighlightEffect;
  }

  public void setCircleColor(int color) {
    circleColors.clear();
    circleColors.add(color);
  }

  @Override public int getCircleColor(int index) {
    return circleColors.get(index % circleColors.size());
  }

  /** Radius in dp, at least 1. */
  public void setCircleRadius(float radius) {
    // The radius is kept in dp and values below 1 are dropped silently, whereas the library
    // converts it to pixels and logs an error for them.
    if (radius >= 1f) circleRadius = radius;
  }

  @Override public float getCircleRadius() {
    return circleRadius;
  }

  public void setDrawCircles(boolean enabled) {
    drawCircles = enabled;
  }

  @Override public boolean isDrawCirclesEnabled() {
    return drawCircles;
  }

  public void setDrawCircleHole(boolean enabled) {
    drawCircleHole = enabled;
  }

  @Override public boolean isDrawCircleHoleEnabled() {
    return drawCircleHole;
  }

  public void setDrawFilled(boolean filled) {
    drawFilled = filled;
  }

  @Override public boolean isDrawFilledEnabled() {
    return drawFilled;
  }

  public void setFillColor(int color) {
    fillColor = color;
  }

  @Override public int getFillColor() {
    return fillColor;
  }

  public void setFillAlpha(int alpha) {
    fillAlpha = alpha;
  }

  @Override public int getFillAlpha() {
    return fillAlpha;
  }
}
