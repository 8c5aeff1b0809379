package app.core;

import java.util.Map;

// One entry_region_stats row: an entry's totals in one region (amount, per-number amounts, per-name
// amounts, per-position bet lists and the display body).
public class BetSummary {
    public final String regionCode;
    public final int count;
    public final Map numberCounts;
    public final Map nameCounts;
    public final Map positions;
    public final String displayBody;

    public BetSummary(String regionCode, int count, Map numberCounts, Map nameCounts, Map positions, String displayBody) {
        this.regionCode = regionCode;
        this.count = count;
        this.numberCounts = numberCounts;
        this.nameCounts = nameCounts;
        this.positions = positions;
        this.displayBody = displayBody;
    }

    @Override
    public String toString() {
        return "EntryRegionStats(regionCode=" + regionCode + ", totalCash=" + count + ", finalResults=" + numberCounts
                + ", normalResults=" + nameCounts + ", positionSummary=" + positions + ", displayBody=" + displayBody + ")";
    }
}
