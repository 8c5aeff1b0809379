/*
 * Immutable value that holds whether copying is allowed and a hint string, with field-by-field
 * equality, hashing and a readable string form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class StatsRiskCopyPlan {
    public final boolean canCopy;
    public final String hint;

    public StatsRiskCopyPlan(String hint, boolean canCopy) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Dereferencing hint rejects a null hint with a NullPointerException before either field
        // is assigned.
        hint.getClass();
        this.canCopy = canCopy;
        this.hint = hint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StatsRiskCopyPlan) {
                StatsRiskCopyPlan that = (StatsRiskCopyPlan) other;
                if (canCopy == that.canCopy && Intrinsics.areEqual(hint, that.hint)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is Boolean.hashCode(canCopy) * 31 plus the hint's hash, so canCopy false with
        // an empty hint gives 1237*31 + 0 = 38347.
        int base = Boolean.hashCode(canCopy) * 31;
        return hint.hashCode() + base;
    }

    @Override
    public final String toString() {
        return "StatsRiskCopyPlan(canCopy=" + canCopy + ", hint=" + hint + ")";
    }
}
