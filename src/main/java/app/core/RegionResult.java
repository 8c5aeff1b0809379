package app.core;

import java.util.Map;

// BetSummary under the name the entry_region_stats reader uses.
public class RegionResult extends BetSummary {
    public RegionResult(String regionCode, int count, Map numberCounts, Map nameCounts, Map positions, String displayBody) {
        // Only forwards its arguments; the fields and their meaning are BetSummary's.
        super(regionCode, count, numberCounts, nameCounts, positions, displayBody);
    }
}
