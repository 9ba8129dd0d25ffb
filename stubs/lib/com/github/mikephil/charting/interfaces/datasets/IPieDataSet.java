// Stand-in for MPAndroidChart v3's IPieDataSet (com.github.PhilJay:MPAndroidChart, JitPack only).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
  float getSliceSpace();
}
