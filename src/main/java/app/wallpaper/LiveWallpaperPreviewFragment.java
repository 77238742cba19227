/*
 * Shows a live rain preview behind the editor controls and exposes its current look as JSON.
 * onViewCreated builds a RainController from explicit initial settings, from stored settings, or
 * from null, and inserts its view beneath the other children. onResume and onPause pause and
 * resume that animation. getSettings reads the preview's RainConfig back into the short-key JSON
 * that LiveWallpaperClickListener applies to the running service. The main button's label reflects
 * whether the wallpaper service has a controller.
 */
package app.wallpaper;

import ui.UiUtils;

import util.AppUtils;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.graphics.ColorUtils;

import editor.BaseEditorFragment;
import editor.WallpaperSetFragment;
import engine.RainController;
import navigation.Navigator;
import app.rain.RainView;

import lwp.matrix.MainService;
import lwp.matrix.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Owns previewHelper from onViewCreated until onDestroyView; it is null afterwards, so onResume
 * and onPause must not run after onDestroyView.
 */
public class LiveWallpaperPreviewFragment extends BaseEditorFragment {
  public RainController previewHelper;

  @Override
  public final void onResume() {
    super.onResume();
    previewHelper.setPaused(false);
  }

  @Override
  public final void onPause() {
    super.onPause();
    previewHelper.setPaused(true);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_preview, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    UiUtils.setPreviewMode(this, true);
    Context context = view.getContext();
    // Action 0 opens the settings dialog and action 1 sets or applies the wallpaper, matching
    // LiveWallpaperClickListener's switch.
    view.findViewById(R.id.settings).setOnClickListener(new LiveWallpaperClickListener(this, 0));
    view.findViewById(R.id.button).setOnClickListener(new LiveWallpaperClickListener(this, 1));
    MainService service = MainService.instance;
    ((Button) view.findViewById(R.id.button)).setText(service != null && service.controller != null ? R.string.apply_settings : R.string.set_wallpaper);
    // Priority order: initialSettings if set; otherwise stored settings, but only on a fresh
    // creation with an "e" argument; otherwise null is passed to RainController.
    JSONObject s = null;
    if (initialSettings != null) s = initialSettings;
    else if (savedInstanceState == null && getArguments() != null && getArguments().containsKey("e")) s = AppUtils.loadSettings(context);
    // The preview view goes in at index 0, so it is drawn beneath the existing children.
    previewHelper = new RainController(context, null, s);
    ((ViewGroup) view).addView((RainView) previewHelper.view, 0);
  }

  @Override
  public final void refreshLiveButton() {
    // WallpaperSetFragment is shown first. If the view is already gone, getView returns null and
    // the button is left unchanged.
    Navigator.show(new WallpaperSetFragment(), this);
    View root = getView();
    if (root != null) {
      MainService service = MainService.instance;
      ((Button) root.findViewById(R.id.button)).setText(service != null && service.controller != null ? R.string.apply_settings : R.string.set_wallpaper);
    }
  }

  @Override
  public final void updateLiveButton() {
    // Same relabel as refreshLiveButton, but without showing WallpaperSetFragment.
    View root = getView();
    if (root != null) {
      MainService service = MainService.instance;
      ((Button) root.findViewById(R.id.button)).setText(service != null && service.controller != null ? R.string.apply_settings : R.string.set_wallpaper);
    }
  }

  @Override
  public final JSONObject getSettings() {
    Paint paint = ((RainView) previewHelper.view).config.paint;
    // The background is stored fully opaque, e.g. 0x80112233 is saved as 0xFF112233. The applying
    // side restores the alpha from the running config.
    return AppUtils.jsonOf("c", paint.getColor(), "s", paint.getTextSize(), "a", new JSONArray(((RainView) previewHelper.view).config.getRangeLabels()), "j", ((RainView) previewHelper.view).config.resetInterval, "r", ((RainView) previewHelper.view).config.fadeRate, "b", ColorUtils.setAlphaComponent(((RainView) previewHelper.view).config.backgroundColor, 255));
  }

  /**
   * Preview mode is switched off to mirror onViewCreated, and the controller is destroyed and dropped.
   */
  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    UiUtils.setPreviewMode(this, false);
    previewHelper.destroy();
    previewHelper = null;
  }
}
