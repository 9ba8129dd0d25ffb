// Stand-in for MPAndroidChart v3's BarChart (com.github.PhilJay:MPAndroidChart, JitPack only): draws each entry as a bar rising from zero, in its data set's colour, with its value on top; a selected bar is shaded.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
  private boolean highlightFullBarEnabled;

  public BarChart(Context context) {
    super(context);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setHighlightFullBarEnabled(boolean enabled) {
    // Only stored: this stub never reads it, while MPAndroidChart uses it to highlight whole
    // stacked bars.
    highlightFullBarEnabled = enabled;
  }

  public boolean isHighlightFullBarEnabled() {
    return highlightFullBarEnabled;
  }

  @Override protected float xPadding() {
    return mData.getBarWidth() / 2f;
  }

  @Override protected float[] yDataRange() {
    return new float[] {Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax())};
  }

  @Override protected void drawData(Canvas canvas) {
    float halfWidth = mData.getBarWidth() / 2f;
    for (int s = 0; s < mData.getDataSetCount(); s++) {
      IBarDataSet set = mData.getDataSetByIndex(s);
      for (int i = 0; i < set.getEntryCount(); i++) {
        BarEntry entry = set.getEntryForIndex(i);
        // Only getY is drawn and mPhaseX is ignored, so stacks are not split and animateX does not
        // reveal bars.
        float y = entry.getY() * mPhaseY;
        RectF bar = new RectF(xPixel(entry.getX() - halfWidth), yPixel(Math.max(y, 0f), mAxisLeft),
            xPixel(entry.getX() + halfWidth), yPixel(Math.min(y, 0f), mAxisLeft));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getColor(i));
        canvas.drawRect(bar, mPaint);
        if (isHighlighted(s, entry)) {
          // Fixed shade; MPAndroidChart uses the data set's highlight colour and alpha.
          mPaint.setColor(Color.argb(120, 0, 0, 0));
          canvas.drawRect(bar, mPaint);
        }
        if (set.isDrawValuesEnabled()) {
          mTextPaint.setTextSize(dp(set.getValueTextSize()));
          mTextPaint.setColor(set.getValueTextColor());
          mTextPaint.setTypeface(null);
          mTextPaint.setTextAlign(Paint.Align.CENTER);
          float textY = y >= 0 ? bar.top - dp(4) : bar.bottom + dp(4) + dp(set.getValueTextSize());
          canvas.drawText(formatValue(set, entry, s), bar.centerX(), textY, mTextPaint);
        }
      }
    }
  }

  private boolean isHighlighted(int dataSetIndex, Entry entry) {
    if (mIndicesToHighlight == null) return false;
    for (Highlight high : mIndicesToHighlight) {
      if (high.getDataSetIndex() == dataSetIndex && high.getX() == entry.getX()) return true;
    }
    return false;
  }

  @Override protected boolean acceptsTouch(Entry entry, float distance) {
    return distance <= Math.abs(xPixel(mData.getBarWidth()) - xPixel(0f)) / 2f;
  }
}
