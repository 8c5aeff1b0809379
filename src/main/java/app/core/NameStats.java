/*
 * Gives a region's summed stats to RegionAggregate and also keeps them in its own final fields of
 * the same names. Both sets of fields point to the same maps and list, so a change made through
 * one is seen through the other.
 */
package app.core;

import java.util.List;
import java.util.Map;

// RegionAggregate (a region's summed stats) under the field names ProjectionStatsWriter reads.
public class NameStats extends RegionAggregate {
    public final int totalAmount;
    public final Map numberTotals;
    public final Map attributeTotals;
    public final Map groupTotals;
    public final List textBets;
    public final String summaryText;

    public NameStats(int totalAmount, Map numberTotals, Map attributeTotals, Map groupTotals, List textBets, String summaryText) {
        super(totalAmount, numberTotals, attributeTotals, groupTotals, textBets, summaryText);
        this.totalAmount = totalAmount;
        this.numberTotals = numberTotals;
        this.attributeTotals = attributeTotals;
        this.groupTotals = groupTotals;
        this.textBets = textBets;
        this.summaryText = summaryText;
    }
}
