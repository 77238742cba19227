package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;
import builders.DialogBuilder;
import dialogs.AppDialog;
import dialogs.DialogParams;
import lwp.matrix.R;

public class TextSizeDialog extends BaseSettingsDialog {


    @Override
    public final AppDialog createDialog() {
        DialogBuilder builder = new DialogBuilder(L());
        CharSequence title = (CharSequence) this.t.get("t");
        DialogParams params = (DialogParams) builder.params;
        params.title = title;

        // Use the cached inflater if there is one, otherwise obtain one.
        LayoutInflater layoutInflater = this.X;
        if (layoutInflater == null) {
            layoutInflater = K();
        }
        View inflate = layoutInflater.inflate(2131427381, null);
        EditText input = (EditText) inflate.findViewById(R.id.editTextSize);
        // The field opens with the paint's current text size.
        float textSize = ((RainView) ((LiveWallpaperPreviewFragment) I).previewHelper.rainView).rainConfig.paint.getTextSize();
        input.setText(null);
        input.append(String.valueOf(textSize));
        // Pressing Done applies a typed size.
        input.setOnEditorActionListener(new TextSizeEditorListener(this, input));
        // Both buttons get the same field as payload, so it always shows the size after a step.
        inflate.findViewById(R.id.btnSizeInc).setOnClickListener(new OptionClickListener(this, input, 0));
        inflate.findViewById(R.id.btnSizeDec).setOnClickListener(new OptionClickListener(this, input, 1));

        params.view = inflate;
        params.viewLayoutResId = 0;
        return builder.create();
    }
}
