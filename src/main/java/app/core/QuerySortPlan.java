package app.core;

public final class QuerySortPlan {
    public final boolean shouldRun;
    public final ApiEndpoint nextMode;

    public QuerySortPlan(boolean z, ApiEndpoint apiEndpoint) {
        this.shouldRun = z;
        this.nextMode = apiEndpoint;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuerySortPlan)) {
            return false;
        }
        QuerySortPlan querySortPlan = (QuerySortPlan) other;
        return this.shouldRun == querySortPlan.shouldRun && this.nextMode == querySortPlan.nextMode;
    }

    public final int hashCode() {
        int m = Boolean.hashCode(this.shouldRun) * 31;
        ApiEndpoint apiEndpoint = this.nextMode;
        return m + (apiEndpoint == null ? 0 : apiEndpoint.hashCode());
    }

    public final String toString() {
        return "QuerySortPlan(shouldRun=" + this.shouldRun + ", nextMode=" + this.nextMode + ")";
    }
}
