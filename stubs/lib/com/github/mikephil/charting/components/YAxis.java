// Stand-in for MPAndroidChart v3's YAxis (com.github.PhilJay:MPAndroidChart, JitPack only): a value axis on the left or right, with label position and the space kept above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  public enum AxisDependency {
    LEFT, RIGHT
  }

  public enum YAxisLabelPosition {
    OUTSIDE_CHART, INSIDE_CHART
  }

  private final AxisDependency axisDependency;
  private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
  private float spaceTop = 10f;
  private float spaceBottom = 10f;
  private boolean inverted;

  public YAxis() {
    this(AxisDependency.LEFT);
  }

  public YAxis(AxisDependency axisDependency) {
    this.axisDependency = axisDependency;
    mYOffset = 0f;
  }

  public AxisDependency getAxisDependency() {
    return axisDependency;
  }

  public void setPosition(YAxisLabelPosition position) {
    this.position = position;
  }

  public YAxisLabelPosition getLabelPosition() {
    return position;
  }

  /** Space above the highest value, in percent of the value range. */
  public void setSpaceTop(float percent) {
    spaceTop = percent;
  }

  public float getSpaceTop() {
    return spaceTop;
  }

  /** Space below the lowest value, in percent of the value range. */
  public void setSpaceBottom(float percent) {
    spaceBottom = percent;
  }

  public float getSpaceBottom() {
    return spaceBottom;
  }

  public void setInverted(boolean enabled) {
    inverted = enabled;
  }

  public boolean isInverted() {
    return inverted;
  }

  @Override public void calculate(float dataMin, float dataMax) {
    float min = dataMin;
    float max = dataMax;
    if (max - min == 0f) {
      max += 1f;
      min -= 1f;
    }
    // The padding range comes from the data alone here, whereas the library measures it from the
    // custom minimum or maximum where one is set.
    float range = Math.abs(max - min);
    mAxisMinimum = mCustomAxisMin ? mAxisMinimum : min - range / 100f * spaceBottom;
    mAxisMaximum = mCustomAxisMax ? mAxisMaximum : max + range / 100f * spaceTop;
  }
}
