/*
 * Carries the outcome of a customer deletion: whether it succeeded, the name, how many entries
 * were removed, the dates they covered and a message. The second constructor builds a failure with
 * zero entries and an empty list. equals, hashCode and toString use only the five primary fields.
 * name, deletedCount and customerIds are assigned the same values as customerName, deletedEntries
 * and affectedDates, so leaving them out changes no comparison.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteCustomerCascadeResult {
    public final boolean ok;
    public final String customerName;
    public final int deletedEntries;
    public final List affectedDates;
    public final String message;
    // The same values under the names other callers read them by.
    public final String name;
    public final int deletedCount;
    public final List customerIds;

    public DeleteCustomerCascadeResult(int deletedEntries, String name, String message, List affectedDates, boolean ok) {
        // A null name fails here with a NullPointerException; message and affectedDates are not
        // checked.
        name.getClass();
        this.ok = ok;
        this.customerName = name;
        this.deletedEntries = deletedEntries;
        this.affectedDates = affectedDates;
        this.message = message;
        this.name = name;
        this.deletedCount = deletedEntries;
        this.customerIds = affectedDates;
    }

    // Defaults constructor: bit 2 of the mask replaces the name with an empty one.
    public DeleteCustomerCascadeResult(int mask, String name, String message) {
        // The failure form has zero entries, EmptyCollections.EMPTY_LIST and ok false.
        // DatabaseTask passes mask 12, and 12 & 2 is 0, so the name is kept.
        this(0, (mask & 2) != 0 ? "" : name, message, EmptyCollections.EMPTY_LIST, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DeleteCustomerCascadeResult) {
            DeleteCustomerCascadeResult result = (DeleteCustomerCascadeResult) obj;
            return this.ok == result.ok &&
                    Intrinsics.areEqual(this.customerName, result.customerName) &&
                    this.deletedEntries == result.deletedEntries &&
                    Intrinsics.areEqual(this.affectedDates, result.affectedDates) &&
                    Intrinsics.areEqual(this.message, result.message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(this.ok) * 31;
        hash = AppUtils.combineStringHash(hash, 31, this.customerName);
        hash = AppUtils.combineHash(this.deletedEntries, hash, 31);
        hash = AppUtils.combineListHash(this.affectedDates, hash, 31);
        // message is dereferenced directly, so hashing needs a non-null message, whereas equals
        // compares it null-safely.
        return this.message.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = AppUtils.buildBoolSequence(
                "DeleteCustomerCascadeResult(ok=",
                ", name=",
                this.customerName,
                ", deletedEntries=",
                this.ok
        );
        builder.append(this.deletedEntries);
        builder.append(", affectedDates=");
        builder.append(this.affectedDates);
        builder.append(", message=");
        return AppUtils.appendAndGet(builder, this.message, ")");
    }
}
