/*
 * Value holder with final fields for one region's cash total, result maps, bet items and display
 * text. Equality, hashing and the string form each cover all six fields.
 */
package app.core;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public class RegionAggregate {
    public final List betItems;
    public final String displayBody;
    public final Map finalResults;
    public final Map normalResults;
    public final Map positionSummary;
    public final int totalCash;

    /**
     * Arguments map in order to totalCash, finalResults, normalResults, positionSummary, betItems
     * and displayBody.
     */
    public RegionAggregate(int i, Map map, Map map2, Map map3, List list, String str) {
        this.totalCash = i;
        this.finalResults = map;
        this.normalResults = map2;
        this.positionSummary = map3;
        this.betItems = list;
        this.displayBody = str;
    }

    /**
     * Maps and lists are compared by content through equals, and displayBody through
     * Intrinsics.areEqual, which also treats two nulls as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegionAggregate)) {
            return false;
        }
        RegionAggregate regionAggregate = (RegionAggregate) obj;
        return this.totalCash == regionAggregate.totalCash && this.finalResults.equals(regionAggregate.finalResults) && this.normalResults.equals(regionAggregate.normalResults) && this.positionSummary.equals(regionAggregate.positionSummary) && this.betItems.equals(regionAggregate.betItems) && Intrinsics.areEqual(this.displayBody, regionAggregate.displayBody);
    }

    public final int hashCode() {
        // Folds the fields in declaration order with factor 31 (totalCash*31, plus the
        // finalResults hash, times 31, and so on), with betItems mixed in through
        // AppUtils.combineListHash and the displayBody hash added last, so equal objects get equal
        // hashes.
        return this.displayBody.hashCode() + AppUtils.combineListHash(this.betItems, (this.positionSummary.hashCode() + ((this.normalResults.hashCode() + ((this.finalResults.hashCode() + (Integer.hashCode(this.totalCash) * 31)) * 31)) * 31)) * 31, 31);
    }

    public final String toString() {
        return "RegionAggregate(totalCash=" + this.totalCash + ", finalResults=" + this.finalResults + ", normalResults=" + this.normalResults + ", positionSummary=" + this.positionSummary + ", betItems=" + this.betItems + ", displayBody=" + this.displayBody + ")";
    }
}
