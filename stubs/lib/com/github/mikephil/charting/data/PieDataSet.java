// Stand-in for MPAndroidChart v3's PieDataSet (com.github.PhilJay:MPAndroidChart, JitPack only).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
  private float sliceSpace;

  public PieDataSet(List<PieEntry> values, String label) {
    super(values, label);
  }

  /** Space between slices in dp. */
  public void setSliceSpace(float spaceDp) {
    // The clamped value is kept in dp, whereas the library converts it to pixels.
    sliceSpace = Math.max(0f, Math.min(20f, spaceDp));
  }

  @Override public float getSliceSpace() {
    return sliceSpace;
  }
}
