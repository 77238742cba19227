/*
 * Runs the draw loop. Each pass reads the flags and size from RainView under the lock and blocks
 * while drawing is impossible. It then applies any pending resize, draws the frame into the view's
 * offscreen canvas, steps the drops by elapsed time and copies the bitmap to the surface. The
 * view's callbacks must set surfaceReady and a positive size before any frame is drawn.
 */
package app.rain;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public final class RenderThread extends Thread {
	public final RainView view;

	public final Object lock = new Object();
	public boolean surfaceReady, running = true, paused, sizeChanged;

	public int width, height;

	public RenderThread(RainView view) {
		this.view = view;
	}

	/**
	 * Holding this monitor keeps surfaceDestroyed from marking the surface gone while it is
	 * locked. When rotate is set, the bitmap is shifted down by appHeight and turned −90 degrees
	 * to fit the surface.
	 */
	public final void blitBitmap(int appHeight, boolean rotate) {
		synchronized (this) {
			SurfaceHolder holder = view.getHolder();
			Canvas output = holder.lockCanvas();
			if (output != null) {
				if (rotate) {
					output.save();
					output.translate(0, appHeight);
					output.rotate(-90);
					output.drawBitmap(view.buffer, 0, 0, null);
					output.restore();
				} else output.drawBitmap(view.buffer, 0, 0, null);
				holder.unlockCanvasAndPost(output);
			}
		}
	}
	@Override public final void run() {
		long time = System.nanoTime();
		while (running) {
			float delta;
			int appWidth, appHeight;
			boolean render;

			boolean resize;

			synchronized (lock) {
				// render is decided before any wait, so a pass that had to block draws nothing.
				// Its delta, which includes the wait, is thrown away, and the next pass draws.
				render = running && surfaceReady && !paused && width > 0 && height > 0;
				while (running && (!surfaceReady || paused || width <= 0 || height <= 0)) {
					try {
						lock.wait();
					} catch (InterruptedException ignored) {}
				}

				if (sizeChanged) {
					resize = true;
					sizeChanged = false;
				} else resize = false;

				appWidth = width;
				appHeight = height;
			}

			delta = (System.nanoTime() - time) / 1000000000f;
			time = System.nanoTime();

			if (resize) {
				view.config.resize(appWidth, appHeight);
			}
			if (render) {
				// A surface width that differs from the bitmap width means the bitmap is in the
				// other orientation. The canvas is then turned 90 degrees so drops are placed in
				// surface coordinates.
				boolean rotate = appWidth != view.buffer.getWidth();

				view.canvas.save();
				if (rotate) {
					view.canvas.translate(appHeight, 0);
					view.canvas.rotate(90);
				}

				RainConfig config = view.config;
				Canvas canvas = view.canvas;
				ArrayList<Drop> drops = config.drops;
				// Fade the previous frame when the drops are about to step
				if (!drops.isEmpty()) {
					Drop first = drops.get(0);
					// Only the first drop's timer decides whether the whole frame fades.
					if (first.elapsed + delta >= first.config.resetInterval) {
						canvas.drawColor(config.backgroundColor);
					}
				}
				float lineHeight = config.lineHeight;
				// Centre the columns horizontally
				float offsetX = lineHeight * .5f + -(drops.size() * lineHeight - appWidth) * .5f;
				for (int i = 0; i < drops.size(); i ++) {
					Drop drop = drops.get(i);
					float column = i;
					canvas.drawText(drop.character, config.lineHeight * column + offsetX, drop.y, drop.config.paint);
					if ((drop.elapsed += delta) >= config.resetInterval) {
						RainConfig dropConfig = drop.config;
						// Move one line down per elapsed interval
						while (drop.elapsed >= config.resetInterval) {
							drop.pickRandomCharacter();
							drop.y += dropConfig.lineHeight;
							drop.elapsed -= dropConfig.resetInterval;
							canvas.drawText(drop.character, config.lineHeight * column + offsetX, drop.y, drop.config.paint);
						}
						// A random margin of up to 9999 px below the bottom spreads out when
						// columns restart at the top.
						if (drop.y > dropConfig.random.nextInt(10000) + appHeight) {
							drop.pickRandomCharacter();
							drop.y = 0;
						}
					}
				}
				view.canvas.restore();

				blitBitmap(appHeight, rotate);
			}
		}
	}
}
