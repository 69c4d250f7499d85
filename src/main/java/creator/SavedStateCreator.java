/*
 * Rebuilds the button's SavedState from a Parcel. kind is stored but never read, so every instance
 * builds SavedState.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.button.SavedState;

/**
 * Parcelable creator; kind 7 makes the button's SavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Without a class loader, SavedState is given null for it.
        return new SavedState(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        // Sizes arrays of parcelled SavedState; the elements start null.
        return new SavedState[size];
    }
}
