/*
 * Lets the user set the preview's text size by typing a value and pressing Done, or by stepping it
 * down or up with two buttons. All three paths write to the shared config and echo the resulting
 * size back into the same EditText.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;
import androidx.appcompat.app.AlertDialog;
import lwp.matrix.R;

public class TextSizeDialog extends BaseSettingsDialog {


    @Override
    public final AlertDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        CharSequence title = getArguments().getCharSequence("t");
        builder.setTitle(title);

        LayoutInflater layoutInflater = getLayoutInflater();
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(requireActivity());
        }
        View inflate = layoutInflater.inflate(R.layout.dialog_text_size, null);
        EditText input = (EditText) inflate.findViewById(R.id.editTextSize);
        // Starts from the paint's current text size.
        float textSize = ((RainView) ((LiveWallpaperPreviewFragment) getParentFragment()).previewHelper.view).config.paint.getTextSize();
        // Clearing and then appending replaces any text with the current size.
        input.setText(null);
        input.append(String.valueOf(textSize));
        input.setOnEditorActionListener(new TextSizeEditorListener(this, input));
        // Kind 1 steps the size up and kind 0 steps it down; both write their result into this
        // input.
        inflate.findViewById(R.id.btnSizeInc).setOnClickListener(new OptionClickListener(this, input, 1));
        inflate.findViewById(R.id.btnSizeDec).setOnClickListener(new OptionClickListener(this, input, 0));

        builder.setView(inflate);
        return builder.create();
    }
}
