package callbacks;

import app.colorpicker.OnColorChangeListener;

/**
 * Joined with OnColorChangeListener: the same listener under the name ColorChangeListener uses.
 */
public interface ViewCallback extends OnColorChangeListener {
}
