package app.colorpicker;

import android.content.Context;
import android.content.res.Resources;

public final class NavigationBar {

    /**
     * Navigation bar height in px from the system dimen, 0 where the system has none.
     */
    public static float height(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
