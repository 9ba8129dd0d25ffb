// Stand-in for MPAndroidChart v3's BarLineChartBase (com.github.PhilJay:MPAndroidChart, JitPack only): x axis and left/right y axes worked out from the data, with grid lines and labels, around the area bars or lines are drawn in.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
  protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
  protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
  protected boolean mDragEnabled = true;
  protected boolean mScaleXEnabled = true;
  protected boolean mScaleYEnabled = true;

  public BarLineChartBase(Context context) {
    super(context);
  }

  public BarLineChartBase(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public YAxis getAxisLeft() {
    return mAxisLeft;
  }

  public YAxis getAxisRight() {
    return mAxisRight;
  }

  /**
   * Only stored: this stub has no pinch zoom, whereas MPAndroidChart scales the chart on a pinch
   * when this is on.
   */
  public void setScaleEnabled(boolean enabled) {
    mScaleXEnabled = enabled;
    mScaleYEnabled = enabled;
  }

  public boolean isScaleXEnabled() {
    return mScaleXEnabled;
  }

  public boolean isScaleYEnabled() {
    return mScaleYEnabled;
  }

  /**
   * Only stored: dragging never pans the view here, unlike MPAndroidChart.
   */
  public void setDragEnabled(boolean enabled) {
    mDragEnabled = enabled;
  }

  public boolean isDragEnabled() {
    return mDragEnabled;
  }

  /** Half the space kept left of the first and right of the last x value. */
  protected abstract float xPadding();

  /** The y range the data needs before axis spacing: bars also take in zero. */
  protected abstract float[] yDataRange();

  @Override protected void calculateOffsets() {
    mXAxis.calculate(mData.getXMin() - xPadding(), mData.getXMax() + xPadding());
    mXAxis.computeLabels();
    float[] yRange = yDataRange();
    // Both axes get the range of all data sets, whereas MPAndroidChart gives each axis only the
    // sets that depend on it.
    for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
      axis.calculate(yRange[0], yRange[1]);
      axis.computeLabels();
    }
    float min = dp(10);
    float left = min + yLabelSpace(mAxisLeft);
    float right = min + yLabelSpace(mAxisRight);
    float top = min;
    float bottom = min + legendHeight();
    if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
      float space = dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset()) * 2;
      XAxis.XAxisPosition position = mXAxis.getPosition();
      if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) bottom += space;
      if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) top += space;
    }
    mViewPortHandler.restrainViewPort(left, top, right, bottom);
  }

  private float yLabelSpace(YAxis axis) {
    if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
        || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
      return 0f;
    }
    mTextPaint.setTextSize(dp(axis.getTextSize()));
    float widest = 0;
    for (int i = 0; i < axis.mEntryCount; i++) {
      widest = Math.max(widest, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(axis.mEntries[i], axis)));
    }
    return widest + dp(axis.getXOffset()) * 2;
  }

  /**
   * The whole axis range always fills the content width, since this stub keeps no zoom or pan
   * matrix as MPAndroidChart's transformer does.
   */
  protected float xPixel(float x) {
    RectF content = mViewPortHandler.getContentRect();
    float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
    return content.left + (x - mXAxis.mAxisMinimum) / range * content.width();
  }

  protected float yPixel(float y, YAxis axis) {
    RectF content = mViewPortHandler.getContentRect();
    float fraction = (y - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum);
    if (axis.isInverted()) fraction = 1 - fraction;
    return content.bottom - fraction * content.height();
  }

  @Override protected void drawChart(Canvas canvas) {
    RectF content = mViewPortHandler.getContentRect();
    drawYAxis(canvas, mAxisLeft, content, true);
    drawYAxis(canvas, mAxisRight, content, false);
    drawXAxis(canvas, content);
    int saveId = canvas.save();
    canvas.clipRect(content);
    drawData(canvas);
    canvas.restoreToCount(saveId);
  }

  protected abstract void drawData(Canvas canvas);

  private void drawXAxis(Canvas canvas, RectF content) {
    if (!mXAxis.isEnabled()) return;
    XAxis.XAxisPosition position = mXAxis.getPosition();
    boolean bottom = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED
        || position == XAxis.XAxisPosition.BOTTOM_INSIDE;
    boolean top = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED
        || position == XAxis.XAxisPosition.TOP_INSIDE;
    setLinePaint(mXAxis, true);
    for (int i = 0; i < mXAxis.mEntryCount && mXAxis.isDrawGridLinesEnabled(); i++) {
      float x = xPixel(mXAxis.mEntries[i]);
      if (x >= content.left && x <= content.right) canvas.drawLine(x, content.top, x, content.bottom, mPaint);
    }
    setLinePaint(mXAxis, false);
    if (mXAxis.isDrawAxisLineEnabled()) {
      if (bottom) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
      if (top) canvas.drawLine(content.left, content.top, content.right, content.top, mPaint);
    }
    if (!mXAxis.isDrawLabelsEnabled()) return;
    setTextPaint(mXAxis, Paint.Align.CENTER);
    float textSize = dp(mXAxis.getTextSize());
    for (int i = 0; i < mXAxis.mEntryCount; i++) {
      float value = mXAxis.mEntries[i];
      float x = xPixel(value);
      if (x < content.left - 1 || x > content.right + 1) continue;
      String label = mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
      if (label == null) continue;
      if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
        canvas.drawText(label, x, content.bottom - dp(mXAxis.getYOffset()), mTextPaint);
      } else if (position == XAxis.XAxisPosition.TOP_INSIDE) {
        canvas.drawText(label, x, content.top + dp(mXAxis.getYOffset()) + textSize, mTextPaint);
      } else {
        if (bottom) canvas.drawText(label, x, content.bottom + dp(mXAxis.getYOffset()) + textSize, mTextPaint);
        if (top) canvas.drawText(label, x, content.top - dp(mXAxis.getYOffset()), mTextPaint);
      }
    }
  }

  private void drawYAxis(Canvas canvas, YAxis axis, RectF content, boolean left) {
    if (!axis.isEnabled()) return;
    setLinePaint(axis, true);
    for (int i = 0; i < axis.mEntryCount && axis.isDrawGridLinesEnabled(); i++) {
      float y = yPixel(axis.mEntries[i], axis);
      canvas.drawLine(content.left, y, content.right, y, mPaint);
    }
    setLinePaint(axis, false);
    if (axis.isDrawAxisLineEnabled()) {
      float x = left ? content.left : content.right;
      canvas.drawLine(x, content.top, x, content.bottom, mPaint);
    }
    if (!axis.isDrawLabelsEnabled()) return;
    boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    setTextPaint(axis, left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
    float offset = dp(axis.getXOffset());
    float x = left ? (outside ? content.left - offset : content.left + offset)
        : (outside ? content.right + offset : content.right - offset);
    float half = dp(axis.getTextSize()) / 2.5f;
    for (int i = 0; i < axis.mEntryCount; i++) {
      float value = axis.mEntries[i];
      canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), x, yPixel(value, axis) + half, mTextPaint);
    }
  }

  private void setLinePaint(AxisBase axis, boolean grid) {
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setPathEffect(null);
    mPaint.setColor(grid ? axis.getGridColor() : axis.getAxisLineColor());
    mPaint.setStrokeWidth(dp(grid ? axis.getGridLineWidth() : axis.getAxisLineWidth()));
  }

  private void setTextPaint(AxisBase axis, Paint.Align align) {
    mTextPaint.setTextSize(dp(axis.getTextSize()));
    mTextPaint.setColor(axis.getTextColor());
    mTextPaint.setTypeface(axis.getTypeface());
    mTextPaint.setTextAlign(align);
  }

  /** The entry whose x lies nearest the touch, within the data area. */
  @Override protected Highlight getHighlightByTouchPoint(float x, float y) {
    if (!mViewPortHandler.getContentRect().contains(x, y)) return null;
    Highlight best = null;
    float bestDistance = Float.MAX_VALUE;
    for (int s = 0; s < mData.getDataSetCount(); s++) {
      IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
      if (!set.isHighlightEnabled()) continue;
      for (int i = 0; i < set.getEntryCount(); i++) {
        Entry entry = set.getEntryForIndex(i);
        float distance = Math.abs(xPixel(entry.getX()) - x);
        if (distance < bestDistance && acceptsTouch(entry, distance)) {
          bestDistance = distance;
          best = new Highlight(entry.getX(), entry.getY(), s);
        }
      }
    }
    return best;
  }

  /** Whether a touch this far (in pixels) from the entry's x selects it. */
  protected boolean acceptsTouch(Entry entry, float distance) {
    return true;
  }

  @Override protected float[] getMarkerPosition(Highlight high, Entry entry) {
    // Always placed against the left axis, while MPAndroidChart uses the axis the entry's data set
    // depends on.
    return new float[] {xPixel(entry.getX()), yPixel(entry.getY() * mPhaseY, mAxisLeft)};
  }
}
