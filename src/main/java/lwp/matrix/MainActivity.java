/*
 * Puts one WallpaperSettingsFragment into the activity's content view when the app launches.
 */
package lwp.matrix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.WallpaperSettingsFragment;

/** Launcher activity: shows the settings screen. */
public final class MainActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Skipped on re-creation, because the fragment manager restores the old fragment and adding
    // another would stack two.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WallpaperSettingsFragment()).commit();
    }
  }
}
