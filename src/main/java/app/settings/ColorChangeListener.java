package app.settings;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import app.colorpicker.ColorChangeCallback;
import app.rain.RainConfig;
import callbacks.ViewCallback;

/**
 * Target is a RainConfig or a SideSheetBehavior, depending on which constructor was used.
 */
public final class ColorChangeListener implements ColorChangeCallback, ViewCallback {
    public final int kind;
    public final Object target;

    public ColorChangeListener(int i, RainConfig rainConfig) {
        this.kind = i;
        this.target = rainConfig;
    }

    @Override
    public boolean onColorChanged(View view) {

        SideSheetBehavior sheetBehavior = (SideSheetBehavior) this.target;
        int state = this.kind;
        // Kinds 1 and 2 are transient states and are rejected with an exception instead of being
        // applied.
        if (state == 1 || state == 2) {
            StringBuilder sb = new StringBuilder("STATE_");
            sb.append(state != 1 ? "SETTLING" : "DRAGGING");
            sb.append(" should not be set externally.");
            throw new IllegalArgumentException(sb.toString());
        }
        // setState settles the sheet through a runnable.
        // With a layout pending on an attached view, the runnable is posted so it runs after
        // that pass. In every other case it runs now.
        sheetBehavior.setState(state);
        return true;
    }

    public ColorChangeListener(SideSheetBehavior sheetBehavior, int i) {
        this.target = sheetBehavior;
        this.kind = i;
    }
}
