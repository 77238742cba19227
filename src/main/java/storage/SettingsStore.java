package storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A text kept in a file of the app's files directory; the kind picks the file: 1 the wallpaper
 * settings, 0 the end of the interstitial cooldown.
 */
public class SettingsStore {
  public final File file;

  public SettingsStore(Context context, int kind) {
    file = new File(context.getFilesDir(), kind == 1 ? "6104597701556821" : "cooldown");
  }

  public final void write(String text) {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The stored text, or null when nothing is stored. */
  public final String read() {
    if (!file.exists()) return null;
    try {
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
