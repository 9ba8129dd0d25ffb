/*
 * Names two menu placements and maps each to an Android Gravity value: top-left opens at START,
 * top-right at END.
 */
package com.ixlevio.common.customviews.powermenu;

import android.view.Gravity;

/**
 * Where the menu opens relative to its anchor view.
 */
public enum PowerMenuAnchor {
  SHOWUP_TOP_LEFT(Gravity.START),
  SHOWUP_TOP_RIGHT(Gravity.END);

  private final int gravity;

  PowerMenuAnchor(int gravity) {
    this.gravity = gravity;
  }

  public int getGravity() {
    return gravity;
  }
}
