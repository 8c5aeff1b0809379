/*
 * An immutable pairing of a name with a double weight, which compares by value so that it can
 * serve as a map key or set element.
 */
package app.core;

// A name of the query page's input-name list with its rebate percent (query_page_snapshot's input rows).
public final class WeightedNumber {
    public final String name;
    public final double weight;

    public WeightedNumber(String name, double weight) {
        this.name = name;
        this.weight = weight;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WeightedNumber)) {
            return false;
        }
        WeightedNumber that = (WeightedNumber) other;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which keeps
        // equals consistent with Double.hashCode.
        return this.name.equals(that.name) && Double.compare(this.weight, that.weight) == 0;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() * 31 + Double.hashCode(this.weight);
    }

    @Override
    public String toString() {
        return "NameRebate(name=" + this.name + ", rebatePercent=" + this.weight + ")";
    }
}
