// Stand-in for MPAndroidChart v3's PieData (com.github.PhilJay:MPAndroidChart, JitPack only): the one data set of a pie; a highlight's x is the slice index.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {
  public PieData() {
    super();
  }

  public PieData(IPieDataSet dataSet) {
    super(dataSet);
  }

  public IPieDataSet getDataSet() {
    // This gives null when there is no data set, where the library's get(0) throws.
    return mDataSets.isEmpty() ? null : mDataSets.get(0);
  }

  public float getYValueSum() {
    float sum = 0;
    IPieDataSet set = getDataSet();
    if (set == null) return 0;
    for (int i = 0; i < set.getEntryCount(); i++) {
      sum += set.getEntryForIndex(i).getY();
    }
    return sum;
  }

  @Override public Entry getEntryForHighlight(Highlight highlight) {
    IPieDataSet set = getDataSet();
    int index = (int) highlight.getX();
    return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
  }
}
