package app.core;

import kotlin.jvm.internal.Intrinsics;

// One intercepted fragment of a bet text: its 1-based position, what is missing or wrong, and the fragment.
public final class InterceptRow {
    public final String index;
    public final String missing;
    public final String fragment;

    public InterceptRow(String index, String missing, String fragment) {
        this.index = index;
        this.missing = missing;
        this.fragment = fragment;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InterceptRow)) {
            return false;
        }
        InterceptRow that = (InterceptRow) other;
        // areEqual is null-safe, so two rows whose matching fields are both null still count as
        // equal.
        return Intrinsics.areEqual(this.index, that.index) && Intrinsics.areEqual(this.missing, that.missing)
                && Intrinsics.areEqual(this.fragment, that.fragment);
    }

    @Override
    public int hashCode() {
        // Hashes the fields in the same order equals compares them, times 31 at each step. Each
        // field is dereferenced here, so all three must be non-null.
        return (this.index.hashCode() * 31 + this.missing.hashCode()) * 31 + this.fragment.hashCode();
    }

    @Override
    public String toString() {
        return "InterceptRow(index=" + this.index + ", missing=" + this.missing + ", fragment=" + this.fragment + ")";
    }
}
