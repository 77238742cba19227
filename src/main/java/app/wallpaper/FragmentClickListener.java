/*
 * Opens the live wallpaper preview from the settings screen.
 */
package app.wallpaper;

import android.view.View;

import androidx.fragment.app.Fragment;

import navigation.Navigator;

public final class FragmentClickListener implements View.OnClickListener {
  public final WallpaperSettingsFragment fragment;
  public final int index;

  public FragmentClickListener(WallpaperSettingsFragment fragment, int index) {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    Fragment host = fragment;
    switch (index) {
      case 0:
        new Navigator(host.requireActivity()).open(false, new LiveWallpaperPreviewFragment());
        break;
      default:
        // Any index other than 0 also passes "e" and 1 to Navigator.open. The preview checks for
        // an "e" argument to decide whether to load stored settings.
        new Navigator(host.requireActivity()).open(false, new LiveWallpaperPreviewFragment(), "e", 1);
    }
  }
}
