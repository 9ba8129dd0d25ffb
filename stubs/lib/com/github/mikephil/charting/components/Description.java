// Stand-in for MPAndroidChart v3's Description (com.github.PhilJay:MPAndroidChart, JitPack only): the text drawn in the chart's bottom-right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
  private String text = "Description Label";

  public Description() {
    mTextSize = 8f;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
