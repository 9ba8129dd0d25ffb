// Stand-in for MPAndroidChart v3's Highlight (com.github.PhilJay:MPAndroidChart, JitPack only): which entry of which data set is selected (x is the entry's x, or the slice index for a pie).
package com.github.mikephil.charting.highlight;

public class Highlight {
  private final float x;
  private final float y;
  private final int dataSetIndex;

  public Highlight(float x, float y, int dataSetIndex) {
    this.x = x;
    this.y = y;
    this.dataSetIndex = dataSetIndex;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public int getDataSetIndex() {
    return dataSetIndex;
  }

  public boolean equalTo(Highlight h) {
    return h != null && h.dataSetIndex == dataSetIndex && h.x == x;
  }

  @Override public String toString() {
    return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex;
  }
}
