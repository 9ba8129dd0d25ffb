// Stand-in for MPAndroidChart v3's Chart (com.github.PhilJay:MPAndroidChart, JitPack only): keeps the data it is given, selection, marker, description and legend, animates by phase, and has its subclasses draw plainly with Canvas; a tap selects the entry under it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
  protected T mData;
  protected Description mDescription = new Description();
  protected Legend mLegend = new Legend();
  protected XAxis mXAxis = new XAxis();
  protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
  protected Highlight[] mIndicesToHighlight;
  protected OnChartValueSelectedListener mSelectionListener;
  protected IMarker mMarker;
  protected boolean mTouchEnabled = true;
  protected boolean mHighlightPerTapEnabled = true;
  protected boolean mDrawMarkers = true;
  protected float mDragDecelerationFrictionCoef = 0.9f;
  protected float mPhaseX = 1f;
  protected float mPhaseY = 1f;
  protected String mNoDataText = "No chart data available.";
  protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float downX;
  private float downY;

  public Chart(Context context) {
    super(context);
    init();
  }

  public Chart(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public Chart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    setWillNotDraw(false);
  }

  public void setData(T data) {
    mData = data;
    mIndicesToHighlight = null;
    notifyDataSetChanged();
    invalidate();
  }

  public T getData() {
    return mData;
  }

  public void notifyDataSetChanged() {
    requestLayout();
  }

  public void clear() {
    mData = null;
    mIndicesToHighlight = null;
    invalidate();
  }

  public boolean isEmpty() {
    return mData == null || mData.getEntryCount() <= 0;
  }

  public Description getDescription() {
    return mDescription;
  }

  public void setDescription(Description description) {
    mDescription = description;
  }

  public Legend getLegend() {
    return mLegend;
  }

  public XAxis getXAxis() {
    return mXAxis;
  }

  public ViewPortHandler getViewPortHandler() {
    return mViewPortHandler;
  }

  public void setNoDataText(String text) {
    mNoDataText = text;
  }

  public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    mSelectionListener = listener;
  }

  public void setTouchEnabled(boolean enabled) {
    mTouchEnabled = enabled;
  }

  public void setHighlightPerTapEnabled(boolean enabled) {
    mHighlightPerTapEnabled = enabled;
  }

  /**
   * Clamped as in MPAndroidChart but never read, since this stub has no fling deceleration.
   */
  public void setDragDecelerationFrictionCoef(float coef) {
    mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
  }

  public void setMarker(IMarker marker) {
    mMarker = marker;
  }

  public IMarker getMarker() {
    return mMarker;
  }

  public void setDrawMarkers(boolean enabled) {
    mDrawMarkers = enabled;
  }

  public Highlight[] getHighlighted() {
    return mIndicesToHighlight;
  }

  /** Sets the highlights without calling the selection listener. */
  public void highlightValues(Highlight[] highs) {
    mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
    invalidate();
  }

  public void highlightValue(float x, int dataSetIndex) {
    highlightValue(x, dataSetIndex, true);
  }

  public void highlightValue(float x, int dataSetIndex, boolean callListener) {
    if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
      highlightValue(null, callListener);
    } else {
      highlightValue(new Highlight(x, Float.NaN, dataSetIndex), callListener);
    }
  }

  public void highlightValue(Highlight high) {
    highlightValue(high, false);
  }

  /** A highlight with no entry under it clears the selection. */
  public void highlightValue(Highlight high, boolean callListener) {
    Entry entry = null;
    if (high != null && mData != null) entry = mData.getEntryForHighlight(high);
    if (entry == null) {
      high = null;
      mIndicesToHighlight = null;
    } else {
      mIndicesToHighlight = new Highlight[] {high};
    }
    if (callListener && mSelectionListener != null) {
      if (high == null) mSelectionListener.onNothingSelected();
      else mSelectionListener.onValueSelected(entry, high);
    }
    invalidate();
  }

  public float getPhaseX() {
    return mPhaseX;
  }

  public float getPhaseY() {
    return mPhaseY;
  }

  public void animateX(int durationMillis) {
    animatePhase(true, durationMillis);
  }

  public void animateY(int durationMillis) {
    animatePhase(false, durationMillis);
  }

  public void animateXY(int durationMillisX, int durationMillisY) {
    animatePhase(true, durationMillisX);
    animatePhase(false, durationMillisY);
  }

  /**
   * ValueAnimator's default accelerate-decelerate timing applies here, unlike the linear easing
   * MPAndroidChart uses for these calls.
   */
  private void animatePhase(boolean x, int durationMillis) {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(durationMillis);
    animator.addUpdateListener(animation -> {
      float value = (float) animation.getAnimatedValue();
      if (x) mPhaseX = value;
      else mPhaseY = value;
      invalidate();
    });
    if (x) mPhaseX = 0f;
    else mPhaseY = 0f;
    animator.start();
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).layout(l, t, r, b);
    }
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    mViewPortHandler.setChartDimens(w, h);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mData == null) {
      mTextPaint.setColor(Color.rgb(247, 189, 51));
      mTextPaint.setTextSize(dp(12));
      mTextPaint.setTextAlign(Paint.Align.CENTER);
      canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
      return;
    }
    mViewPortHandler.setChartDimens(getWidth(), getHeight());
    calculateOffsets();
    drawChart(canvas);
    drawMarkers(canvas);
    drawDescription(canvas);
    drawLegend(canvas);
  }

  protected abstract void calculateOffsets();

  protected abstract void drawChart(Canvas canvas);

  /** The highlight for the entry under a touch point, or null. */
  protected abstract Highlight getHighlightByTouchPoint(float x, float y);

  /** Where the marker for a highlighted entry is drawn. */
  protected abstract float[] getMarkerPosition(Highlight high, Entry entry);

  private void drawMarkers(Canvas canvas) {
    if (mMarker == null || !mDrawMarkers || mIndicesToHighlight == null) return;
    for (Highlight high : mIndicesToHighlight) {
      Entry entry = mData.getEntryForHighlight(high);
      if (entry == null) continue;
      float[] pos = getMarkerPosition(high, entry);
      if (!mViewPortHandler.getContentRect().contains(pos[0], pos[1])) continue;
      mMarker.refreshContent(entry, high);
      mMarker.draw(canvas, pos[0], pos[1]);
    }
  }

  private void drawDescription(Canvas canvas) {
    if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null
        || mDescription.getText().isEmpty()) {
      return;
    }
    mTextPaint.setTextSize(dp(mDescription.getTextSize()));
    mTextPaint.setColor(mDescription.getTextColor());
    mTextPaint.setTypeface(mDescription.getTypeface());
    mTextPaint.setTextAlign(Paint.Align.RIGHT);
    canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
        getHeight() - dp(mDescription.getYOffset()), mTextPaint);
  }

  /** Height the legend takes at the bottom, or 0 when it is off. */
  protected float legendHeight() {
    return mLegend.isEnabled() ? dp(mLegend.getTextSize()) + 2 * dp(mLegend.getYOffset()) : 0f;
  }

  /**
   * Draws one row of square forms at the bottom left, one per data set in its single colour,
   * ignoring the Legend's position, orientation, form shape and wrapping that MPAndroidChart
   * applies.
   */
  protected void drawLegend(Canvas canvas) {
    if (!mLegend.isEnabled()) return;
    float x = dp(mLegend.getXOffset());
    float textSize = dp(mLegend.getTextSize());
    float baseline = getHeight() - dp(mLegend.getYOffset());
    mTextPaint.setTextSize(textSize);
    mTextPaint.setColor(mLegend.getTextColor());
    mTextPaint.setTypeface(mLegend.getTypeface());
    mTextPaint.setTextAlign(Paint.Align.LEFT);
    for (int i = 0; i < mData.getDataSetCount(); i++) {
      IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
      x = drawLegendItem(canvas, x, baseline, set.getColor(), set.getFormSize(), set.getLabel());
    }
  }

  protected float drawLegendItem(Canvas canvas, float x, float baseline, int color, float formSizeDp, String label) {
    float form = dp(formSizeDp);
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setColor(color);
    canvas.drawRect(x, baseline - form, x + form, baseline, mPaint);
    x += form + dp(5);
    if (label != null && !label.isEmpty()) {
      canvas.drawText(label, x, baseline, mTextPaint);
      x += mTextPaint.measureText(label) + dp(10);
    }
    return x;
  }

  protected String formatValue(IDataSet<? extends Entry> set, Entry entry, int dataSetIndex) {
    IValueFormatter formatter = set.getValueFormatter();
    float value = entry.getY();
    if (formatter != null) return formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler);
    // Without a formatter, whole values print with no decimals and others with one; MPAndroidChart
    // instead picks one digit count for the whole chart from its y range.
    return value == Math.rint(value) ? String.format(Locale.US, "%.0f", value) : String.format(Locale.US, "%.1f", value);
  }

  protected float dp(float value) {
    return value * getResources().getDisplayMetrics().density;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (!mTouchEnabled || mData == null) return false;
    // Only a tap is handled: drags, pinches, double-tap zoom and flings do nothing here, unlike
    // MPAndroidChart's touch listener.
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        return true;
      case MotionEvent.ACTION_UP:
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
          performClick();
          if (mHighlightPerTapEnabled) {
            Highlight high = getHighlightByTouchPoint(event.getX(), event.getY());
            // Tapping the selected value again deselects it.
            if (high == null || (mIndicesToHighlight != null && high.equalTo(mIndicesToHighlight[0]))) {
              highlightValue(null, true);
            } else {
              highlightValue(high, true);
            }
          }
        }
        return true;
      default:
        return true;
    }
  }

  @Override public boolean performClick() {
    return super.performClick();
  }
}
