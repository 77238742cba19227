package app.colorpicker;

import android.view.View;

import s0.U_2;

public final class SwatchHolder extends U_2 {
	/**
	 * Adds no state or behaviour beyond its superclass constructor.
	 */
	public SwatchHolder(View itemView) {
		super(itemView);
	}
}
