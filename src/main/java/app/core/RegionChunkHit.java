/*
 * Immutable value holding a span from start to end, two boundary flags and a buyMatched flag, with
 * field-by-field equals and hashCode. The constructor stores all five values as given, without
 * checking that start is before end.
 */
package app.core;

/** A matched chunk's span and flags. */
public class RegionChunkHit {
    public final int start;
    public final int end;
    public final boolean leftBoundary;
    public final boolean rightBoundary;
    public final boolean buyMatched;

    public RegionChunkHit(int start, int end, boolean leftBoundary, boolean rightBoundary, boolean buyMatched) {
        this.start = start;
        this.end = end;
        this.leftBoundary = leftBoundary;
        this.rightBoundary = rightBoundary;
        this.buyMatched = buyMatched;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof RegionChunkHit)) return false;
        RegionChunkHit other = (RegionChunkHit) object;
        if (this.start != other.start) return false;
        if (this.end != other.end) return false;
        if (this.leftBoundary != other.leftBoundary) return false;
        if (this.rightBoundary != other.rightBoundary) return false;
        return this.buyMatched == other.buyMatched;
    }

    /**
     * Combines start, end, leftBoundary, rightBoundary and buyMatched with multiplier 31, in the
     * same order equals compares them.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.start) * 31;
        result = AppUtils.combineBoolean(AppUtils.combineBoolean(AppUtils.combineHash(this.end, result, 31), 31, this.leftBoundary), 31, this.rightBoundary);
        return Boolean.hashCode(this.buyMatched) + result;
    }

    public String toString() {
        return "RegionChunkHit(start=" + this.start + ", end=" + this.end + "" + this.leftBoundary + "" + this.rightBoundary + ", buyMatched=" + this.buyMatched + ")";
    }
}
