/*
 * Shows three character-level chips and pre-checks those whose labels already appear among the
 * rain configuration's ranges. Each later toggle adds or removes a CharRange on that same
 * configuration at once, with no confirm step. The configuration is reached through the parent
 * preview fragment's view, so this dialog must sit under a LiveWallpaperPreviewFragment whose
 * preview view is a RainView.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import app.rain.RainConfig;
import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;
import androidx.appcompat.app.AlertDialog;
import checks.CheckLimitListener;
import lwp.matrix.R;
import lwp.matrix.util.QCheckBox;

public class CharacterSetDialog extends BaseSettingsDialog {


    @Override
    public final AlertDialog createDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        CharSequence title = getArguments().getCharSequence("t");
        builder.setTitle(title);
        RainConfig rainConfig = ((RainView) ((LiveWallpaperPreviewFragment) getParentFragment()).previewHelper.view).config;
        // Labels of the ranges currently configured; they are used only to decide the initial
        // check state.
        ArrayList rangeLabels = rainConfig.getRangeLabels();
        ChipSelectionListener listener = new ChipSelectionListener(rainConfig, 0);
        CheckLimitListener checkLimitListener = new CheckLimitListener(20);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Falls back to an inflater from the activity in case the fragment returns none.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(requireActivity());
        }
        View inflate = layoutInflater.inflate(R.layout.dialog_characters, null);
        int[] chips = {R.id.chipLevel1, R.id.chipLevel2, R.id.chipLevel3};
        for (int i : chips) {
            QCheckBox checkBox = (QCheckBox) inflate.findViewById(i);
            String label = checkBox.getText().toString();
            // Matching is by the chip's visible text, so the layout labels must equal the range
            // labels exactly.
            if (rangeLabels.contains(label)) {
                checkBox.setChecked(true);
            }
            // Listeners are attached after the initial setChecked. Otherwise pre-checking would
            // fire the listener and add a range that is already present.
            checkBox.setOnCheckedChangeListener(listener);
            checkBox.setSetCheckedListener(checkLimitListener);
        }
        builder.setView(inflate);
        return builder.create();
    }
}
