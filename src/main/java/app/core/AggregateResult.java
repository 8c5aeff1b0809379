/*
 * Carries one region's summed statistics: every value goes to the NameStats constructor and is
 * also stored in its own final field, so readers get it under these names.
 */
package app.core;

import java.util.List;
import java.util.Map;

// RegionAggregate (a region's summed stats) under the field names NameProjectionService reads.
public final class AggregateResult extends NameStats {
    public final int total;
    public final Map numberCounts;
    public final Map nameCounts;
    public final Map groupedValues;
    public final List records;
    public final String text;

    /**
     * Nothing is checked or copied here; the maps and the list are kept by reference.
     */
    public AggregateResult(int total, Map numberCounts, Map nameCounts, Map groupedValues, List records, String text) {
        super(total, numberCounts, nameCounts, groupedValues, records, text);
        this.total = total;
        this.numberCounts = numberCounts;
        this.nameCounts = nameCounts;
        this.groupedValues = groupedValues;
        this.records = records;
        this.text = text;
    }
}
