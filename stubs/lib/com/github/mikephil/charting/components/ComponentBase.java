// Stand-in for MPAndroidChart v3's ComponentBase (com.github.PhilJay:MPAndroidChart, JitPack only): enabled flag, offsets and text style of a chart part.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
  protected boolean mEnabled = true;
  protected float mXOffset = 5f;
  protected float mYOffset = 5f;
  protected float mTextSize = 10f;
  protected int mTextColor = Color.BLACK;
  protected Typeface mTypeface;

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
  }

  public float getXOffset() {
    return mXOffset;
  }

  /** Offset in dp. */
  public void setXOffset(float xOffset) {
    mXOffset = xOffset;
  }

  public float getYOffset() {
    return mYOffset;
  }

  /** Offset in dp. */
  public void setYOffset(float yOffset) {
    mYOffset = yOffset;
  }

  /**
   * Returns the dp value as set here; the library converts to pixels in the setter and returns
   * pixels.
   */
  public float getTextSize() {
    return mTextSize;
  }

  /** Size in dp, between 6 and 24. */
  public void setTextSize(float size) {
    mTextSize = Math.max(6f, Math.min(24f, size));
  }

  public int getTextColor() {
    return mTextColor;
  }

  public void setTextColor(int color) {
    mTextColor = color;
  }

  public Typeface getTypeface() {
    return mTypeface;
  }

  public void setTypeface(Typeface typeface) {
    mTypeface = typeface;
  }
}
