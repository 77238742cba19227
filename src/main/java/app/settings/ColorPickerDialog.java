/*
 * Opens a color picker for either the key color or the background color, chosen by the "i"
 * argument. Value 0 reads the paint color and any other value reads the background color. Picker
 * changes go to a ColorChangeListener carrying the same kind and the config.
 */
package app.settings;

import app.colorpicker.ColorPickerView;
import app.rain.RainConfig;
import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

public class ColorPickerDialog extends BaseSettingsDialog {


    @Override
    public final AlertDialog createDialog() {
        FragmentActivity themedActivity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(themedActivity);
        CharSequence title = getArguments().getCharSequence("t");
        builder.setTitle(title);
        int kind = getArguments().getInt("i");
        RainConfig config = ((RainView) ((LiveWallpaperPreviewFragment) getParentFragment()).previewHelper.view).config;

        ColorPickerView colorPickerView = new ColorPickerView(themedActivity);

        // The background color is forced to alpha 0xFF, so the picker starts from its RGB only,
        // fully opaque.
        int color = kind == 0 ? config.paint.getColor() : ColorUtils.setAlphaComponent(config.backgroundColor, 0xFF);
        colorPickerView.setColor(color);
        colorPickerView.setColorChangeListener(new ColorChangeListener(kind, config));
        // Converts 8dp to rounded pixels, for example 22 at density 2.75.
        int margin8dp = Math.round(8.0f * themedActivity.getResources().getDisplayMetrics().density);
        colorPickerView.setTopMargin(margin8dp);

        builder.setView(colorPickerView);
        return builder.create();

    }
}
