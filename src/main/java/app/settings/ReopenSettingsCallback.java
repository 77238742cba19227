package app.settings;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.DialogFragment;

import app.wallpaper.LiveWallpaperClickListener;
import app.wallpaper.LiveWallpaperPreviewFragment;

/**
 * Back in an option dialog closes it and opens the settings dialog again (SettingsDialog,
 * shown with "#t", gets no such callback, so back there just closes it).
 */
public final class ReopenSettingsCallback extends OnBackPressedCallback {
    public final DialogFragment dialog;

    public ReopenSettingsCallback(DialogFragment dialog) {
        super(true);
        this.dialog = dialog;
    }

    @Override
    public final void handleOnBackPressed() {
        LiveWallpaperPreviewFragment host = (LiveWallpaperPreviewFragment) dialog.getParentFragment();
        dialog.dismiss();
        new LiveWallpaperClickListener(host, 0).onClick(null);
    }
}
