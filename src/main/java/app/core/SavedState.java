/*
 * Saved view state that carries one nested Parcelable after the superclass state, written and read
 * in that order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.recyclerview.widget.RecyclerView;

public final class SavedState extends AbsSavedState {

    public Parcelable parcelable;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Without a supplied class loader, RecyclerView.LayoutManager's loader is used to read the
        // nested Parcelable.
        this.parcelable = parcel.readParcelable(
            classLoader != null ? classLoader : RecyclerView.LayoutManager.class.getClassLoader());
    }

    public SavedState(Parcelable parcelable) {
        // With this constructor, parcelable stays null until it is assigned.
        super(parcelable);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.parcelable, 0);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(1);
}
