package lwp.matrix;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import editor.BaseEditorFragment;
import engine.RainController;

import org.json.JSONObject;

import storage.SettingsStore;
import util.AppUtils;

/** The live wallpaper: each engine runs the rain on its surface. */
public class MainService extends WallpaperService {
  public static MainService instance;
  /** The controller of the newest engine, null once it is gone. */
  public RainController controller;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  @Override
  public void onDestroy() {
    instance = null;
    super.onDestroy();
  }

  @Override
  public Engine onCreateEngine() {
    return new RainEngine();
  }

  final class RainEngine extends Engine {
    RainController own;

    @Override
    public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);
      // Settings parked by the preview's set button are stored; otherwise the stored ones run.
      JSONObject settings = BaseEditorFragment.pendingSettings;
      if (settings != null) new SettingsStore(MainService.this, 1).write(settings.toString());
      else settings = AppUtils.loadSettings(MainService.this);
      controller = own = new RainController(MainService.this, holder, settings);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      own.setPaused(!visible);
    }

    @Override
    public void onDestroy() {
      own.destroy();
      if (controller == own) controller = null;
      super.onDestroy();
    }
  }
}
