/*
 * Builds the top-level settings menu: one Chip per option label inside a ConstraintLayout,
 * arranged by a Flow helper that wraps the chips into rows. All chips share one
 * OptionClickListener of kind 2, which routes by each chip's tag to the sub-dialog for that
 * option.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;

import androidx.appcompat.app.AlertDialog;

public class SettingsDialog extends BaseSettingsDialog {

    @Override
    public final AlertDialog createDialog() {
        Context context = requireActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Order matters: OptionClickListener maps these positions to dialogs (0 and 5 color, 1
        // size, 2 characters, 3 and 4 speed), so reordering changes which dialog each chip opens.
        final CharSequence[] options = {"Key color",
                "Key size",
                "Key characters",
                "Falling speed",
                "Fading speed",
                "Background color"};
        OptionClickListener listener = new OptionClickListener(this, options, 2);
        ConstraintLayout constraintLayout = new ConstraintLayout(context);

        int dp8 = Math.round(8.0f * context.getResources().getDisplayMetrics().density);
        int[] ids = new int[options.length];
        for (int i = 0; i < options.length; i++) {
            Chip chip = new Chip(context, null);
            chip.setText(options[i]);
            // Each chip needs a generated id because Flow references its chips by id.
            chip.setId(ids[i] = View.generateViewId());
            // The tag carries the index that OptionClickListener reads back.
            chip.setTag(i);
            chip.setOnClickListener(listener);
            constraintLayout.addView(chip);
        }

        Flow flow = new Flow(context);
        // Chips wrap onto a new row when the current one is full, and are spread across the width
        // with 8dp horizontal gaps.
        flow.setWrapMode(Flow.WRAP_CHAIN);
        flow.setHorizontalStyle(Flow.CHAIN_SPREAD);
        flow.setHorizontalGap(dp8);
        flow.setReferencedIds(ids);
        constraintLayout.addView(flow, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        constraintLayout.setPadding(dp8, dp8, dp8, dp8);

        builder.setView(constraintLayout);
        return builder.create();
    }
}
