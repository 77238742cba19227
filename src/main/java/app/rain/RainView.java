/*
 * A SurfaceView that turns surface lifecycle callbacks into flags on its RenderThread. It sets
 * them under the thread's lock and wakes the thread with notifyAll when drawing may start. It also
 * holds the config, the offscreen bitmap and the canvas the thread draws into.
 */
package app.rain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class RainView extends SurfaceView implements SurfaceHolder.Callback {
	public RenderThread renderThread;
	public RainConfig config;
	public SurfaceHolder holder;
	public Canvas canvas;
	public Bitmap buffer;

	public RainView(Context context) {
		super(context);
	}
	public final void pause() {
		RenderThread renderThread = this.renderThread;
		synchronized (renderThread.lock) {
			renderThread.paused = true;
		}
	}
	@Override public final SurfaceHolder getHolder() {
		return holder != null ? holder : super.getHolder();
	}
	@Override public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// Zero-sized changes are ignored, so the thread keeps waiting instead of laying out zero
		// columns.
		if (width > 0 && height > 0) {
			RenderThread renderThread = this.renderThread;
			synchronized (renderThread.lock) {
				renderThread.sizeChanged = true;
				renderThread.width = width;
				renderThread.height = height;
				renderThread.lock.notifyAll();
			}
		}
	}
	@Override public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		RenderThread renderThread = this.renderThread;
		synchronized (renderThread.lock) {
			renderThread.surfaceReady = true;
			renderThread.lock.notifyAll();
		}
	}
	@Override public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		RenderThread renderThread = this.renderThread;
		// Taking the thread's own monitor first waits out any blitBitmap in progress, since that
		// method holds it while the surface canvas is locked.
		synchronized (renderThread) {
			synchronized (renderThread.lock) {
				renderThread.surfaceReady = false;
			}
		}
	}
}
