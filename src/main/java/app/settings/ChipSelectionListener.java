/*
 * Mirrors a chip's checked state into a RainConfig. With kind 0, checking adds a CharRange built
 * from the button's text, and unchecking removes an equal one from the ranges collection. Any
 * other kind only casts the owner and returns.
 */
package app.settings;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import app.rain.CharRange;
import app.rain.RainConfig;

public final class ChipSelectionListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the branch in onCheckedChanged; CharacterSetDialog uses 0.
     */
    public final int kind;
    /**
     * Holds a RainConfig when kind is 0.
     */
    public final Object owner;

    public ChipSelectionListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checkedNow) {

        int i = this.kind;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
        switch (i) {
            case 0:
                RainConfig rainConfig = (RainConfig) this.owner;
                if (checkedNow) {
                    String charSequence = compoundButton.getText().toString();
                    rainConfig.ranges.add(new CharRange(charSequence));
                } else {
                    String charSequence2 = compoundButton.getText().toString();
                    // Removal relies on CharRange equality: a fresh instance built from the same
                    // label must equal the stored one.
                    rainConfig.ranges.remove(new CharRange(charSequence2));
                }
                return;
            default:
                Chip chip = (Chip) this.owner;
                // Material's Chip keeps its own checked listener private, so there is nothing to forward to.
                return;
        }
    }
}
