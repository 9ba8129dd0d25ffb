/*
 * Button that keeps the case of its label; the shorter constructors pass down to the
 * three-argument one.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button: keeps its label as written instead of upper-casing it.
 */
public class LocoButton extends AppCompatButton {

  public LocoButton(Context context) {
    this(context, null);
  }

  public LocoButton(Context context, AttributeSet attrs) {
    // Uses the same default style attribute that AppCompatButton uses itself.
    this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
  }

  public LocoButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Set after super, so it overrides any textAllCaps from XML or the style.
    setAllCaps(false);
  }
}
