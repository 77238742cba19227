/*
 * Shared easing curves and linear interpolation helpers for motion code. Each interpolator is held
 * in a static final field, so callers reuse one instance instead of creating their own.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class InterpolationUtils {
  public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
  public static final FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
  public static final FastOutLinearInInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
  public static final LinearOutSlowInInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
  public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

  /**
   * Returns start at progress 0 and end at progress 1. Progress outside 0..1 extrapolates, e.g.
   * lerp(10, 20, 1.5) = 25.
   */
  public static float lerp(float start, float end, float progress) {
    return ((end - start) * progress) + start;
  }

  /**
   * Maps x from lowerBound..upperBound onto start..end and pins it to start or end outside that
   * range, e.g. clampedLerp(0, 100, 2, 4, 3) = 50. If both bounds are equal, every x takes one of
   * the first two branches, so the division is never reached.
   */
  public static float clampedLerp(float start, float end, float lowerBound, float upperBound, float x) {
    return x <= lowerBound
      ? start
      : x >= upperBound
      ? end
      : lerp(start, end, (x - lowerBound) / (upperBound - lowerBound));
  }

  /**
   * Unlike lerp, progress comes first here. The scaled span is rounded, e.g. lerpInt(0.25f, 0, 10)
   * = round(2.5) + 0 = 3.
   */
  public static int lerpInt(float progress, int start, int end) {
    return Math.round(progress * (end - start)) + start;
  }
}
