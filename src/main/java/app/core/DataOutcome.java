package app.core;

import kotlin.jvm.internal.Intrinsics;

// The rendered bundle of an input that passed the checks, with its total checks.
public final class DataOutcome extends RenderOutcome {
    public final RenderBundle bundle;
    public final MismatchReport report;

    public DataOutcome(RenderBundle bundle, MismatchReport report) {
        this.bundle = bundle;
        this.report = report;
    }

    public final RenderBundle getBundle() {
        return this.bundle;
    }

    public final MismatchReport getReport() {
        return this.report;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataOutcome)) {
            return false;
        }
        DataOutcome that = (DataOutcome) other;
        // Null-tolerant comparison; two outcomes are equal when both bundle and report are equal.
        return Intrinsics.areEqual(this.bundle, that.bundle) && Intrinsics.areEqual(this.report, that.report);
    }

    @Override
    public int hashCode() {
        // Unlike equals, this dereferences both fields, so bundle and report must be non-null to
        // hash.
        return this.bundle.hashCode() * 31 + this.report.hashCode();
    }

    @Override
    public String toString() {
        return "DataOutcome(bundle=" + this.bundle + ", report=" + this.report + ")";
    }
}
