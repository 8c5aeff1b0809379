/*
 * Immutable value pairing a run flag with the next QuerySortMode; equality, hashing and text are
 * all built from both fields.
 */
package app.core;

public final class QuerySortPlan {
    public final boolean shouldRun;
    public final QuerySortMode nextMode;

    public QuerySortPlan(boolean z, QuerySortMode sortMode) {
        this.shouldRun = z;
        this.nextMode = sortMode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuerySortPlan)) {
            return false;
        }
        QuerySortPlan querySortPlan = (QuerySortPlan) other;
        // The mode is compared by reference, so two plans match only when they hold the same mode
        // instance.
        return this.shouldRun == querySortPlan.shouldRun && this.nextMode == querySortPlan.nextMode;
    }

    public final int hashCode() {
        int m = Boolean.hashCode(this.shouldRun) * 31;
        QuerySortMode sortMode = this.nextMode;
        // A null mode adds 0, so shouldRun true with no mode hashes to Boolean.hashCode(true) *
        // 31.
        return m + (sortMode == null ? 0 : sortMode.hashCode());
    }

    public final String toString() {
        return "QuerySortPlan(shouldRun=" + this.shouldRun + ", nextMode=" + this.nextMode + ")";
    }
}
