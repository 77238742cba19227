package prefs;

import android.content.Context;

import storage.SettingsStore;

/** The name InterstitialCache keeps its cooldown by (storage.SettingsStore, kind 0). */
public final class CooldownStore extends SettingsStore {
  public CooldownStore(Context context, int kind) {
    super(context, kind);
  }

  public final void store(String text) {
    write(text);
  }
}
