// Stand-in for MPAndroidChart v3's IAxisValueFormatter (com.github.PhilJay:MPAndroidChart, JitPack only): formats an axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
  String getFormattedValue(float value, AxisBase axis);
}
