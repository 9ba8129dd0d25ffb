// Stand-in for MPAndroidChart v3's DataSet (com.github.PhilJay:MPAndroidChart, JitPack only): the entries of a data set and their bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
  protected List<T> mValues;
  private float yMax;
  private float yMin;
  private float xMax;
  private float xMin;

  public DataSet(List<T> values, String label) {
    super(label);
    mValues = values != null ? values : new ArrayList<>();
    calcMinMax();
  }

  public void calcMinMax() {
    yMax = -Float.MAX_VALUE;
    yMin = Float.MAX_VALUE;
    xMax = -Float.MAX_VALUE;
    xMin = Float.MAX_VALUE;
    for (T entry : mValues) {
      yMax = Math.max(yMax, entry.getY());
      yMin = Math.min(yMin, entry.getY());
      xMax = Math.max(xMax, entry.getX());
      xMin = Math.min(xMin, entry.getX());
    }
  }

  public List<T> getValues() {
    return mValues;
  }

  public void setValues(List<T> values) {
    mValues = values;
    calcMinMax();
  }

  @Override public int getEntryCount() {
    return mValues.size();
  }

  @Override public T getEntryForIndex(int index) {
    return mValues.get(index);
  }

  @Override public float getXMin() {
    return xMin;
  }

  @Override public float getXMax() {
    return xMax;
  }

  @Override public float getYMin() {
    return yMin;
  }

  @Override public float getYMax() {
    return yMax;
  }
}
