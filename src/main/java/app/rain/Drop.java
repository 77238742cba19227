/*
 * Holds one falling column's current character, its vertical position and the time since it last
 * stepped, choosing characters evenly across every configured range.
 */
package app.rain;

import java.util.ArrayList;

public final class Drop {
	public final RainConfig config;
	public String character;
	public float y;
	public float elapsed;

	public Drop(RainConfig config, float initialY) {
		this.config = config;
		pickRandomCharacter();
		this.y = initialY;
		this.elapsed = 0;
	}
	public final void pickRandomCharacter() {
		ArrayList<CharRange> ranges = config.ranges;

		int totalChars = 0;
		for (CharRange range : ranges) {
			totalChars += range.end - range.start + 1;
		}
		// The ranges are treated as one joined list. For example, 0-9 and A-Z give 36, and index
		// 12 skips the 10 digits to land on 'C'.
		int charIndex = config.random.nextInt(totalChars);

		for (CharRange range : ranges) {
			int rangeSize = range.end - range.start + 1;
			if (charIndex < rangeSize) {
				this.character = String.valueOf((char)(range.start + charIndex));
				return;
			}
			charIndex -= rangeSize;
		}
		throw new RuntimeException();
	}
}
