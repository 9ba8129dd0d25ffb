// Stand-in for MPAndroidChart v3's ChartData (com.github.PhilJay:MPAndroidChart, JitPack only): the data sets of a chart, their bounds, and settings applied to all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every bound below is recomputed from the data sets on each call, whereas the library caches the
 * bounds in calcMinMax and needs notifyDataChanged after the data sets are edited.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
  protected List<T> mDataSets;

  public ChartData() {
    mDataSets = new ArrayList<>();
  }

  @SafeVarargs
  public ChartData(T... dataSets) {
    mDataSets = new ArrayList<>(Arrays.asList(dataSets));
  }

  public ChartData(List<T> sets) {
    mDataSets = sets;
  }

  public List<T> getDataSets() {
    return mDataSets;
  }

  public int getDataSetCount() {
    return mDataSets.size();
  }

  public T getDataSetByIndex(int index) {
    return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
  }

  public int getEntryCount() {
    int count = 0;
    for (T set : mDataSets) {
      count += set.getEntryCount();
    }
    return count;
  }

  public float getYMin() {
    float min = Float.MAX_VALUE;
    for (T set : mDataSets) {
      if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
    }
    return min;
  }

  public float getYMax() {
    float max = -Float.MAX_VALUE;
    for (T set : mDataSets) {
      if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
    }
    return max;
  }

  public float getXMin() {
    float min = Float.MAX_VALUE;
    for (T set : mDataSets) {
      if (set.getEntryCount() > 0) min = Math.min(min, set.getXMin());
    }
    return min;
  }

  public float getXMax() {
    float max = -Float.MAX_VALUE;
    for (T set : mDataSets) {
      if (set.getEntryCount() > 0) max = Math.max(max, set.getXMax());
    }
    return max;
  }

  /** The entry of the highlighted data set lying at the highlight's x, or null when there is none. */
  public Entry getEntryForHighlight(Highlight highlight) {
    // This takes the first entry whose x exactly equals the highlight's x and ignores the
    // highlight's y, whereas the library looks up the entry closest to that x and then closest to
    // that y.
    T set = getDataSetByIndex(highlight.getDataSetIndex());
    if (set == null) return null;
    for (int i = 0; i < set.getEntryCount(); i++) {
      Entry entry = set.getEntryForIndex(i);
      if (entry.getX() == highlight.getX()) return entry;
    }
    return null;
  }

  public void setValueFormatter(IValueFormatter formatter) {
    for (T set : mDataSets) {
      set.setValueFormatter(formatter);
    }
  }

  public void setValueTextColor(int color) {
    for (T set : mDataSets) {
      set.setValueTextColor(color);
    }
  }

  public void setValueTextSize(float size) {
    for (T set : mDataSets) {
      set.setValueTextSize(size);
    }
  }

  public void setDrawValues(boolean enabled) {
    for (T set : mDataSets) {
      set.setDrawValues(enabled);
    }
  }

  public void setHighlightEnabled(boolean enabled) {
    for (T set : mDataSets) {
      set.setHighlightEnabled(enabled);
    }
  }

  public boolean isHighlightEnabled() {
    for (T set : mDataSets) {
      if (!set.isHighlightEnabled()) return false;
    }
    return true;
  }
}
