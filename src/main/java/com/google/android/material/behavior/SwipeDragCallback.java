package com.google.android.material.behavior;

import androidx.customview.widget.ViewDragHelper;

import androidx.core.view.ViewCompat;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

/**
 * Drag callback for SwipeDismissBehavior: one pointer at a time, horizontal movement only, with
 * every offset measured from the left edge the view had when it was captured.
 */
public final class SwipeDragCallback extends ViewDragHelper.Callback {
	public final SwipeDismissBehavior behavior;
	public int activePointerId;
	public int startLeft;
	public SwipeDragCallback(SwipeDismissBehavior behavior) {
		this.behavior = behavior;
		// -1 means no pointer is captured, so tryCaptureView accepts any pointer.
		activePointerId = -1;
	}
	@Override public final void onViewCaptured(View child, int activePointerId) {
		// startLeft is the origin for fading, clamping and the dismiss distance until the next
		// capture.
		this.activePointerId = activePointerId;
		startLeft = child.getLeft();
		ViewParent viewParent = child.getParent();

		if (viewParent != null) {
			viewParent.requestDisallowInterceptTouchEvent(true);
		}
	}
	@Override public final void onViewDragStateChanged(int state) {
		behavior.getClass();
	}
	@Override public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
		// Alpha stays 1 up to width * alphaStartSwipeDistance and reaches 0 at width *
		// alphaEndSwipeDistance, falling linearly between. For example, width 400, start 0.1
		// and end 0.6 give 40 and 240, so a 140 px drag in either
		// direction gives alpha 0.5.
		float startAlphaSwipeDistance = child.getWidth() * behavior.alphaStartSwipeDistance;
		float endAlphaSwipeDistance = child.getWidth() * behavior.alphaEndSwipeDistance;
		float distance = Math.abs(left - startLeft);
		if (distance <= startAlphaSwipeDistance) {
			child.setAlpha(1.0f);
		} else if (distance >= endAlphaSwipeDistance) {
			child.setAlpha(0.0f);
		} else {
			float swipeProgress = (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance);
			child.setAlpha(Math.min(Math.max(0.0f, 1.0f - swipeProgress), 1.0f));
		}
	}
	@Override public final void onViewReleased(View child, float xVelocity, float yVelocity) {
		boolean dismiss;
		int targetLeft;
		activePointerId = -1;
		int childWidth = child.getWidth();
		// A fling is judged by direction alone. When swipeDirection is 2, any fling dismisses. When
		// it is 0 or 1, the sign that dismisses flips under RTL. Any other value never dismisses
		// on a fling.
		if (xVelocity != 0.0f) {
			boolean isRtl = ViewCompat.getLayoutDirection(child) == 1;
			int direction = behavior.swipeDirection;
			if (direction == 2) {
				dismiss = true;
			} else if (direction == 0) {
				if (isRtl) {
					dismiss = xVelocity < 0.0f;
				} else {
					dismiss = xVelocity > 0.0f;
				}
			} else if (direction == 1) {
				if (isRtl) {
					dismiss = xVelocity > 0.0f;
				} else {
					dismiss = xVelocity < 0.0f;
				}
			} else {
				dismiss = false;
			}
		} else {
			int currentOffset = child.getLeft() - startLeft;
			// With no fling, dismiss once the view has moved at least round(width *
			// dragDismissThreshold). For example, width 400 and 0.5 need 200 px either way.
			int dismissDistance = Math.round(child.getWidth() * behavior.dragDismissThreshold);
			dismiss = Math.abs(currentOffset) >= dismissDistance;
		}

		if (dismiss) {
			// Without a leftward fling, slide out on the side the view was dragged to
			targetLeft = xVelocity < 0.0f || child.getLeft() < startLeft ? startLeft - childWidth : startLeft + childWidth;
		} else {
			targetLeft = startLeft;
		}

		// SettleRunnable is posted on the view only when settleCapturedViewAt returns true for the target.
		if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
			SettleRunnable runnable = new SettleRunnable(behavior, child, dismiss);
			ViewCompat.postOnAnimation(child, runnable);
		}
	}
	@Override public final boolean tryCaptureView(View child, int pointerId) {
		// Once a pointer is active, only that same pointer can recapture the view.
		return (activePointerId == -1 || activePointerId == pointerId)
				&& behavior.canSwipeDismissView(child);
	}
	/**
	 * The view always stays within one width of startLeft. When swipeDirection is 0, it moves only
	 * towards the end side; when it is 1, only towards the start side; for any other value, both
	 * ways. The sides
	 * swap under RTL.
	 */
	@Override public final int clampViewPositionHorizontal(View child, int left, int dx) {
		int minX, maxX;
		boolean isRtl = ViewCompat.getLayoutDirection(child) == 1;
		int direction = behavior.swipeDirection;
		if (direction == 0) {
			if (isRtl) {
				minX = startLeft - child.getWidth();
				maxX = startLeft;
			} else {
				minX = startLeft;
				maxX = startLeft + child.getWidth();
			}
		} else if (direction == 1) {
			if (isRtl) {
				minX = startLeft;
				maxX = startLeft + child.getWidth();
			} else {
				minX = startLeft - child.getWidth();
				maxX = startLeft;
			}
		} else {
			minX = startLeft - child.getWidth();
			maxX = startLeft + child.getWidth();
		}
		return Math.min(Math.max(minX, left), maxX);
	}
	@Override public final int clampViewPositionVertical(View child, int top, int dy) {
		// Returning the current top pins the view vertically.
		return child.getTop();
	}
	@Override public final int getViewHorizontalDragRange(View child) {
		return child.getWidth();
	}
}
