// Stand-in for MPAndroidChart v3's BarData (com.github.PhilJay:MPAndroidChart, JitPack only): bar data sets and the bar width in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
  private float barWidth = 0.85f;

  public BarData() {
    super();
  }

  public BarData(IBarDataSet... dataSets) {
    super(dataSets);
  }

  public BarData(List<IBarDataSet> dataSets) {
    super(dataSets);
  }

  public void setBarWidth(float width) {
    barWidth = width;
  }

  public float getBarWidth() {
    return barWidth;
  }
}
