package app.motion;

import android.animation.TimeInterpolator;

/**
 * One animator's timing in a MotionSpec (its interpolator is never null). Interpolators compare
 * by class, so two loads of the same resource give equal timings.
 */
public final class AnimationTiming {
  public long delay;
  public long duration;
  public TimeInterpolator interpolator;
  public int repeatCount;
  public int repeatMode;

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AnimationTiming)) return false;
    AnimationTiming t = (AnimationTiming) o;
    return delay == t.delay && duration == t.duration && repeatCount == t.repeatCount
        && repeatMode == t.repeatMode && interpolator.getClass() == t.interpolator.getClass();
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(delay, duration, interpolator.getClass(), repeatCount, repeatMode);
  }

  @Override
  public String toString() {
    return "{delay " + delay + " duration " + duration + " interpolator "
        + interpolator.getClass().getName() + " repeat " + repeatCount + "/" + repeatMode + "}";
  }
}
