package com.ixlevio;

import i.c.c;

/**
 * Supplies ImageEncoder instances. Each call returns a new object whose mainHandler is still
 * unset.
 */
public final class ImageEncoderFactory implements c<ImageEncoder> {

  public static ImageEncoder provideInstance() {
    return new ImageEncoder();
  }
}
