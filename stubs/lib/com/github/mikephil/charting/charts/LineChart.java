// Stand-in for MPAndroidChart v3's LineChart (com.github.PhilJay:MPAndroidChart, JitPack only): draws each data set as a (dashed, filled) line with circles and values; a selected point gets crossing highlight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
  public LineChart(Context context) {
    super(context);
  }

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LineChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected float xPadding() {
    return 0f;
  }

  @Override protected float[] yDataRange() {
    return new float[] {mData.getYMin(), mData.getYMax()};
  }

  @Override protected void drawData(Canvas canvas) {
    RectF content = mViewPortHandler.getContentRect();
    for (int s = 0; s < mData.getDataSetCount(); s++) {
      ILineDataSet set = mData.getDataSetByIndex(s);
      int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
      if (count == 0) continue;
      Path line = new Path();
      for (int i = 0; i < count; i++) {
        Entry entry = set.getEntryForIndex(i);
        // Only straight segments are drawn here; the library's cubic and stepped line modes of a
        // data set are not applied.
        float x = xPixel(entry.getX());
        float y = yPixel(entry.getY() * mPhaseY, mAxisLeft);
        if (i == 0) line.moveTo(x, y);
        else line.lineTo(x, y);
      }
      if (set.isDrawFilledEnabled()) {
        Path fill = new Path(line);
        fill.lineTo(xPixel(set.getEntryForIndex(count - 1).getX()), content.bottom);
        fill.lineTo(xPixel(set.getEntryForIndex(0).getX()), content.bottom);
        fill.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getFillColor());
        mPaint.setAlpha(set.getFillAlpha());
        canvas.drawPath(fill, mPaint);
      }
      mPaint.setStyle(Paint.Style.STROKE);
      mPaint.setColor(set.getColor());
      mPaint.setStrokeWidth(dp(set.getLineWidth()));
      mPaint.setPathEffect(set.getDashPathEffect());
      canvas.drawPath(line, mPaint);
      mPaint.setPathEffect(null);
      for (int i = 0; i < count; i++) {
        Entry entry = set.getEntryForIndex(i);
        float x = xPixel(entry.getX());
        float y = yPixel(entry.getY() * mPhaseY, mAxisLeft);
        if (set.isDrawCirclesEnabled()) {
          mPaint.setStyle(Paint.Style.FILL);
          mPaint.setColor(set.getCircleColor(i));
          canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
          // The hole is always white and half the circle radius here, whereas the library draws it
          // in the set's own circle hole colour and radius.
          if (set.isDrawCircleHoleEnabled() && set.getCircleRadius() > 2f) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, dp(set.getCircleRadius() / 2f), mPaint);
          }
        }
        if (set.isDrawValuesEnabled()) {
          mTextPaint.setTextSize(dp(set.getValueTextSize()));
          mTextPaint.setColor(set.getValueTextColor());
          mTextPaint.setTypeface(null);
          mTextPaint.setTextAlign(Paint.Align.CENTER);
          canvas.drawText(formatValue(set, entry, s), x, y - dp(set.getCircleRadius()) - dp(3), mTextPaint);
        }
      }
      drawHighlights(canvas, set, s, content);
    }
  }

  private void drawHighlights(Canvas canvas, ILineDataSet set, int dataSetIndex, RectF content) {
    if (mIndicesToHighlight == null) return;
    for (Highlight high : mIndicesToHighlight) {
      if (high.getDataSetIndex() != dataSetIndex) continue;
      Entry entry = mData.getEntryForHighlight(high);
      if (entry == null) continue;
      float x = xPixel(entry.getX());
      float y = yPixel(entry.getY() * mPhaseY, mAxisLeft);
      mPaint.setStyle(Paint.Style.STROKE);
      // A fixed colour here; the library draws highlight lines in the data set's highlight colour
      // and can switch the vertical or horizontal line off on its own.
      mPaint.setColor(Color.rgb(255, 187, 115));
      mPaint.setStrokeWidth(dp(0.5f));
      mPaint.setPathEffect(set instanceof LineDataSet ? ((LineDataSet) set).getDashPathEffectHighlight() : null);
      canvas.drawLine(x, content.top, x, content.bottom, mPaint);
      canvas.drawLine(content.left, y, content.right, y, mPaint);
      mPaint.setPathEffect(null);
    }
  }
}
