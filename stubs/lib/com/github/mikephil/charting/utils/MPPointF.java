// Stand-in for MPAndroidChart v3's MPPointF (com.github.PhilJay:MPAndroidChart, JitPack only): a float point, used for marker offsets.
package com.github.mikephil.charting.utils;

public class MPPointF {
  public float x;
  public float y;

  public MPPointF() {
  }

  public MPPointF(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public static MPPointF getInstance(float x, float y) {
    // This always makes a new point, whereas the library hands out pooled instances.
    return new MPPointF(x, y);
  }
}
