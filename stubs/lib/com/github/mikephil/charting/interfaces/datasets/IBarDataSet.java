// Stand-in for MPAndroidChart v3's IBarDataSet (com.github.PhilJay:MPAndroidChart, JitPack only).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
