/*
 * Holds one region's totals for an entry as a fixed value. The constructor fills every field once.
 * equals, hashCode and toString all use the same six fields. So two items with the same region
 * code, cash total, three maps (compared by their own equals) and display body count as the same
 * in sets and as map keys.
 */
package app.core;

import java.util.Map;
import java.util.Objects;

// One region's share of an entry (entry_region_stats row): totals, result maps and display body (data class).
public final class BetItem {
    public final String regionCode;
    public final int totalCash;
    public final Map finalResults;
    public final Map normalResults;
    public final Map positionSummary;
    public final String displayBody;
    // The same values under the names other callers read them by.
    public final String value;

    public BetItem(String regionCode, int totalCash, Map finalResults, Map normalResults, Map positionSummary, String displayBody) {
        this.regionCode = regionCode;
        this.totalCash = totalCash;
        this.finalResults = finalResults;
        this.normalResults = normalResults;
        this.positionSummary = positionSummary;
        this.displayBody = displayBody;
        // value is always the region code, so leaving it out of equals and hashCode keeps the two
        // consistent with each other.
        this.value = regionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BetItem)) {
            return false;
        }
        BetItem that = (BetItem) other;
        return Objects.equals(regionCode, that.regionCode)
                && totalCash == that.totalCash
                && Objects.equals(finalResults, that.finalResults)
                && Objects.equals(normalResults, that.normalResults)
                && Objects.equals(positionSummary, that.positionSummary)
                && Objects.equals(displayBody, that.displayBody);
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in the same order as equals, using the usual multiplier 31; a null
        // field adds 0 through Objects.hashCode.
        int h = Objects.hashCode(regionCode);
        h = h * 31 + Integer.hashCode(totalCash);
        h = h * 31 + Objects.hashCode(finalResults);
        h = h * 31 + Objects.hashCode(normalResults);
        h = h * 31 + Objects.hashCode(positionSummary);
        h = h * 31 + Objects.hashCode(displayBody);
        return h;
    }

    @Override
    public String toString() {
        return "BetItem(" + "regionCode=" + regionCode
                + ", totalCash=" + totalCash
                + ", finalResults=" + finalResults
                + ", normalResults=" + normalResults
                + ", positionSummary=" + positionSummary
                + ", displayBody=" + displayBody + ")";
    }
}
