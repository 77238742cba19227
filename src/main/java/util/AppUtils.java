package util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SettingsStore;

public final class AppUtils {
  private AppUtils() {}

  /** The stored wallpaper settings, or null when none are stored. */
  public static JSONObject loadSettings(Context context) {
    String text = new SettingsStore(context, 1).read();
    try {
      return text != null ? new JSONObject(text) : null;
    } catch (JSONException e) {
      return null;
    }
  }

  /** A JSON object of key, value pairs. */
  public static JSONObject jsonOf(Object... pairs) {
    JSONObject json = new JSONObject();
    try {
      for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    return json;
  }
}
