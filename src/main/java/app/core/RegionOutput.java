package app.core;

import kotlin.jvm.internal.Intrinsics;

// The rendered part of one region: region code, its summary text and its status.
public final class RegionOutput {
    public final String region;
    public final String summary;
    public final Status status;

    public RegionOutput(String region, String summary, Status status) {
        this.region = region;
        this.summary = summary;
        this.status = status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegionOutput)) {
            return false;
        }
        RegionOutput that = (RegionOutput) other;
        // Value equality over all three fields, in the same way as a Kotlin data class.
        return Intrinsics.areEqual(this.region, that.region) && Intrinsics.areEqual(this.summary, that.summary)
                && Intrinsics.areEqual(this.status, that.status);
    }

    @Override
    public int hashCode() {
        // All three fields must be non-null, because hashCode dereferences each one while equals
        // tolerates null.
        return (this.region.hashCode() * 31 + this.summary.hashCode()) * 31 + this.status.hashCode();
    }

    @Override
    public String toString() {
        return "RegionOutput(region=" + this.region + ", summary=" + this.summary + ", status=" + this.status + ")";
    }
}
