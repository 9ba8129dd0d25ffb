// Stand-in for MPAndroidChart v3's BaseDataSet (com.github.PhilJay:MPAndroidChart, JitPack only): a data set's label, colours and value text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
  private final List<Integer> colors = new ArrayList<>();
  private String label = "DataSet";
  private boolean drawValues = true;
  private boolean drawIcons = true;
  private boolean highlightEnabled = true;
  private IValueFormatter valueFormatter;
  private float valueTextSize = 9f;
  private int valueTextColor = Color.BLACK;
  private float formSize = 8f;
  private float formLineWidth = 3f;
  private DashPathEffect formLineDashEffect;

  public BaseDataSet() {
    colors.add(Color.rgb(140, 234, 255));
  }

  public BaseDataSet(String label) {
    this();
    this.label = label;
  }

  @Override public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setColors(List<Integer> colors) {
    this.colors.clear();
    this.colors.addAll(colors);
  }

  public void setColors(int... colors) {
    this.colors.clear();
    for (int color : colors) {
      this.colors.add(color);
    }
  }

  public void setColor(int color) {
    colors.clear();
    colors.add(color);
  }

  @Override public int getColor() {
    return colors.get(0);
  }

  @Override public int getColor(int index) {
    return colors.get(index % colors.size());
  }

  @Override public List<Integer> getColors() {
    return colors;
  }

  @Override public boolean isDrawValuesEnabled() {
    return drawValues;
  }

  @Override public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }

  public void setDrawIcons(boolean enabled) {
    drawIcons = enabled;
  }

  public boolean isDrawIconsEnabled() {
    return drawIcons;
  }

  @Override public IValueFormatter getValueFormatter() {
    // Null until one is set here, whereas the library hands back its default value formatter when
    // none is set.
    return valueFormatter;
  }

  @Override public void setValueFormatter(IValueFormatter formatter) {
    valueFormatter = formatter;
  }

  /**
   * Returns the dp value as set here; the library stores and returns pixels.
   */
  @Override public float getValueTextSize() {
    return valueTextSize;
  }

  /** Size in dp. */
  @Override public void setValueTextSize(float size) {
    valueTextSize = size;
  }

  @Override public int getValueTextColor() {
    return valueTextColor;
  }

  @Override public void setValueTextColor(int color) {
    valueTextColor = color;
  }

  @Override public boolean isHighlightEnabled() {
    return highlightEnabled;
  }

  @Override public void setHighlightEnabled(boolean enabled) {
    highlightEnabled = enabled;
  }

  @Override public float getFormSize() {
    return formSize;
  }

  public void setFormSize(float size) {
    formSize = size;
  }

  public float getFormLineWidth() {
    return formLineWidth;
  }

  public void setFormLineWidth(float width) {
    formLineWidth = width;
  }

  public DashPathEffect getFormLineDashEffect() {
    return formLineDashEffect;
  }

  public void setFormLineDashEffect(DashPathEffect effect) {
    formLineDashEffect = effect;
  }
}
