package app.colorpicker;

import P.t_2;
import P.y0_2;

import G.c_2;

import android.view.View;
import android.view.ViewGroup;

public final class InsetsListener implements t_2 {
	public final boolean applyTop;
	
	public InsetsListener() {
		this.applyTop = false;
	}
	
	@Override
	public final y0_2 f(View view, y0_2 windowInsetsCompat) {
		c_2 insets = windowInsetsCompat.a.f(7);
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		// applyTop is always false from this constructor, so only the bottom margin follows the
		// insets.
		if (applyTop) {
			marginLayoutParams.topMargin = insets.b;
		}
		marginLayoutParams.bottomMargin = insets.d;
		view.setLayoutParams(marginLayoutParams);
		return windowInsetsCompat;
	}
}
