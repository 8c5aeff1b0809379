/*
 * Immutable value holding an end position and two flags that record whether the start and the end
 * are included, with equality, hashing and printing over all three.
 */
package app.core;

public class RegionNucleusHit {
    public final int end;

    public RegionNucleusHit(int i, boolean z, boolean z2) {
        this.end = i;
        this.startIncluded = z;
        this.endIncluded = z2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegionNucleusHit)) {
            return false;
        }
        RegionNucleusHit regionNucleusHit = (RegionNucleusHit) other;
        if (this.end != regionNucleusHit.end) {
            return false;
        }
        if (this.startIncluded != regionNucleusHit.startIncluded) {
            return false;
        }
        return this.endIncluded == regionNucleusHit.endIncluded;
    }

    @Override
    public final int hashCode() {
        // Hashes end, then startIncluded, then endIncluded, the same three fields that equals
        // compares.
        return Boolean.hashCode(this.endIncluded) + AppUtils.combineBoolHash(Integer.hashCode(this.end) * 31, 31, this.startIncluded);
    }

    @Override
    public final String toString() {
        return "RegionNucleusHit(end=" + this.end + "" + this.startIncluded + "" + this.endIncluded + ")";
    }

    public final boolean startIncluded;
    public final boolean endIncluded;
}
