package app.colorpicker;

import android.view.View;

/**
 * The colour picker's listener (also read as ColorChangeCallback and callbacks.ViewCallback).
 */
public interface OnColorChangeListener {
	boolean onColorChanged(View view);
}
