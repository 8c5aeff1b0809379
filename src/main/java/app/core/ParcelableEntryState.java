/*
 * Carries string lists, a typed item array, a version, a title and typed lists across a Parcel.
 * writeToParcel writes them in one fixed order, and any reader has to consume them in that same
 * order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableEntryState implements Parcelable {
    public ArrayList details;
    public ArrayList entries;
    public ArrayList labels;
    public ArrayList names;
    public ParcelItem[] items;
    public ArrayList tags;
    public int version;
    public String title;
    public static final Parcelable.Creator<ParcelableEntryState> CREATOR = new ArrayCreator(4);

    @Override // android.os.Parcelable
    public final int describeContents() {
        // 0 reports no special contents, such as file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The order is names, tags, items, version, title, labels, entries, details; any change
        // here needs the same change on the reading side.
        dest.writeStringList(this.names);
        dest.writeStringList(this.tags);
        dest.writeTypedArray(this.items, flags);
        dest.writeInt(this.version);
        dest.writeString(this.title);
        dest.writeStringList(this.labels);
        dest.writeTypedList(this.entries);
        dest.writeTypedList(this.details);
    }
}
