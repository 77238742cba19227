package engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;

import androidx.core.graphics.ColorUtils;

import app.rain.RainConfig;
import app.rain.RainView;
import app.rain.RenderThread;

import org.json.JSONObject;

/**
 * Builds the rain view, its config and render thread, and draws on holder (the view's own when
 * null). Null settings give the defaults.
 */
public final class RainController {
  public final RainView view;

  public RainController(Context context, SurfaceHolder holder, JSONObject settings) {
    RainView view = this.view = new RainView(context);
    view.config = new RainConfig(context, settings);
    view.holder = holder;
    DisplayMetrics metrics = new DisplayMetrics();
    ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics);
    // The buffer is portrait; RenderThread turns the scene for a surface of another width.
    view.buffer = Bitmap.createBitmap(Math.min(metrics.widthPixels, metrics.heightPixels), Math.max(metrics.widthPixels, metrics.heightPixels), Bitmap.Config.ARGB_8888);
    view.canvas = new Canvas(view.buffer);
    view.canvas.drawColor(ColorUtils.setAlphaComponent(view.config.backgroundColor, 255));
    view.renderThread = new RenderThread(view);
    view.getHolder().addCallback(view);
    view.renderThread.start();
  }

  public final void setPaused(boolean paused) {
    RenderThread thread = view.renderThread;
    synchronized (thread.lock) {
      thread.paused = paused;
      thread.lock.notifyAll();
    }
  }

  /** Stops the render thread and waits for it to end. */
  public final void destroy() {
    RenderThread thread = view.renderThread;
    view.getHolder().removeCallback(view);
    synchronized (thread.lock) {
      thread.running = false;
      thread.lock.notifyAll();
    }
    try {
      thread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
