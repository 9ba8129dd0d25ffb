/*
 * AppCompatTextView that ellipsizes at the end by default.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view: long values end in an ellipsis rather than being cut mid-word.
 */
public class LocoTextView extends AppCompatTextView {

  public LocoTextView(Context context) {
    this(context, null);
  }

  public LocoTextView(Context context, AttributeSet attrs) {
    // Uses the same default style attribute as AppCompatTextView.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public LocoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Applied only when neither XML nor the style set an ellipsize, so an explicit choice is kept.
    if (getEllipsize() == null) {
      setEllipsize(TextUtils.TruncateAt.END);
    }
  }
}
