/*
 * Converts a 0–100 slider value back into the rain config's falling or fading setting, inverting
 * SliderDialog's mapping.
 */
package app.settings;

import com.google.android.material.slider.Slider;

import app.rain.RainConfig;
import mathutils.MathUtils;

public final class SliderValueListener {

    public final int kind;
    public final RainConfig settings;

    public SliderValueListener(int i, RainConfig settings) {
        this.kind = i;
        this.settings = settings;
    }

    public final void applySliderValue(Object sliderObj, float value) {
        Slider s = (Slider) sliderObj;
        if (this.kind == 3) {
            // Maps the value to a rate in 0.5..60 and stores its reciprocal; for example, a rate
            // of 2 gives a resetInterval of 0.5.
            settings.resetInterval = 1f / (MathUtils.mapRange(value, 0f, 100f, 0.5f, 60f));
        } else {
            settings.fadeRate = MathUtils.mapRange(value, 0, 100f, 1.2f, 0.05f);
            // After fadeRate changes, the fade alpha is recomputed from the ceiling of height
            // divided by lineHeight.
            settings.applyFadeAlpha((int) Math.ceil(settings.height / settings.lineHeight));
        }
    }

}
