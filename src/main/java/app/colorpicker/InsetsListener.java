/*
 * Turns window insets into layout margins. The bottom inset always becomes the view's bottom
 * margin, and the top inset does too when applyTop is set.
 */
package app.colorpicker;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.ViewGroup;

public final class InsetsListener implements OnApplyWindowInsetsListener {
	public final boolean applyTop;
	
	public InsetsListener() {
		this.applyTop = false;
	}
	
	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
		Insets insets = windowInsetsCompat.getInsets(7);
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		if (applyTop) {
			marginLayoutParams.topMargin = insets.top;
		}
		marginLayoutParams.bottomMargin = insets.bottom;
		// The margins are reassigned so the change is laid out. The insets are returned unchanged,
		// so they are not consumed here.
		view.setLayoutParams(marginLayoutParams);
		return windowInsetsCompat;
	}
}
