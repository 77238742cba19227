package app.settings;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import app.rain.RainConfig;
import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;
import builders.DialogBuilder;
import checks.CheckLimitListener;
import dialogs.AppDialog;
import dialogs.DialogParams;
import lwp.matrix.R;
import lwp.matrix.util.QCheckBox;

public class CharacterSetDialog extends BaseSettingsDialog {


    @Override
    public final AppDialog createDialog() {

        DialogBuilder builder = new DialogBuilder(L());
        // The title comes from the "t" argument, which is the option label passed when the dialog
        // is shown.
        CharSequence title = (CharSequence) this.t.get("t");
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        RainConfig rainConfig = ((RainView) ((LiveWallpaperPreviewFragment) this.I).previewHelper.rainView).rainConfig;
        ArrayList rangeLabels = rainConfig.getRangeLabels();
        // One listener serves all three chips; kind 0 writes checked labels into the config's
        // ranges.
        ChipSelectionListener listener = new ChipSelectionListener(rainConfig, 0);
        CheckLimitListener checkLimitListener = new CheckLimitListener(20);

        // Use the cached inflater if there is one, otherwise obtain one.
        LayoutInflater layoutInflater = this.X;
        if (layoutInflater == null) {
            layoutInflater = K();
        }
        View inflate = layoutInflater.inflate(2131427359, null);
        int[] chips = {R.id.chipLevel1, R.id.chipLevel2, R.id.chipLevel3};
        for (int i : chips) {
            QCheckBox checkBox = (QCheckBox) inflate.findViewById(i);
            String label = checkBox.getText().toString();
            // Chips are pre-checked before the listener is attached, so restoring the current
            // state does not add the same range twice.
            if (rangeLabels.contains(label)) {
                checkBox.setChecked(true);
            }
            checkBox.setOnCheckedChangeListener(listener);
            checkBox.setSetCheckedListener(checkLimitListener);
        }
        params.view = inflate;
        params.viewLayoutResId = 0;
        return builder.create();
    }
}
