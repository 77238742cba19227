/*
 * Shows one slider on a 0–100 scale for either falling speed (kind 3) or fading speed (any other
 * kind) of the preview's rain config. The starting position is derived from the current setting,
 * and each change is applied live through SliderValueListener.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.slider.Slider;

import app.rain.RainConfig;
import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import lwp.matrix.R;
import mathutils.MathUtils;

public class SliderDialog extends BaseSettingsDialog {


    @Override
    public final AlertDialog createDialog() {
        FragmentActivity themedActivity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(themedActivity);
        CharSequence title = getArguments().getCharSequence("t");
        builder.setTitle(title);
        RainConfig rainConfig = ((RainView) ((LiveWallpaperPreviewFragment) getParentFragment()).previewHelper.view).config;
        int kind = getArguments().getInt("i");

        LayoutInflater layoutInflater = getLayoutInflater();
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(requireActivity());
        }
        View inflate = layoutInflater.inflate(R.layout.dialog_slider, null);
        Slider slider = (Slider) inflate.findViewById(R.id.sliderAllSpeeds);
        // Kind 3 turns resetInterval into a rate, 1/resetInterval, and places it on 0.5..60. The
        // fade rate is placed on 1.2..0.05, a reversed range, so a smaller fadeRate sits higher on
        // the slider. SliderValueListener applies the inverse mappings.
        slider.setValue(kind == 3 ? MathUtils.mapRange(1 / rainConfig.resetInterval, 0.5f, 60, 0, 100) : MathUtils.mapRange(rainConfig.fadeRate, 1.2f, 0.05f, 0, 100));
        SliderValueListener sliderValueListener = new SliderValueListener(kind, rainConfig);
        // The listener ignores fromUser, so it also acts on programmatic changes. It is added
        // after setValue, so the initial value is not written back.
        slider.addOnChangeListener((s, value, fromUser) -> sliderValueListener.applySliderValue(s, value));
        builder.setView(inflate);
        return builder.create();
    }
}
