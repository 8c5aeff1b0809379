package app.core;

// Another name of the merged Parcelable.Creator (ParcelCreator).
public class ArrayCreator extends ParcelCreator {

    public ArrayCreator(int kind) {
        super(kind);
    }
}
