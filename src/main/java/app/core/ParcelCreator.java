/*
 * Rebuilds parcelled objects for the Android Parcelable machinery, choosing by the kind fixed at
 * construction which of two types to read or allocate arrays of. Both createFromParcel overloads
 * end in the loader-taking one, and any other kind throws IllegalArgumentException.
 */
package app.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

// The Parcelable.Creators R8 merged into one class, chosen by kind:
// 1 = RecyclerView.SavedState, 6 = IntentSenderRequest.
public class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Without a loader, SavedState receives null as its class loader.
        return createFromParcel(in, null);
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (kind) {
            case 1:
                return new SavedState(in, loader);
            case 6:
                // The reads must follow the order the object was written in: the IntentSender,
                // then the Intent, then two ints. Each Parcelable is resolved with its own class's
                // loader rather than the one passed in.
                return new IntentSenderRequest((IntentSender) in.readParcelable(IntentSender.class.getClassLoader()),
                        (Intent) in.readParcelable(Intent.class.getClassLoader()), in.readInt(), in.readInt());
            default:
                throw new IllegalArgumentException("No Parcelable.Creator of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 1:
                return new SavedState[size];
            case 6:
                return new IntentSenderRequest[size];
            default:
                throw new IllegalArgumentException("No Parcelable.Creator of kind " + kind);
        }
    }
}
