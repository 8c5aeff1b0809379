/*
 * Names one date and region code pair as a settlement Event. Equality covers both fields, so two
 * instances for the same pair are interchangeable as map keys or set members.
 */
package app.core;

import java.util.Objects;

// Settlement event: the draw or entries of one region on one date changed (data class).
public final class RegionKey implements Event {
    public final String date;
    public final String regionCode;

    public RegionKey(String date, String regionCode) {
        this.date = date;
        this.regionCode = regionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegionKey)) {
            return false;
        }
        RegionKey that = (RegionKey) other;
        return Objects.equals(date, that.date)
                && Objects.equals(regionCode, that.regionCode);
    }

    @Override
    public final int hashCode() {
        // A null date or region hashes as 0 through Objects.hashCode, so both null gives 0.
        int h = Objects.hashCode(date);
        h = h * 31 + Objects.hashCode(regionCode);
        return h;
    }

    @Override
    public String toString() {
        return "RegionKey(" + "date=" + date
                + ", regionCode=" + regionCode + ")";
    }
}
