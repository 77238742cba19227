/*
 * Builds an RGB colour picker from three seek bars, three decimal fields, a hex field and a
 * preview swatch, and keeps them in step. Seek-bar drags go through onProgressChanged, typing goes
 * through a ColorTextWatcher on each field, and setColor pushes one colour into all of them at
 * once. Every path ends in updatePreview, which paints the swatch and writes the colour into the
 * listener's RainConfig. Each path reacts only to the widget that holds focus, so setText and
 * setProgress calls on the other widgets do not echo back into another update.
 */
package app.colorpicker;

import androidx.fragment.app.FragmentActivity;
import lwp.matrix.R;
import app.settings.ColorChangeListener;
import app.rain.RainConfig;
import androidx.core.graphics.ColorUtils;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ColorPickerView extends ConstraintLayout
	implements SeekBar.OnSeekBarChangeListener {
	public final SeekBar redSeekBar;
	public final EditText redEdit;
	public final SeekBar greenSeekBar;
	public final EditText greenEdit;
	public final SeekBar blueSeekBar;
	public final EditText blueEdit;
	public final EditText hexEdit;
	public final View colorPreview;
	/**
	 * Read in updatePreview and cast to ColorChangeListener, whose kind chooses between the rain
	 * paint colour and the background colour. While it is null, only the swatch changes.
	 */
	public OnColorChangeListener colorChangeListener;
	
	public ColorPickerView(FragmentActivity context) {
		super(context, null);
		setFocusableInTouchMode(true);
		
		// Raises the bottom padding to at least the value NavigationBar.height returns, and leaves
		// a larger existing padding as it is.
		int navBarHeight = (int) NavigationBar.height(context);
		if (getPaddingBottom() < navBarHeight) {
			setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(), navBarHeight);
		}
		
		inflate(context, 2131427361, this);
		redSeekBar = findViewById(2131231112);
		redEdit = findViewById(2131231111);
		greenSeekBar = findViewById(2131230938);
		greenEdit = findViewById(2131230937);
		blueSeekBar = findViewById(2131230811);
		blueEdit = findViewById(2131230810);
		hexEdit = findViewById(2131230948);
		colorPreview = findViewById(2131231106);
		
		// size the channel fields to fit three digits
		final float _8dp = 8 * getContext().getResources().getDisplayMetrics().density;
		redEdit.setText("888");
		ViewGroup.LayoutParams redEditParams = redEdit.getLayoutParams();
		ViewGroup.LayoutParams greenEditParams = greenEdit.getLayoutParams();
		ViewGroup.LayoutParams blueEditParams = blueEdit.getLayoutParams();
		redEdit.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The width is the measured width of the sample text plus 8dp on each side. All three
		// fields share it so they line up, and the sample text is cleared again afterwards.
		redEditParams.width = greenEditParams.width = blueEditParams.width =
			(int) (redEdit.getMeasuredWidth() + 2 * _8dp);
		redEdit.setText("");
		// size the hex field to fit six digits
		hexEdit.setText("AAAAAA");
		ViewGroup.LayoutParams hexEditParams = hexEdit.getLayoutParams();
		hexEdit.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Scales the six-character width by 6.5/6, which adds half a character, then adds 8dp per
		// side. For example, a 120px measure at density 2 gives 120/6*6.5 + 32 = 162px.
		hexEditParams.width = (int) (hexEdit.getMeasuredWidth() / 6f * 6.5f + 2 * _8dp);
		hexEdit.setPaddingRelative(0, 0, (int) _8dp, 0);
		hexEdit.setText("");
		
		// Listeners are attached only after the sizing text has been set and cleared, so that text
		// never reaches the watchers.
		redSeekBar.setOnSeekBarChangeListener(this);
		greenSeekBar.setOnSeekBarChangeListener(this);
		blueSeekBar.setOnSeekBarChangeListener(this);
		redEdit.addTextChangedListener(new ColorTextWatcher(this, redEdit));
		greenEdit.addTextChangedListener(new ColorTextWatcher(this, greenEdit));
		blueEdit.addTextChangedListener(new ColorTextWatcher(this, blueEdit));
		hexEdit.addTextChangedListener(new ColorTextWatcher(this, hexEdit));
		
		// Index 0 is read only when the attribute is present; otherwise setColor never runs here.
		// The TypedArray has to be recycled after use.
		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.ColorPickerView);
		if (obtainStyledAttributes.hasValue(0)) {
			setColor(obtainStyledAttributes.getInt(0, 0xff00ff00));
		}
		obtainStyledAttributes.recycle();
	}
	
	/**
	 * Accepts an optional leading '#' and one to six hex digits. Three digits are doubled per
	 * channel ("#abc" becomes aabbcc), and other lengths are left-padded with zeros ("ff" becomes
	 * 0000ff). Null, empty or longer input returns null, while characters Color.parseColor rejects
	 * throw IllegalArgumentException, which ColorTextWatcher catches. Any result is opaque.
	 */
	public static Integer parseHex(String color) {
		if (color == null) return null;
		
		color = color.trim();
		if (color.startsWith("#")) {
			color = color.substring(1);
		}
		
		if (TextUtils.isEmpty(color) || color.length() > 6) {
			return null;
		}
		
		String correctedColor = null;
		if (color.length() == 3) {
			String r = String.valueOf(color.charAt(0));
			String g = String.valueOf(color.charAt(1));
			String b = String.valueOf(color.charAt(2));
			
			correctedColor = r + r + g + g + b + b;
		} else {
			StringBuilder builder = new StringBuilder(color);
			for (int i = 0; i < 6 - color.length(); i++) {
				builder.insert(0, "0");
			}
			correctedColor = builder.toString();
		}
		
		return Color.parseColor("#" + correctedColor);
	}
	
	/**
	 * Built from the three seek-bar positions, so alpha is always 255 and the text fields are not
	 * read.
	 */
	public int getColor() {
		return Color.rgb(
			redSeekBar.getProgress(),
			greenSeekBar.getProgress(),
			blueSeekBar.getProgress()
		);
	}
	
	public final void updateHexText(int color) {
		// Masks off alpha and pads to six uppercase digits; for example, 0xFF0A0B0C gives
		// "#0A0B0C".
		hexEdit.setText(String.format("#%06X", (color & 0x00ffffff)));
	}
	
	public final void updatePreview(int color) {
		colorPreview.setBackgroundColor(color);
		OnColorChangeListener listener = colorChangeListener;
		if (listener != null) {
			ColorChangeListener colorChangeListener = (ColorChangeListener)listener;
			// Kind 0 writes the colour straight into the rain paint. Any other kind replaces the
			// background's RGB but keeps its alpha, so a background of 0x80000000 with colour
			// 0xFF112233 becomes 0x80112233.
			if (colorChangeListener.kind == 0) {
				RainConfig rainConfig = (RainConfig)colorChangeListener.target;
				rainConfig.paint.setColor(color);
			} else {
				ColorChangeListener backgroundListener = (ColorChangeListener)listener;
				RainConfig backgroundConfig = (RainConfig)backgroundListener.target;
				int backgroundColor = backgroundConfig.backgroundColor;
				int alpha = Color.alpha(backgroundColor);
				
				int updatedColor = ColorUtils.setAlphaComponent(color, alpha);
				RainConfig targetConfig = (RainConfig)backgroundListener.target;
				targetConfig.backgroundColor = updatedColor;
			}
		}
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		// Only a focused bar counts. onStartTrackingTouch gives the bar focus for the drag, while
		// setProgress calls from updateChannels or the watchers hit unfocused bars and stop here.
		if (!seekBar.isFocused()) return;
		
		// Mirrors the value into the matching decimal field. That field is unfocused, so its
		// watcher ignores the change.
		EditText focusableEditText = seekBar == redSeekBar ? redEdit : (seekBar == greenSeekBar ? greenEdit : blueEdit);
		focusableEditText.setText(String.valueOf(i));
		int color = getColor();
		updateHexText(color);
		updatePreview(color);
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		seekBar.requestFocus();
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		seekBar.clearFocus();
	}
	
	/**
	 * Sets each seek bar and decimal field from the colour and ignores alpha. It leaves the hex
	 * field alone, so the hex watcher can call it without rewriting the text being typed.
	 */
	public final void updateChannels(int color) {
		int r = Color.red(color);
		redSeekBar.setProgress(r);
		redEdit.setText(String.valueOf(r));
		
		int g = Color.green(color);
		greenSeekBar.setProgress(g);
		greenEdit.setText(String.valueOf(g));
		
		int b = Color.blue(color);
		blueSeekBar.setProgress(b);
		blueEdit.setText(String.valueOf(b));
	}
	
	/**
	 * Pushes one colour into the channels, the hex text and the preview, and from there into the
	 * listener's target.
	 */
	public void setColor(int color) {
		updateChannels(color);
		updateHexText(color);
		updatePreview(color);
	}
	
	public void setColorChangeListener(OnColorChangeListener newListener) {
		colorChangeListener = newListener;
	}
	
	public void setTopMargin(int topMargin) {
		LayoutParams layoutParams = (LayoutParams)colorPreview.getLayoutParams();
		// ConstraintLayout uses 0 as the parent id, so this pins the preview's top to the parent's
		// top, offset by topMargin.
		layoutParams.topToTop = 0;
		layoutParams.topMargin = topMargin;
	}
}
