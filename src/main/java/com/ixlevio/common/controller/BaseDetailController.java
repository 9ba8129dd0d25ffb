/*
 * Teardown contract whose onDestroy forwards to the subclass's destroy.
 */
package com.ixlevio.common.controller;

/**
 * Controller of a detail panel inside a screen; the screen tears it down with onDestroy.
 */
public abstract class BaseDetailController {

  public abstract void destroy();

  public void onDestroy() {
    destroy();
  }
}
