/*
 * Immutable pair of a key code and its KeyEvent, carried as the payload of KeyDownEvent.
 */
package com.ixlevio.landing.landingdashboard.model;

import android.view.KeyEvent;

/**
 * A key press on the landing screen.
 */
public class KeyEventModel {
  private final int keyCode;
  private final KeyEvent event;

  public KeyEventModel(int keyCode, KeyEvent event) {
    this.keyCode = keyCode;
    this.event = event;
  }
}
