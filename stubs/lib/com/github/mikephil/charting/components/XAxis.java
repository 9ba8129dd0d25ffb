// Stand-in for MPAndroidChart v3's XAxis (com.github.PhilJay:MPAndroidChart, JitPack only): where the x labels go.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
  public enum XAxisPosition {
    TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
  }

  private XAxisPosition position = XAxisPosition.TOP;

  public XAxis() {
    mYOffset = 4f;
  }

  public void setPosition(XAxisPosition position) {
    this.position = position;
  }

  public XAxisPosition getPosition() {
    return position;
  }
}
