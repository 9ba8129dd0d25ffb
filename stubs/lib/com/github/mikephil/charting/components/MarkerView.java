// Stand-in for MPAndroidChart v3's MarkerView (com.github.PhilJay:MPAndroidChart, JitPack only): a layout inflated once, measured on each refresh and drawn at the selected entry, kept inside the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {
  private MPPointF offset = new MPPointF();
  private WeakReference<Chart> chartRef;

  public MarkerView(Context context, int layoutResource) {
    super(context);
    LayoutInflater.from(context).inflate(layoutResource, this);
    setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    measureAndLayout();
  }

  private void measureAndLayout() {
    measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
  }

  public void setOffset(MPPointF offset) {
    this.offset = offset != null ? offset : new MPPointF();
  }

  public void setOffset(float offsetX, float offsetY) {
    offset = new MPPointF(offsetX, offsetY);
  }

  @Override public MPPointF getOffset() {
    return offset;
  }

  public void setChartView(Chart chart) {
    chartRef = new WeakReference<>(chart);
  }

  public Chart getChartView() {
    return chartRef == null ? null : chartRef.get();
  }

  @Override public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
    MPPointF base = getOffset();
    MPPointF result = new MPPointF(base.x, base.y);
    Chart chart = getChartView();
    float width = getWidth();
    float height = getHeight();
    if (posX + result.x < 0) {
      result.x = -posX;
    } else if (chart != null && posX + width + result.x > chart.getWidth()) {
      result.x = chart.getWidth() - posX - width;
    }
    if (posY + result.y < 0) {
      result.y = -posY;
    } else if (chart != null && posY + height + result.y > chart.getHeight()) {
      result.y = chart.getHeight() - posY - height;
    }
    return result;
  }

  @Override public void refreshContent(Entry e, Highlight highlight) {
    measureAndLayout();
  }

  @Override public void draw(Canvas canvas, float posX, float posY) {
    MPPointF drawOffset = getOffsetForDrawingAtPoint(posX, posY);
    int saveId = canvas.save();
    canvas.translate(posX + drawOffset.x, posY + drawOffset.y);
    draw(canvas);
    canvas.restoreToCount(saveId);
  }
}
