/*
 * Checks SwipeDragCallback inside a real SwipeDismissBehavior by giving the behaviour a
 * ViewDragHelper built on the callback and then feeding it touch events. The child is 400 px wide
 * in a FrameLayout, and the rtl field switches its layout direction, so clamping can be checked
 * both ways. The listener records which view was dismissed.
 */
package com.google.android.material.behavior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.widget.FrameLayout;
import androidx.customview.widget.ViewDragHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** SwipeDragCallback driving a real SwipeDismissBehavior's drag helper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeDragCallbackTest {
    SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
    SwipeDragCallback cb = new SwipeDragCallback(behavior);
    boolean rtl;
    View child, dismissed;

    @Before
    public void setUp() {
        Activity a = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(a);
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL and 0 is LTR.
        child = new View(a) { @Override public int getLayoutDirection() { return rtl ? 1 : 0; } };
        parent.addView(child, new FrameLayout.LayoutParams(400, 100));
        a.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override public void onDismiss(View v) { dismissed = v; }
            @Override public void onDragStateChanged(int state) {}
        });
        behavior.viewDragHelper = ViewDragHelper.create(parent, cb);
    }

    /** Touches at each x 100 ms apart, lifts, settles. */
    void drag(float... xs) {
        int n = xs.length;
        for (int i = 0; i <= n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The up event reuses the last move's time and x. Ending a drag on repeated x values,
            // such as 150, 150, 150, leaves too little velocity for a fling, while the short 300,
            // 280, 260 drag keeps moving to the end.
            behavior.viewDragHelper.processTouchEvent(MotionEvent.obtain(0, 100L * Math.min(i, n - 1), action, xs[Math.min(i, n - 1)], 50, 0));
        }
        // Two seconds of looper time let the settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void releaseDismissesPastTheThresholdOrByFlingElseSettlesBack() {
        drag(100, 150, 150, 150);                 // 50 px, under half the width, no fling
        assertEquals(0, child.getLeft());
        assertNull(dismissed);
        drag(100, 200, 300, 350, 350, 350);       // 250 px: fades and slides out to the right
        assertEquals(0f, child.getAlpha(), 0f);
        assertEquals(400, child.getLeft());
        assertSame(child, dismissed);
        // Moves the child back to left 0 before the reverse-direction case.
        child.offsetLeftAndRight(-400);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START);
        dismissed = null;
        drag(300, 280, 260);                      // a short fling towards the start
        assertEquals(-400, child.getLeft());
        assertSame(child, dismissed);
    }

    @Test
    public void clampsByDirectionFadesBetweenDistancesAndPinsVertically() {
        // Start-to-end in LTR stops at the width, 400, and end-to-start mirrors that at -400.
        // Start-to-end under RTL allows only leftward moves: -50 passes and 50 is clamped to 0.
        int[][] cases = {{0, 0, 500, 400}, {1, 0, -500, -400}, {0, 1, -50, -50}, {0, 1, 50, 0}};
        for (int[] c : cases) {                   // direction, rtl, left, clamped left
            behavior.setSwipeDirection(c[0]);
            rtl = c[1] == 1;
            assertEquals(c[3], cb.clampViewPositionHorizontal(child, c[2], 0));
        }
        assertEquals(0, cb.clampViewPositionVertical(child, 77, 77));
        behavior.setStartAlphaSwipeDistance(0.1f);
        behavior.setEndAlphaSwipeDistance(0.6f);
        // Moving 140 px is 0.35 of the 400 px width, halfway between the fade start (0.1, 40 px)
        // and end (0.6, 240 px): (140 - 40) / 200 = 0.5, so alpha is 0.5.
        cb.onViewPositionChanged(child, -140, 0, 0, 0);
        assertEquals(0.5f, child.getAlpha(), 0.001f);
    }
}
