// Stand-in for MPAndroidChart v3's Legend (com.github.PhilJay:MPAndroidChart, JitPack only): whether the chart draws its data set labels with their colours under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
  public Legend() {
    mXOffset = 5f;
    mYOffset = 3f;
  }
}
