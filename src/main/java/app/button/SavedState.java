/*
 * Saved view state that appends a checked flag after the parent state. The parcel constructor and
 * writeToParcel must read and write in the same order.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

import creator.SavedStateCreator;
import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState
{

    public static final Parcelable.Creator<SavedState> CREATOR =
            new SavedStateCreator(7);
    public boolean isChecked;

    public SavedState(Parcel in, ClassLoader loader)
    {
        super(in, loader);

        if(loader == null)
            loader = SavedState.class.getClassLoader();

        // Read after super has consumed its part. 1 means checked; any other int means unchecked.
        isChecked = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(isChecked ? 1 : 0);
    }

    public SavedState(Parcelable superState)
    {
        // Used when saving, with isChecked false until set.
        super(superState);
    }
}
