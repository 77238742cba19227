/*
 * Holds an inclusive character range read from a short string such as "0-9"; two ranges are equal
 * when both ends match.
 */
package app.rain;

public final class CharRange {
	public final char start;
	public final char end;

	/**
	 * Only positions 0 and 2 are read, so "a-z" gives 'a' and 'z'; a string shorter than three
	 * characters throws.
	 */
	public CharRange(String rangeString) {
		this.start = rangeString.charAt(0);
		this.end = rangeString.charAt(2);
	}
	@Override public final boolean equals(Object obj) {
		if (obj instanceof CharRange) {
			CharRange other = (CharRange) obj;
			return this.start == other.start && this.end == other.end;
		} else return false;
	}
	@Override public final int hashCode() {
		return 31 * start + end;
	}
}
