package com.google.android.material.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * SwipeDragCallback's settle step (SwipeDismissBehavior keeps its own private): continues the
 * drag helper's settling on every animation frame and, once done, reports a dismissal.
 */
final class SettleRunnable implements Runnable {
	private final SwipeDismissBehavior behavior;
	private final View view;
	private final boolean dismiss;

	SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
		this.behavior = behavior;
		this.view = view;
		this.dismiss = dismiss;
	}

	@Override public void run() {
		if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
			ViewCompat.postOnAnimation(view, this);
		} else if (dismiss && behavior.listener != null) {
			behavior.listener.onDismiss(view);
		}
	}
}
