// Stand-in for MPAndroidChart v3's ILineDataSet (com.github.PhilJay:MPAndroidChart, JitPack only): what the line chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
  float getLineWidth();

  DashPathEffect getDashPathEffect();

  boolean isDrawCirclesEnabled();

  float getCircleRadius();

  int getCircleColor(int index);

  boolean isDrawCircleHoleEnabled();

  boolean isDrawFilledEnabled();

  int getFillColor();

  int getFillAlpha();
}
