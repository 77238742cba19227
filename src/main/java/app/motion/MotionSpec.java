/*
 * Builds a per-property table of animation timing from an animator resource or a list of
 * ObjectAnimators. fromResource inflates the resource, takes an AnimatorSet's direct children or
 * wraps a single animator in a list, and passes that list to fromAnimators. fromAnimators keys
 * both the timing and the PropertyValuesHolder array by each animator's property name. Equality
 * and hashing look only at the timings map.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class MotionSpec {
  /**
   * Maps each property name to its AnimationTiming. A later animator with the same property name
   * replaces the earlier entry.
   */
  public final SimpleArrayMap timings = new SimpleArrayMap();
  /**
   * Maps each property name to that animator's PropertyValuesHolder array. This map plays no part
   * in equals or hashCode.
   */
  public final SimpleArrayMap propertyValues = new SimpleArrayMap();

  /**
   * Returns null when the resource inflates to null or when any exception is thrown. That includes
   * the IllegalArgumentException from fromAnimators when a set has a child that is not an
   * ObjectAnimator. Failures are logged, not propagated.
   */
  public static MotionSpec fromResource(Context context, int id) {
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, id);
      if (animator instanceof AnimatorSet) return fromAnimators(((AnimatorSet) animator).getChildAnimations());
      if (animator != null) {
        ArrayList list = new ArrayList();
        list.add(animator);
        return fromAnimators(list);
      }
    } catch (Exception w) {
      Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), w);
    }
    return null;
  }

  /**
   * Throws on the first element that is not an ObjectAnimator, so one bad entry means no spec. An
   * empty list yields a spec with two empty maps.
   */
  public static MotionSpec fromAnimators(ArrayList list) {
    MotionSpec spec = new MotionSpec();
    int size = list.size();
    for (int i = 0; i < size; i++) {
      Animator animator = (Animator) list.get(i);
      if (animator instanceof ObjectAnimator) {
        ObjectAnimator o = (ObjectAnimator) animator;
        String propertyName = o.getPropertyName();
        PropertyValuesHolder[] holders = o.getValues();
        spec.propertyValues.put(propertyName, holders);
        String timingName = o.getPropertyName();
        long startDelay = o.getStartDelay();
        long duration = o.getDuration();
        TimeInterpolator interpolator = o.getInterpolator();
        // Platform interpolators are swapped for their curve-based counterparts.
        if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
          // A null interpolator gets the same fast-out-slow-in curve as AccelerateDecelerate. Any
          // interpolator type not listed here is kept as it is.
          interpolator = InterpolationUtils.fastOutSlowInInterpolator;
        } else if (interpolator instanceof AccelerateInterpolator) {
          interpolator = InterpolationUtils.fastOutLinearInInterpolator;
        } else if (interpolator instanceof DecelerateInterpolator) {
          interpolator = InterpolationUtils.linearOutSlowInInterpolator;
        }
        AnimationTiming timing = new AnimationTiming();
        // These defaults are overwritten a few lines below by the animator's own repeat count and
        // mode.
        timing.repeatCount = 0;
        timing.repeatMode = 1;
        timing.delay = startDelay;
        timing.duration = duration;
        timing.interpolator = interpolator;
        timing.repeatCount = o.getRepeatCount();
        timing.repeatMode = o.getRepeatMode();
        spec.timings.put(timingName, timing);
      } else {
        String message = "Animator must be an ObjectAnimator: " + animator;
        throw new IllegalArgumentException(message);
      }
    }
    return spec;
  }

  @Override
  public final boolean equals(Object o) {
    // Two specs with equal timings but different propertyValues compare equal.
    return this == o || (o instanceof MotionSpec && timings.equals(((MotionSpec) o).timings));
  }

  @Override
  public final int hashCode() {
    return timings.hashCode();
  }

  @Override
  public final String toString() {
    // The identity hash lets separate instances with equal timings be told apart in logs.
    return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + timings + "}\n";
  }
}
