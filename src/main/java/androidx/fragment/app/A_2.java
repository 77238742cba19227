package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import app.wallpaper.LiveWallpaperClickListener;
import app.wallpaper.LiveWallpaperPreviewFragment;

/**
 * Back in an option dialog closes it and opens the settings dialog again (SettingsDialog,
 * shown with "#t", gets no such callback, so back there just closes it).
 */
public final class A_2 extends OnBackPressedCallback {
    public final DialogFragment dialog;

    public A_2(DialogFragment dialog) {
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
