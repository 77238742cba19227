/*
 * Keeps the rain settings, read from short JSON keys or from defaults: character ranges, step
 * interval, fade rate, text paint and background colour. It also owns the drops, one per column.
 * resize fits the drop count to the grid that lineHeight gives and recomputes the background
 * alpha. setTextSize updates lineHeight and, once a size is known, runs resize again so the
 * columns follow the new text size.
 */
package app.rain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RainConfig {
	public final ArrayList<CharRange> ranges = new ArrayList<>();
	public float fadeRate;
	public float resetInterval;

	public final ArrayList<Drop> drops = new ArrayList<>();

	public final Random random = new Random(System.currentTimeMillis());

	public final Paint paint;
	public float lineHeight;

	public int width, height;

	public int backgroundColor;

	public RainConfig(Context context, JSONObject json) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(json != null ? json.optInt("c") : Color.GREEN);
		setTextSize(json != null ? (float) json.optDouble("s") : (20f * context.getResources().getDisplayMetrics().scaledDensity), false);

		if (json != null) {
			JSONArray rangeArray = json.optJSONArray("a");
			ranges.clear();
			for (int i = 0; i < rangeArray.length(); i ++) {
				ranges.add(new CharRange(rangeArray.optString(i)));
			}
		} else ranges.add(new CharRange("0-9"));

		resetInterval = json != null ? (float) json.optDouble("j") : .1f;
		fadeRate = json != null ? (float) json.optDouble("r") : .5f;
		backgroundColor = json != null ? json.optInt("b") : Color.BLACK;
	}
	public final ArrayList<String> getRangeLabels() {
		ArrayList<String> strings = new ArrayList<>();

		for (CharRange range : ranges) {
			strings.add(range.start + "-" + range.end);
		}

		return strings;
	}
	public final void resize(int width, int height) {
		this.width = width;
		this.height = height;

		// Partial cells count as whole ones; for example, width 1080 and lineHeight 25 give 43.2,
		// so 44 columns.
		int newColumns = (int) Math.ceil(width / lineHeight);
		int newRows = (int) Math.ceil(height / lineHeight);


		if (newColumns > drops.size()) {
			// On the first layout every drop starts above the screen, at a whole number of rows
			// up.
			if (drops.isEmpty()) {
				for (int i = 0; i < newColumns; i ++) {
					drops.add(new Drop(this, 0));
				}

				// Mirror the start heights around the centre column
				int center = --newColumns / 2;
				for (int i = 0; i <= center; i ++) {
					float y = -random.nextInt(newRows) * lineHeight;
					drops.get(i).y = drops.get(newColumns - i).y = y;
				}
			} else {
				int newDrops = newColumns - drops.size();
				for (int i = 0; i < newDrops; i ++) {
					// Columns added by a later widening start at a random row on screen, not above
					// it.
					float y = random.nextInt(newRows) * lineHeight;
					drops.add(new Drop(this, y));
				}
			}
		} else if (drops.size() > newColumns) {
			int remove = drops.size() - newColumns;
			for (int i = 0; i < remove; i ++) {
				// Removing from the end keeps the surviving columns at their positions.
				drops.remove(drops.size() - 1);
			}
		}

		applyFadeAlpha(newRows);
	}
	/**
	 * When add is true, textSize is a step added to the current size. The size is kept at least 1,
	 * and the value returned is the size actually applied.
	 */
	public final float setTextSize(float textSize, boolean add) {
		textSize = add ? paint.getTextSize() + textSize : textSize;
		paint.setTextSize(Math.max(textSize, 1));
		Paint.FontMetrics m = paint.getFontMetrics();
		lineHeight = m.descent - m.ascent;
		// width and height stay 0 until the first resize, so the constructor's call lays out no
		// drops.
		if (width > 0 && height > 0) {
			resize(width, height);
		}
		return paint.getTextSize();
	}
	// Background alpha chosen so a trail fades to a tenth over rows * fadeRate steps
	public final void applyFadeAlpha(int rows) {
		// For example, 40 rows and fadeRate 0.5 give 0.1^(1/20) ≈ 0.891, so alpha = (1 − 0.891) ×
		// 255 ≈ 27.
		double decayRate = Math.pow(.1f, 1 / (rows * fadeRate));
		int alpha = (int) ((1 - decayRate) * 255.0);
		backgroundColor = ColorUtils.setAlphaComponent(backgroundColor, alpha);
	}
}
