// Stand-in for MPAndroidChart v3's PieChart (com.github.PhilJay:MPAndroidChart, JitPack only): draws the slices of its one data set from the top clockwise, with hole, centre text, values and entry labels; a selected slice is pushed out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {
  /**
   * The start angle is fixed here; the library's pie also starts at 270 degrees, but it can be
   * turned with setRotationAngle or by dragging, and the drawing, touch lookup and marker position
   * follow that angle.
   */
  private static final float ROTATION_ANGLE = 270f;
  private static final float SELECTION_SHIFT_DP = 12f;

  private CharSequence centerText = "";
  private boolean drawHole = true;
  private int holeColor = Color.WHITE;
  private float holeRadiusPercent = 50f;
  private float transparentCircleRadiusPercent = 55f;
  private boolean drawCenterText = true;
  private boolean drawEntryLabels = true;
  private final RectF circleBox = new RectF();

  public PieChart(Context context) {
    super(context);
  }

  public PieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PieChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setCenterText(CharSequence text) {
    centerText = text == null ? "" : text;
    invalidate();
  }

  public CharSequence getCenterText() {
    return centerText;
  }

  public void setDrawCenterText(boolean enabled) {
    drawCenterText = enabled;
  }

  public void setDrawHoleEnabled(boolean enabled) {
    drawHole = enabled;
  }

  public boolean isDrawHoleEnabled() {
    return drawHole;
  }

  public void setHoleColor(int color) {
    holeColor = color;
  }

  /** Hole radius in percent of the pie radius. */
  public void setHoleRadius(float percent) {
    holeRadiusPercent = percent;
  }

  public void setTransparentCircleRadius(float percent) {
    transparentCircleRadiusPercent = percent;
  }

  public void setDrawEntryLabels(boolean enabled) {
    drawEntryLabels = enabled;
  }

  @Override protected void calculateOffsets() {
    float margin = dp(SELECTION_SHIFT_DP) + dp(5);
    mViewPortHandler.restrainViewPort(margin, margin, margin, margin + legendHeight());
    RectF content = mViewPortHandler.getContentRect();
    float radius = Math.max(0f, Math.min(content.width(), content.height()) / 2f);
    circleBox.set(content.centerX() - radius, content.centerY() - radius, content.centerX() + radius, content.centerY() + radius);
  }

  private float total(IPieDataSet set) {
    float sum = 0;
    for (int i = 0; i < set.getEntryCount(); i++) {
      sum += Math.abs(set.getEntryForIndex(i).getY());
    }
    return sum;
  }

  @Override protected void drawChart(Canvas canvas) {
    IPieDataSet set = mData.getDataSet();
    if (set == null) return;
    float total = total(set);
    float radius = circleBox.width() / 2f;
    float angle = ROTATION_ANGLE;
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setPathEffect(null);
    for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
      float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * mPhaseY;
      RectF box = new RectF(circleBox);
      if (isHighlighted(i)) {
        double mid = Math.toRadians(angle + sweep / 2f);
        // The push-out is always 12 dp here, whereas the library takes it from the data set's
        // selection shift.
        float shift = dp(SELECTION_SHIFT_DP);
        box.offset((float) (Math.cos(mid) * shift), (float) (Math.sin(mid) * shift));
      }
      mPaint.setColor(set.getColor(i));
      // Slice space is subtracted from the sweep as degrees here, whereas the library treats it as
      // a gap width in dp between slices.
      canvas.drawArc(box, angle, Math.max(0f, sweep - set.getSliceSpace()), true, mPaint);
      angle += sweep;
    }
    float cx = circleBox.centerX();
    float cy = circleBox.centerY();
    if (drawHole) {
      mPaint.setColor(Color.argb(100, 255, 255, 255));
      canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, mPaint);
      mPaint.setColor(holeColor);
      canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, mPaint);
    }
    drawValues(canvas, set, total, radius);
    if (drawCenterText && centerText.length() > 0) {
      TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      paint.setTextSize(dp(12));
      paint.setColor(Color.BLACK);
      int width = (int) Math.max(1, (drawHole ? radius * holeRadiusPercent / 100f : radius) * 2 * 0.9f);
      StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), paint, width)
          .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
      int saveId = canvas.save();
      canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
      layout.draw(canvas);
      canvas.restoreToCount(saveId);
    }
  }

  private void drawValues(Canvas canvas, IPieDataSet set, float total, float radius) {
    float labelRadius = drawHole ? radius * (1 + holeRadiusPercent / 100f) / 2f : radius * 0.6f;
    float angle = ROTATION_ANGLE;
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mTextPaint.setTypeface(null);
    for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
      PieEntry entry = set.getEntryForIndex(i);
      float sweep = Math.abs(entry.getY()) / total * 360f * mPhaseY;
      double mid = Math.toRadians(angle + sweep / 2f);
      float x = circleBox.centerX() + (float) Math.cos(mid) * labelRadius;
      float y = circleBox.centerY() + (float) Math.sin(mid) * labelRadius;
      float textSize = dp(set.getValueTextSize());
      if (set.isDrawValuesEnabled()) {
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(set.getValueTextColor());
        canvas.drawText(formatValue(set, entry, 0), x, y, mTextPaint);
      }
      if (drawEntryLabels && entry.getLabel() != null) {
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.WHITE);
        canvas.drawText(entry.getLabel(), x, y + textSize, mTextPaint);
      }
      angle += sweep;
    }
  }

  private boolean isHighlighted(int index) {
    if (mIndicesToHighlight == null) return false;
    for (Highlight high : mIndicesToHighlight) {
      if ((int) high.getX() == index) return true;
    }
    return false;
  }

  @Override protected void drawLegend(Canvas canvas) {
    IPieDataSet set = mData.getDataSet();
    if (!mLegend.isEnabled() || set == null) return;
    float x = dp(mLegend.getXOffset());
    float baseline = getHeight() - dp(mLegend.getYOffset());
    mTextPaint.setTextSize(dp(mLegend.getTextSize()));
    mTextPaint.setColor(mLegend.getTextColor());
    mTextPaint.setTypeface(mLegend.getTypeface());
    mTextPaint.setTextAlign(Paint.Align.LEFT);
    for (int i = 0; i < set.getEntryCount(); i++) {
      x = drawLegendItem(canvas, x, baseline, set.getColor(i), set.getFormSize(), set.getEntryForIndex(i).getLabel());
    }
  }

  /** The slice under the touch, when the touch is inside the pie. */
  @Override protected Highlight getHighlightByTouchPoint(float x, float y) {
    IPieDataSet set = mData.getDataSet();
    if (set == null) return null;
    float dx = x - circleBox.centerX();
    float dy = y - circleBox.centerY();
    if (Math.hypot(dx, dy) > circleBox.width() / 2f) return null;
    float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
    float relative = ((touchAngle - ROTATION_ANGLE) % 360 + 360) % 360;
    float total = total(set);
    float start = 0;
    for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
      float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
      if (relative >= start && relative < start + sweep) {
        return set.isHighlightEnabled() ? new Highlight(i, set.getEntryForIndex(i).getY(), 0) : null;
      }
      start += sweep;
    }
    return null;
  }

  @Override protected float[] getMarkerPosition(Highlight high, Entry entry) {
    IPieDataSet set = mData.getDataSet();
    float total = total(set);
    float start = ROTATION_ANGLE;
    int index = (int) high.getX();
    for (int i = 0; i < index; i++) {
      start += Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * mPhaseY;
    }
    float sweep = Math.abs(entry.getY()) / total * 360f * mPhaseY;
    double mid = Math.toRadians(start + sweep / 2f);
    float r = circleBox.width() / 2f * (drawHole ? (1 + holeRadiusPercent / 100f) / 2f : 0.5f);
    return new float[] {circleBox.centerX() + (float) Math.cos(mid) * r, circleBox.centerY() + (float) Math.sin(mid) * r};
  }
}
