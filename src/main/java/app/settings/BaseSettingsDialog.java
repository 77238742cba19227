/*
 * Builds every settings dialog through one path. The subclass supplies an AlertDialog from
 * createDialog, and onCreateDialog adds a back-press callback and restyles the window before the
 * fragment framework shows it. The styling is shared, so each subclass only builds its content.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.PaintDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import lwp.matrix.R;

public abstract class BaseSettingsDialog extends DialogFragment {

    /**
     * Each settings dialog builds its own dialog here. onCreateDialog then applies the shared window styling.
     */
    public abstract AlertDialog createDialog();

    /**
     * Final so that subclasses cannot skip the window styling; they override createDialog instead.
     */
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog appDialog = createDialog();
        BaseBundle baseBundle = getArguments();
        // The callback is skipped only when arguments exist and contain the "#t" key, so a dialog
        // with no arguments always gets it.
        if (baseBundle == null || !baseBundle.containsKey("#t")) {
            appDialog.getOnBackPressedDispatcher().addCallback(this, new ReopenSettingsCallback(this));
        }
        Window window = appDialog.getWindow();
        if (window != null) {
            Context context = appDialog.getContext();
            // Resolves the theme's floating background color, with 0 as the fallback if the
            // attribute is absent; the array must be recycled once the color is read.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.colorBackgroundFloating});
            int color = obtainStyledAttributes.getColor(0, 0);
            obtainStyledAttributes.recycle();
            // Surface color at 80% opacity (204/255) with slightly rounded corners.
            PaintDrawable paintDrawable = new PaintDrawable(ColorUtils.setAlphaComponent(color, 204));
            // Converts a 2dp corner radius to pixels, for example 6 px at density 3.
            paintDrawable.setCornerRadius(context.getResources().getDisplayMetrics().density * 2.0f);
            window.setBackgroundDrawable(paintDrawable);
            // Flag value 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, so clearing it leaves
            // the content behind the dialog undimmed.
            window.clearFlags(2);
        }
        return appDialog;
    }
}
