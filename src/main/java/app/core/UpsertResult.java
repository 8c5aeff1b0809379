/*
 * Immutable pair of flags, ok and changed, for the outcome of an upsert, with field-wise equality,
 * hashing and string form.
 */
package app.core;

public class UpsertResult {
    public final boolean ok;
    public final boolean changed;

    public UpsertResult(boolean ok, boolean changed) {
        this.ok = ok;
        this.changed = changed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpsertResult)) {
            return false;
        }
        UpsertResult that = (UpsertResult) other;
        if (ok != that.ok) {
            return false;
        }
        return changed == that.changed;
    }

    @Override
    public final int hashCode() {
        int base = Boolean.hashCode(ok) * 31;
        // Example: ok true and changed false hash to 1231*31 + 1237 = 39398.
        return Boolean.hashCode(changed) + base;
    }

    @Override
    public final String toString() {
        return "DrawUpsertResult(ok=" + ok + ", changed=" + changed + ")";
    }
}
