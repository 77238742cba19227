package checks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import lwp.matrix.util.QCheckBox;

/**
 * Kind 20: a box may be unchecked only while another box beside it stays checked, so at least
 * one range is always in use (Drop throws with none).
 */
public final class CheckLimitListener implements QCheckBox.SetCheckedListener {
    public final int kind;

    public CheckLimitListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean allowSetChecked(QCheckBox box, boolean checked) {
        if (kind != 20 || checked || !box.isChecked()) return true;
        ViewGroup parent = (ViewGroup) box.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != box && child instanceof Checkable && ((Checkable) child).isChecked()) return true;
        }
        return false;
    }
}
