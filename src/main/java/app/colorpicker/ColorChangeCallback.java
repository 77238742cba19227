package app.colorpicker;

/**
 * Joined with OnColorChangeListener: the same listener under the name ColorChangeListener uses.
 */
public interface ColorChangeCallback extends OnColorChangeListener {
}
