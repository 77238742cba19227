package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    /** Removes view from its parent, if it has one. */
    public static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
