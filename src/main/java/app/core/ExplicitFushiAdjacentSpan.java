/*
 * Holds a marker string and two index spans, one for the marker and one for the play, as an
 * immutable value. equals, hashCode and toString all read the same five fields, so equal spans
 * also hash alike.
 */
package app.core;

public final class ExplicitFushiAdjacentSpan {
    public final String marker;
    public final int markerStart;
    public final int markerEndExclusive;
    public final int playStart;
    public final int playEndExclusive;

    /**
     * Stores the arguments without checks. marker must be non-null, because equals and hashCode
     * dereference it.
     */
    public ExplicitFushiAdjacentSpan(String marker, int markerStart, int markerEndExclusive, int playStart, int playEndExclusive) {
        this.marker = marker;
        this.markerStart = markerStart;
        this.markerEndExclusive = markerEndExclusive;
        this.playStart = playStart;
        this.playEndExclusive = playEndExclusive;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExplicitFushiAdjacentSpan)) {
            return false;
        }
        ExplicitFushiAdjacentSpan explicitFushiAdjacentSpan = (ExplicitFushiAdjacentSpan) other;
        // The marker is compared by content and each offset by value; a single differing offset
        // makes the spans unequal.
        return this.marker.equals(explicitFushiAdjacentSpan.marker) && this.markerStart == explicitFushiAdjacentSpan.markerStart && this.markerEndExclusive == explicitFushiAdjacentSpan.markerEndExclusive && this.playStart == explicitFushiAdjacentSpan.playStart && this.playEndExclusive == explicitFushiAdjacentSpan.playEndExclusive;
    }

    @Override
    public final int hashCode() {
        // Folds the marker and the first three offsets in declaration order through
        // AppUtils.combineHash with factor 31, then adds the hash of playEndExclusive.
        return Integer.hashCode(this.playEndExclusive) + AppUtils.combineHash(this.playStart, AppUtils.combineHash(this.markerEndExclusive, AppUtils.combineHash(this.markerStart, this.marker.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "ExplicitFushiAdjacentSpan(marker=" + this.marker + ", markerStart=" + this.markerStart + ", markerEndExclusive=" + this.markerEndExclusive + ", playStart=" + this.playStart + ", playEndExclusive=" + this.playEndExclusive + ")";
    }
}
