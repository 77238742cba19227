/*
 * Saves a button's checked flag on top of its parent view state, writing it to the parcel as an
 * int after the superclass data.
 */
package app.button;

import androidx.customview.view.AbsSavedState;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonSavedState extends AbsSavedState {
	public static final Parcelable.Creator<ButtonSavedState> CREATOR = new ButtonSavedStateCreator(3);
	
	public boolean checked;
	
	public ButtonSavedState(Parcelable parcelable) {
		super(parcelable);
	}
	
	public ButtonSavedState(Parcel parcel, ClassLoader classLoader) {
		super(parcel, classLoader);
		if (classLoader == null) {
			ButtonSavedState.class.getClassLoader();
		}
		// Must read in the same order writeToParcel wrote: superclass state first, then the flag.
		// Any value other than 1 reads as false.
		checked = parcel.readInt() == 1;
	}
	
	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		super.writeToParcel(parcel, i);
		parcel.writeInt(checked ? 1 : 0);
	}
}
