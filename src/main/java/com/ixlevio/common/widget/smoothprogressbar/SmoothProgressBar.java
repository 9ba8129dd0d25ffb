/*
 * A horizontal-style progress bar whose constructors all end in the three-argument one, which
 * forces indeterminate mode.
 */
package com.ixlevio.common.widget.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin horizontal progress bar that runs indeterminately while it is shown.
 */
public class SmoothProgressBar extends ProgressBar {

  public SmoothProgressBar(Context context) {
    this(context, null);
  }

  public SmoothProgressBar(Context context, AttributeSet attrs) {
    // Without an explicit style, the platform horizontal progress bar style is the default.
    this(context, attrs, android.R.attr.progressBarStyleHorizontal);
  }

  public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setIndeterminate(true);
  }
}
