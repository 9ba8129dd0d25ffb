// Stand-in for MPAndroidChart v3's IDataSet (com.github.PhilJay:MPAndroidChart, JitPack only): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {
  String getLabel();

  int getEntryCount();

  T getEntryForIndex(int index);

  float getXMin();

  float getXMax();

  float getYMin();

  float getYMax();

  int getColor();

  int getColor(int index);

  List<Integer> getColors();

  boolean isDrawValuesEnabled();

  void setDrawValues(boolean enabled);

  IValueFormatter getValueFormatter();

  void setValueFormatter(IValueFormatter formatter);

  float getValueTextSize();

  void setValueTextSize(float size);

  int getValueTextColor();

  void setValueTextColor(int color);

  boolean isHighlightEnabled();

  void setHighlightEnabled(boolean enabled);

  float getFormSize();
}
