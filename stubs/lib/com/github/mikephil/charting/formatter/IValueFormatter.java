// Stand-in for MPAndroidChart v3's IValueFormatter (com.github.PhilJay:MPAndroidChart, JitPack only): formats the value drawn beside an entry.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
  String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
