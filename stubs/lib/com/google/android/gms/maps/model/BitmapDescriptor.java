// Stand-in for Google Maps' BitmapDescriptor (play-services-maps, which needs Google Play services): names a marker image (a drawable resource, a bitmap, or the default pin in a hue) and makes the bitmap when the map draws it.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class BitmapDescriptor {
  final int resourceId;
  final float hue;
  private Bitmap bitmap;

  BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
    this.resourceId = resourceId;
    this.bitmap = bitmap;
    this.hue = hue;
  }

  Bitmap getBitmap(Context context) {
    if (bitmap != null) return bitmap;
    float density = context.getResources().getDisplayMetrics().density;
    if (resourceId != 0) {
      // Going through a Drawable lets vector and other non-bitmap drawables load here, unlike the
      // real library, which fails on a resource that does not decode as a bitmap; a drawable with
      // no intrinsic size is drawn at 24 dp square.
      Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
      if (drawable == null) {
        throw new IllegalArgumentException("Failed to decode image. The provided image must be a Bitmap.");
      }
      int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.round(24 * density);
      int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.round(24 * density);
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(new Canvas(bitmap));
    } else {
      bitmap = drawPin(density);
    }
    return bitmap;
  }

  private Bitmap drawPin(float density) {
    int width = Math.round(22 * density);
    int height = Math.round(36 * density);
    Bitmap pin = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(pin);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.HSVToColor(new float[] {hue, 0.85f, 0.9f}));
    float r = width / 2f;
    Path path = new Path();
    path.addCircle(r, r, r, Path.Direction.CW);
    path.moveTo(r * 0.25f, r * 1.6f);
    path.lineTo(r, height);
    path.lineTo(r * 1.75f, r * 1.6f);
    path.close();
    canvas.drawPath(path, paint);
    paint.setColor(Color.argb(160, 0, 0, 0));
    canvas.drawCircle(r, r, r / 3, paint);
    return pin;
  }
}
