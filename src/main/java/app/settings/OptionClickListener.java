/*
 * One click handler with three behaviours, chosen by kind. Kinds 0 and 1 belong to
 * TextSizeDialog's decrease and increase buttons. They step the preview config's text size by -1
 * or +1 through setTextSize with the flag true, then write the returned size into the EditText
 * payload. Any other kind serves SettingsDialog's chips. It dismisses that dialog, reads the
 * chip's integer tag and opens the matching sub-dialog under the same parent fragment, titled with
 * the label at that index of the payload array.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;
import fragments.FragmentUtil;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * 0 means decrease, 1 means increase, and any other value means settings-menu routing.
     */
    public final int kind;
    public final BaseSettingsDialog dialog;
    /**
     * An EditText for kinds 0 and 1, otherwise a CharSequence[] of option labels.
     */
    public final Object payload;

    public OptionClickListener(BaseSettingsDialog dialog, Object payload, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        float textSize;
        Object payload = this.payload;
        BaseSettingsDialog dialog = this.dialog;

        int kind = this.kind;
        LiveWallpaperPreviewFragment fragment;
        switch (kind) {
            case 0: {
                TextSizeDialog textSizeDialog = (TextSizeDialog) dialog;
                fragment = (LiveWallpaperPreviewFragment) textSizeDialog.getParentFragment();
                textSize = ((RainView) fragment.previewHelper.view).config.setTextSize(-1.0f, true);
                EditText editText = (EditText) payload;
                // Clearing and then appending replaces the field with the size that setTextSize
                // returned.
                editText.setText((CharSequence) null);
                editText.append(String.valueOf(textSize));
                return;
            }
            case 1: {
                TextSizeDialog textSizeDialog2 = (TextSizeDialog) dialog;
                fragment = (LiveWallpaperPreviewFragment) textSizeDialog2.getParentFragment();
                textSize = ((RainView) fragment.previewHelper.view).config.setTextSize(1.0f, true);
                EditText editText = (EditText) payload;
                editText.setText((CharSequence) null);
                editText.append(String.valueOf(textSize));
                return;
            }
            default: {
                SettingsDialog settingsDialog = (SettingsDialog) dialog;
                // The menu is dismissed before its sub-dialog is shown.
                settingsDialog.dismiss();
                // The tag is the option index set by SettingsDialog; it also indexes optionLabels
                // to pick the title.
                int index = (Integer) view.getTag();
                CharSequence[] optionLabels = (CharSequence[]) payload;
                // Indices 0 and 5 ("Key color" and "Background color") share the color picker. The
                // index is passed as "i" so that the picker knows which color to edit.
                if (index == 0 || index == 5) {
                    Fragment colorPickerDialog = new ColorPickerDialog();
                    FragmentUtil.show(colorPickerDialog, (LiveWallpaperPreviewFragment) settingsDialog.getParentFragment(), "i", index, "t", optionLabels[index]);
                } else if (index == 1) {
                    Fragment sizeDialog = new TextSizeDialog();
                    FragmentUtil.show(sizeDialog, (LiveWallpaperPreviewFragment) settingsDialog.getParentFragment(), "t", optionLabels[index]);
                } else if (index == 2) {
                    Fragment characterSetDialog = new CharacterSetDialog();
                    FragmentUtil.show(characterSetDialog, (LiveWallpaperPreviewFragment) settingsDialog.getParentFragment(), "t", optionLabels[index]);
                } else if (index == 3 || index == 4) {
                    DialogFragment sliderDialog = new SliderDialog();
                    FragmentUtil.show(sliderDialog, (LiveWallpaperPreviewFragment) settingsDialog.getParentFragment(), "i", index, "t", optionLabels[index]);
                }
                return;
            }
        }
    }
}
