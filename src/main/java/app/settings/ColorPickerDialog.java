package app.settings;

import app.colorpicker.ColorPickerView;
import app.rain.RainConfig;
import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;
import builders.DialogBuilder;
import colors.ColorUtilsCompat;
import dialogs.AppDialog;
import dialogs.DialogParams;
import dialogs.ThemedContext;

public class ColorPickerDialog extends BaseSettingsDialog {


    @Override
    public final AppDialog createDialog() {
        ThemedContext ctx_themed = L();
        DialogBuilder builder = new DialogBuilder(ctx_themed);
        CharSequence title = (CharSequence) this.t.get("t");
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        // "i" is the option index: 0 for key color and 5 for background color.
        int kind = (Integer) this.t.get("i");
        RainConfig config = ((RainView) ((LiveWallpaperPreviewFragment) I).previewHelper.rainView).rainConfig;

        ColorPickerView colorPickerView = new ColorPickerView(ctx_themed);

        // Key color starts from the paint. The background color is shown fully opaque because
        // alpha is forced to 0xFF.
        int color = kind == 0 ? config.paint.getColor() : ColorUtilsCompat.withAlpha(config.backgroundColor, 0xFF);
        colorPickerView.setColor(color);
        colorPickerView.setColorChangeListener(new ColorChangeListener(kind, config));
        // 8dp in pixels; for example a density of 2.75 gives round(22.0) = 22.
        int margin8dp = Math.round(8.0f * ctx_themed.getResources().getDisplayMetrics().density);
        colorPickerView.setTopMargin(margin8dp);

        params.view = colorPickerView;
        params.viewLayoutResId = 0;
        return builder.create();

    }
}
