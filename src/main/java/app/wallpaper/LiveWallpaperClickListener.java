/*
 * Handles the preview screen's two buttons. Action 0 opens the settings dialog. Any other action
 * either asks the system to set this app's live wallpaper or, when the wallpaper service is
 * already running, pushes the preview's settings into it. In that second case, the settings are
 * written to storage and copied field by field into the running view's RainConfig, and then
 * WallpaperSetFragment is shown.
 */
package app.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import editor.BaseEditorFragment;
import editor.WallpaperSetFragment;
import engine.RainController;
import navigation.Navigator;
import app.rain.CharRange;
import app.rain.RainConfig;
import app.rain.RainView;
import app.settings.SettingsDialog;
import storage.SettingsStore;

import java.util.ArrayList;

import lwp.matrix.MainService;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveWallpaperClickListener implements View.OnClickListener {
  public final LiveWallpaperPreviewFragment fragment;
  public final int action;

  public LiveWallpaperClickListener(LiveWallpaperPreviewFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    LiveWallpaperPreviewFragment host = fragment;
    switch (action) {
      case 0:
        Navigator.show(new SettingsDialog(), host, "#t", Boolean.TRUE);
        break;
      default:
        MainService running = MainService.instance;
        if (running == null || running.controller == null) {
          // The settings are kept in a static field before the app hands off to the system picker,
          // which is started for result with request code 1000.
          BaseEditorFragment.pendingSettings = host.getSettings();
          try {
            host.startActivityForResult(new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(host.requireActivity(), MainService.class)), 1000);
          } catch (ActivityNotFoundException notFound) {
            // Falls back to the generic live wallpaper chooser when no handler exists for the
            // direct component intent. If the chooser is missing too, a long toast is shown.
            try {
              host.startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), 1000);
            } catch (ActivityNotFoundException chooserNotFound) {
              Toast.makeText(host.requireActivity().getApplicationContext(), "Failed to preview and set live wallpaper.", 1).show();
            }
          }
        } else {
          JSONObject settings = host.getSettings();
          // MainService.instance is read and null-checked again. If it is null, nothing is stored,
          // but WallpaperSetFragment is still shown.
          MainService service = MainService.instance;
          if (service != null) {
            new SettingsStore(service, 1).write(settings.toString());
            RainController controller = service.controller;
            if (controller != null) {
              RainConfig config = ((RainView) controller.view).config;
              // The keys match getSettings in LiveWallpaperPreviewFragment: c is the text colour,
              // a the range labels, j the reset interval, r the fade rate, b the background and s
              // the text size.
              int color = settings.optInt("c");
              config.paint.setColor(color);
              JSONArray arr = settings.optJSONArray("a");
              ArrayList ranges = config.ranges;
              // The old character ranges are discarded and rebuilt from the label strings.
              ranges.clear();
              for (int j = 0; j < arr.length(); j++) ranges.add(new CharRange(arr.optString(j)));
              config.resetInterval = (float) settings.optDouble("j");
              config.fadeRate = (float) settings.optDouble("r");
              // Takes the RGB from the stored value but keeps the running background's current
              // alpha, because getSettings stores the colour with alpha forced to 255.
              config.backgroundColor = ColorUtils.setAlphaComponent(settings.optInt("b"), Color.alpha(config.backgroundColor));
              config.setTextSize((float) settings.optDouble("s"), false);
            }
          }
          Navigator.show(new WallpaperSetFragment(), host);
        }
    }
  }
}
