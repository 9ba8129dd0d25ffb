// Stand-in for MPAndroidChart v3's AxisBase (com.github.PhilJay:MPAndroidChart, JitPack only): axis range, label spacing, formatter and line settings; mEntries/mEntryCount hold the label values of the last draw.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
  public float[] mEntries = new float[] {};
  public int mEntryCount;
  protected IAxisValueFormatter mAxisValueFormatter;
  protected int mGridColor = Color.GRAY;
  protected float mGridLineWidth = 1f;
  protected int mAxisLineColor = Color.GRAY;
  protected float mAxisLineWidth = 1f;
  protected boolean mDrawGridLines = true;
  protected boolean mDrawAxisLine = true;
  protected boolean mDrawLabels = true;
  protected float mGranularity = 1f;
  protected boolean mGranularityEnabled;
  protected int mLabelCount = 6;
  protected boolean mForceLabels;
  protected boolean mCustomAxisMin;
  protected boolean mCustomAxisMax;
  public float mAxisMinimum;
  public float mAxisMaximum;

  public AxisBase() {
    mXOffset = 5f;
    mYOffset = 5f;
  }

  public void setValueFormatter(IAxisValueFormatter formatter) {
    mAxisValueFormatter = formatter;
  }

  /** The set formatter, or one printing the value with as many decimals as the label spacing needs. */
  public IAxisValueFormatter getValueFormatter() {
    if (mAxisValueFormatter != null) return mAxisValueFormatter;
    return (value, axis) -> {
      float step = axis.mEntryCount > 1 ? Math.abs(axis.mEntries[1] - axis.mEntries[0]) : 1f;
      int decimals = step >= 1 || step == 0 ? 0 : (int) Math.ceil(-Math.log10(step));
      // Labels print without digit grouping here, unlike the library's default axis formatter,
      // which puts group separators into large numbers.
      return String.format(java.util.Locale.US, "%." + decimals + "f", value);
    };
  }

  public void setDrawGridLines(boolean enabled) {
    mDrawGridLines = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return mDrawGridLines;
  }

  public void setDrawAxisLine(boolean enabled) {
    mDrawAxisLine = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return mDrawAxisLine;
  }

  public void setDrawLabels(boolean enabled) {
    mDrawLabels = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return mDrawLabels;
  }

  public void setGridColor(int color) {
    mGridColor = color;
  }

  public int getGridColor() {
    return mGridColor;
  }

  public float getGridLineWidth() {
    return mGridLineWidth;
  }

  public int getAxisLineColor() {
    return mAxisLineColor;
  }

  public float getAxisLineWidth() {
    return mAxisLineWidth;
  }

  public void setGridLineWidth(float width) {
    mGridLineWidth = width;
  }

  public void setAxisLineColor(int color) {
    mAxisLineColor = color;
  }

  public void setAxisLineWidth(float width) {
    mAxisLineWidth = width;
  }

  /** Smallest step between labels; also switches the granularity limit on. */
  public void setGranularity(float granularity) {
    mGranularity = granularity;
    mGranularityEnabled = true;
  }

  public float getGranularity() {
    return mGranularity;
  }

  public void setGranularityEnabled(boolean enabled) {
    mGranularityEnabled = enabled;
  }

  public boolean isGranularityEnabled() {
    return mGranularityEnabled;
  }

  public void setLabelCount(int count) {
    mLabelCount = Math.max(2, Math.min(25, count));
    mForceLabels = false;
  }

  /** With force set, exactly count labels are spread evenly over the axis. */
  public void setLabelCount(int count, boolean force) {
    setLabelCount(count);
    mForceLabels = force;
  }

  public int getLabelCount() {
    return mLabelCount;
  }

  public boolean isForceLabelsEnabled() {
    return mForceLabels;
  }

  public void setAxisMinimum(float min) {
    mCustomAxisMin = true;
    mAxisMinimum = min;
  }

  public void setAxisMaximum(float max) {
    mCustomAxisMax = true;
    mAxisMaximum = max;
  }

  public void resetAxisMinimum() {
    mCustomAxisMin = false;
  }

  public void resetAxisMaximum() {
    mCustomAxisMax = false;
  }

  public float getAxisMinimum() {
    return mAxisMinimum;
  }

  public float getAxisMaximum() {
    return mAxisMaximum;
  }

  /** Sets the range from the data, keeping any custom minimum or maximum. */
  public void calculate(float dataMin, float dataMax) {
    float min = mCustomAxisMin ? mAxisMinimum : dataMin;
    float max = mCustomAxisMax ? mAxisMaximum : dataMax;
    if (max - min == 0f) {
      max += 1f;
      min -= 1f;
    }
    mAxisMinimum = min;
    mAxisMaximum = max;
  }

  /** Works out the label values between the axis minimum and maximum into mEntries. */
  public void computeLabels() {
    float min = mAxisMinimum;
    float max = mAxisMaximum;
    int count = mLabelCount;
    double range = Math.abs(max - min);
    if (count <= 0 || range <= 0 || Double.isInfinite(range)) {
      mEntries = new float[] {};
      mEntryCount = 0;
      return;
    }
    if (mForceLabels) {
      double step = range / (count - 1);
      mEntries = new float[count];
      for (int i = 0; i < count; i++) {
        mEntries[i] = (float) (min + i * step);
      }
      mEntryCount = count;
      return;
    }
    double interval = range / count;
    if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
    double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
    if ((int) (interval / magnitude) > 5) interval = Math.floor(10 * magnitude);
    double first = Math.ceil(min / interval) * interval;
    double last = Math.floor(max / interval) * interval;
    int n = last >= first ? (int) Math.round((last - first) / interval) + 1 : 0;
    mEntries = new float[n];
    for (int i = 0; i < n; i++) {
      mEntries[i] = (float) (first + i * interval);
    }
    mEntryCount = n;
  }
}
