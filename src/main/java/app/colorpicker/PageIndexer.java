/*
 * Maps an item position to a page, where page 0 holds remainder positions and each later page
 * holds span - 1 positions.
 */
package app.colorpicker;

public final class PageIndexer {
	public final int span;
	public final int remainder;
	public final boolean hasTail;
	
	public PageIndexer(int totalItems, int span, boolean hasTail) {
		this.span = span;
		int remainder = span - 1;
		int rem = totalItems % remainder;
		this.remainder = rem != 0 ? rem : remainder;
		this.hasTail = hasTail;
	}
	
	/**
	 * For example, span 4 and 7 items give a remainder of 1. Position 1 maps to page 1, or to page
	 * 0 when hasTail is false, because the check below then matches.
	 */
	public final int pageFor(int position) {
		int pageOffset = 0;
		
		if (position <= 0) {
			return pageOffset;
		}
		
		int span = this.span;
		int rem = this.remainder;
		
		if (position >= rem) {
			pageOffset = ((position - rem) / (span - 1)) + 1;
		}
		
		if (!hasTail && pageOffset > 0 && span * (pageOffset - 1) + rem == position + pageOffset - 1) {
			return pageOffset - 1;
		} else {
			return pageOffset;
		}
	}
}
