/*
 * Holds one immutable row that can be filled in two ways. The public four-argument constructor
 * sets name, amount, count and codes and leaves label and region null and hit false. The protected
 * three-argument constructor sets label, region and hit and leaves the others null or zero. Both
 * delegate to the full constructor, so every field is assigned exactly once. Equality and hashing
 * cover all seven fields, so rows filled by different constructors match only if their unused
 * fields also agree.
 */
package app.core;

import java.util.Objects;

// A name row of the query page payload (name, amount, count, codes); also read as a daily-snapshot row (label, region, hit).
public class DrawRecord {
    public final String name;
    public final double amount;
    public final int count;
    public final String codes;
    public final String label;
    public final String region;
    public final boolean hit;

    protected DrawRecord(String name, double amount, int count, String codes, String label, String region, boolean hit) {
        this.name = name;
        this.amount = amount;
        this.count = count;
        this.codes = codes;
        this.label = label;
        this.region = region;
        this.hit = hit;
    }

    public DrawRecord(String name, double amount, int count, String codes) {
        this(name, amount, count, codes, null, null, false);
    }

    // The daily-snapshot reading: customer name, profit status, has-draw flag.
    protected DrawRecord(String label, String region, boolean hit) {
        this(null, 0.0, 0, null, label, region, hit);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawRecord)) {
            return false;
        }
        DrawRecord that = (DrawRecord) other;
        // Double.compare rather than == makes two NaN amounts equal and keeps 0.0 and -0.0 apart,
        // which agrees with Double.hashCode below so equal rows hash alike.
        return Objects.equals(name, that.name)
                && Double.compare(amount, that.amount) == 0
                && count == that.count
                && Objects.equals(codes, that.codes)
                && Objects.equals(label, that.label)
                && Objects.equals(region, that.region)
                && hit == that.hit;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31 at each step; a null
        // field adds 0 through Objects.hashCode.
        int h = Objects.hashCode(name);
        h = h * 31 + Double.hashCode(amount);
        h = h * 31 + Integer.hashCode(count);
        h = h * 31 + Objects.hashCode(codes);
        h = h * 31 + Objects.hashCode(label);
        h = h * 31 + Objects.hashCode(region);
        h = h * 31 + Boolean.hashCode(hit);
        return h;
    }

    @Override
    public String toString() {
        return "DrawRecord(" + "name=" + name
                + ", amount=" + amount
                + ", count=" + count
                + ", codes=" + codes
                + ", label=" + label
                + ", region=" + region
                + ", hit=" + hit + ")";
    }
}
