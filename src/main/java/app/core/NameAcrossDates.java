/*
 * Value key that identifies an item by its name alone: equality and hash use only the name field,
 * and toString renders it as NameAcrossDates(name=…).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public class NameAcrossDates extends KeyBase {
    public final String name;

    public NameAcrossDates(String name) {
        super();
        this.name = name;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof NameAcrossDates) == false) {
            return false;
        }
        NameAcrossDates that = (NameAcrossDates) other;
        // areEqual also treats two null names as equal.
        if ((Intrinsics.areEqual(this.name, that.name)) == false) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return AppUtils.appendTwo(
                "NameAcrossDates(name=",
                this.name,
                ")");
    }
}
