package editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import lwp.matrix.MainService;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SettingsStore;

/**
 * A screen editing wallpaper settings. They survive the view being re-created in initialSettings,
 * and are parked in pendingSettings while the system picker (request 1000) is open.
 */
public abstract class BaseEditorFragment extends Fragment {
  public static JSONObject pendingSettings;
  public JSONObject initialSettings;

  public abstract JSONObject getSettings();

  /** Called when the wallpaper was set. */
  public abstract void refreshLiveButton();

  /** Called when the picker returned without the wallpaper running. */
  public abstract void updateLiveButton();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String saved = savedInstanceState != null ? savedInstanceState.getString("settings") : null;
    if (saved != null) {
      try {
        initialSettings = new JSONObject(saved);
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    JSONObject settings = getView() != null ? getSettings() : initialSettings;
    if (settings != null) outState.putString("settings", settings.toString());
  }

  @Override
  public void onDestroyView() {
    initialSettings = getSettings();
    super.onDestroyView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != 1000) return;
    MainService service = MainService.instance;
    if (service != null && service.controller != null) {
      if (pendingSettings != null) new SettingsStore(service, 1).write(pendingSettings.toString());
      pendingSettings = null;
      refreshLiveButton();
    } else updateLiveButton();
  }
}
