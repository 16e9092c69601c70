/*
 * Rebuilds SlidingMenu.SavedState objects from a Parcel for the Parcelable framework; the untyped
 * createFromParcel and newArray overrides delegate to the typed helpers, which build one state or
 * an empty array of the given size.
 */
package com.bridavia.android.widget.slidingmenu;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return createSavedState(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}

    public SlidingMenu.SavedState createSavedState(Parcel in) {
        return new SlidingMenu.SavedState(in);
    }

    public SlidingMenu.SavedState[] newSavedStateArray(int size) {
        return new SlidingMenu.SavedState[size];
    }
}
