/*
 * A Material chip whose checked state changes only when its optional SetCheckedListener allows it;
 * a refused call leaves the state as it was.
 */
package lwp.matrix.util;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

/**
 * A checkable chip whose setChecked asks its SetCheckedListener first; a refused change is
 * dropped.
 */
public class QCheckBox extends Chip {

    public interface SetCheckedListener {
        boolean allowSetChecked(QCheckBox box, boolean checked);
    }

    private SetCheckedListener setCheckedListener;

    public QCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSetCheckedListener(SetCheckedListener listener) {
        setCheckedListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Until a listener is set, every change goes through, including any call made while the
        // superclass constructor runs.
        if (setCheckedListener == null || setCheckedListener.allowSetChecked(this, checked)) {
            super.setChecked(checked);
        }
    }
}
