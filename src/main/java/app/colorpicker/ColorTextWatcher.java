/*
 * Feeds typing in one of the picker's fields back into the picker. Hex text resets the channels
 * and the preview, while a decimal field moves its seek bar and then refreshes the hex text and
 * preview.
 */
package app.colorpicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

public final class ColorTextWatcher implements TextWatcher {
	public final ColorPickerView colorPicker;
	public final EditText editText;
	
	public ColorTextWatcher(ColorPickerView colorPickerView, EditText editText) {
		colorPicker = colorPickerView;
		this.editText = editText;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		EditText editText = this.editText;
		ColorPickerView colorPickerView = colorPicker;
		try {
			// Only edits in the focused field are handled, so text the picker sets on other fields
			// is ignored.
			if (editText.hasFocus()) {
				String string = editable.toString();
				if (colorPickerView.hexEdit == editText) {
					Integer n = ColorPickerView.parseHex(string);
					if (n != null) {
						colorPickerView.updateChannels(n);
						colorPickerView.updatePreview(n);
					}
				} else {
					// Empty or non-numeric text throws NumberFormatException, which the
					// IllegalArgumentException catch below swallows. Values outside 0 to 255 are
					// dropped, so the picker keeps its last colour until the text is valid again.
					int parseInt = Integer.parseInt(string);
					if (parseInt >= 0 && parseInt <= 255) {
						SeekBar seekBar =
							colorPickerView.redEdit == editText ? colorPickerView.redSeekBar :
								colorPickerView.greenEdit == editText ? colorPickerView.greenSeekBar :
									colorPickerView.blueSeekBar;
						seekBar.setProgress(parseInt);
						int color = colorPickerView.getColor();
						colorPickerView.updateHexText(color);
						colorPickerView.updatePreview(color);
					}
				}
			}
		} catch (IllegalArgumentException ignored) {}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
	
	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
}
