package app.ads;

import lwp.matrix.R;

public final class ColorPickerStyleable {
    // Index 0: the picker's initial colour, read from the theme.
    public static final int[] attrs = R.styleable.ColorPickerView;
}
