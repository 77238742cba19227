/*
 * Rebuilds ButtonSavedState objects from a parcel during Android state restore, with or without a
 * class loader, and makes typed arrays of them.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

/** Merged saved-state creator; kind 3 (the only one called) reads a ButtonSavedState. */
public final class ButtonSavedStateCreator implements Parcelable.ClassLoaderCreator<ButtonSavedState> {
	public final int kind;

	public ButtonSavedStateCreator(int kind) {
		this.kind = kind;
	}

	@Override
	public ButtonSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
		return new ButtonSavedState(parcel, classLoader);
	}

	@Override
	public ButtonSavedState createFromParcel(Parcel parcel) {
		return new ButtonSavedState(parcel, null);
	}

	@Override
	public ButtonSavedState[] newArray(int size) {
		return new ButtonSavedState[size];
	}
}
