// Stand-in for Leonids' ParticleSystem (com.plattysoft.leonids:LeonidsLib, a JCenter-era library not served by Maven Central): emits particles of one drawable from a point at a rate, each moving with a random speed and angle, acceleration and rotation until its time to live ends, drawn in a view added to the parent.
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Lacks the library's fade out, scale range, initial rotation range, one-shot and gravity emitters
 * and updateEmitPoint.
 */
public class ParticleSystem {
  private static final long FRAME_MILLIS = 33;

  private final ViewGroup parentView;
  private final int maxParticles;
  private final Drawable drawable;
  private final long timeToLive;
  private final float dpToPx;
  private final Random random = new Random();
  private final List<Particle> particles = new ArrayList<>();
  private float speedMin;
  private float speedMax;
  private int minAngle;
  private int maxAngle;
  private float rotationSpeed;
  private float accelerationX;
  private float accelerationY;
  private int emitterX;
  private int emitterY;
  private int particlesPerSecond;
  private long startTime;
  private int emitted;
  private boolean emitting;
  private ParticleField field;

  public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
    this.parentView = parentView;
    this.maxParticles = maxParticles;
    this.drawable = drawable;
    this.timeToLive = timeToLive;
    this.dpToPx = parentView.getResources().getDisplayMetrics().xdpi / 160f;
  }

  /** Speed in dp per millisecond, angle in degrees clockwise from the positive x axis. */
  public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
    this.speedMin = speedMin;
    this.speedMax = speedMax;
    this.minAngle = minAngle;
    this.maxAngle = maxAngle;
    return this;
  }

  /** Degrees per second. */
  public ParticleSystem setRotationSpeed(float rotationSpeed) {
    this.rotationSpeed = rotationSpeed;
    return this;
  }

  /** Acceleration in dp per square millisecond, in the direction of angle (degrees). */
  public ParticleSystem setAcceleration(float acceleration, int angle) {
    accelerationX = (float) (acceleration * dpToPx * Math.cos(Math.toRadians(angle)));
    accelerationY = (float) (acceleration * dpToPx * Math.sin(Math.toRadians(angle)));
    return this;
  }

  /** Starts emitting from a point of the parent view until stopEmitting is called. */
  public void emit(int emitterX, int emitterY, int particlesPerSecond) {
    // The point is used as given, in the parent view's own coordinates, while the library takes
    // window coordinates and subtracts the parent's location.
    this.emitterX = emitterX;
    this.emitterY = emitterY;
    this.particlesPerSecond = particlesPerSecond;
    startTime = SystemClock.uptimeMillis();
    emitted = 0;
    emitting = true;
    if (field == null) {
      field = new ParticleField(parentView.getContext());
      parentView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    field.removeCallbacks(field);
    field.post(field);
  }

  public void stopEmitting() {
    emitting = false;
  }

  /** Stops at once and removes the particles. */
  public void cancel() {
    emitting = false;
    particles.clear();
    if (field != null) {
      field.removeCallbacks(field);
      parentView.removeView(field);
      field = null;
    }
  }

  private void update(long now) {
    long elapsed = now - startTime;
    if (emitting) {
      int due = (int) (elapsed * particlesPerSecond / 1000);
      while (emitted < due && particles.size() < maxParticles) {
        particles.add(newParticle(now));
        emitted++;
      }
      emitted = Math.max(emitted, due);
    }
    Iterator<Particle> iterator = particles.iterator();
    while (iterator.hasNext()) {
      if (now - iterator.next().born > timeToLive) iterator.remove();
    }
  }

  private Particle newParticle(long now) {
    Particle particle = new Particle();
    float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * dpToPx;
    int angle = maxAngle > minAngle ? minAngle + random.nextInt(maxAngle - minAngle) : minAngle;
    particle.vx = (float) (speed * Math.cos(Math.toRadians(angle)));
    particle.vy = (float) (speed * Math.sin(Math.toRadians(angle)));
    particle.x0 = emitterX;
    particle.y0 = emitterY;
    particle.rotation0 = random.nextInt(360);
    particle.born = now;
    return particle;
  }

  private static final class Particle {
    float x0;
    float y0;
    float vx;
    float vy;
    float rotation0;
    long born;
  }

  private final class ParticleField extends View implements Runnable {
    ParticleField(Context context) {
      super(context);
    }

    @Override public void run() {
      update(SystemClock.uptimeMillis());
      invalidate();
      if (emitting || !particles.isEmpty()) postDelayed(this, FRAME_MILLIS);
    }

    @Override protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      removeCallbacks(this);
    }

    @Override protected void onDraw(Canvas canvas) {
      long now = SystemClock.uptimeMillis();
      int halfWidth = drawable.getIntrinsicWidth() / 2;
      int halfHeight = drawable.getIntrinsicHeight() / 2;
      for (Particle particle : particles) {
        float t = now - particle.born;
        float x = particle.x0 + particle.vx * t + 0.5f * accelerationX * t * t;
        float y = particle.y0 + particle.vy * t + 0.5f * accelerationY * t * t;
        float rotation = particle.rotation0 + rotationSpeed * t / 1000f;
        int saveId = canvas.save();
        canvas.rotate(rotation, x, y);
        drawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
        drawable.draw(canvas);
        canvas.restoreToCount(saveId);
      }
    }
  }
}
