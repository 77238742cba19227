/*
 * Applies a typed text size when the keyboard's Done action fires. It parses the field, sets the
 * size on the parent preview's rain config with the flag false, and shows the size that
 * setTextSize returns.
 */
package app.settings;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.rain.RainConfig;
import app.rain.RainView;
import app.wallpaper.LiveWallpaperPreviewFragment;

public final class TextSizeEditorListener implements TextView.OnEditorActionListener {
    public final TextSizeDialog dialog;
    public final EditText input;

    public TextSizeEditorListener(TextSizeDialog textSizeDialog, EditText editText) {
        this.dialog = textSizeDialog;
        this.input = editText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        // Any other action returns false, so its default handling still runs.
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        Fragment fragment = this.dialog;
        String charSequence = textView.getText().toString();
        // Empty text is ignored, but the action is still consumed.
        if (!TextUtils.isEmpty(charSequence)) {
            float parseFloat;
            try {
                parseFloat = Float.parseFloat(charSequence);
            } catch (NumberFormatException e) {
                // Unparseable input such as "1.2.3" leaves the size unchanged and still consumes
                // the action.
                return true;
            }
            RainConfig config = ((RainView) ((LiveWallpaperPreviewFragment) fragment.getParentFragment()).previewHelper.view).config;
            float textSize = config.setTextSize(parseFloat, false);
            // Text is read from the view that fired the action but written to the stored input; in
            // TextSizeDialog these are the same EditText.
            EditText editText = this.input;
            editText.setText((CharSequence) null);
            editText.append(String.valueOf(textSize));
        }
        return true;
    }
}
