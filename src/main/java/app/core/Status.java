/*
 * Immutable data record of six values. The extra public fields are aliases set from the same
 * constructor arguments, so they always hold the same objects as values, params, total and
 * peeledTotal. copy builds a new record that reuses the old lists and maps and picks each scalar
 * by a mask bit. equals, hashCode and toString cover only the six primary fields.
 */
package app.core;

import java.util.List;
import java.util.Map;
import java.util.Objects;

// Totals of one analysed bet text: lines, number -> amount, play -> amount, total, manual total and the difference (data class).
public class Status {
    public final List lines;
    public final Map values;
    public final Map params;
    public final int total;
    public final Integer manualTotal;
    public final Integer peeledTotal;
    // The same values under the names other callers read them by.
    public final Map entries;
    public final Map amounts;
    public final Map keyValues;
    public final Map counts;
    public final int size;
    public final Integer extra;
    public final Integer limit;

    public Status(List lines, Map values, Map params, int total, Integer manualTotal, Integer peeledTotal) {
        this.lines = lines;
        this.values = values;
        this.params = params;
        this.total = total;
        this.manualTotal = manualTotal;
        this.peeledTotal = peeledTotal;
        this.entries = values;
        this.amounts = values;
        this.keyValues = params;
        this.counts = params;
        this.size = total;
        this.extra = peeledTotal;
        this.limit = peeledTotal;
    }

    /**
     * Returns manualTotal, which has no alias field.
     */
    public final Integer getDetail() {
        return manualTotal;
    }

    // copy$default with the list and map arguments left out (mask bits 0..2 always take the old ones):
    // bit 3 total, bit 4 manualTotal, bit 5 peeledTotal keep the old value when set.
    public static Status copy(Status status, int total, Integer manualTotal, Integer peeledTotal, int mask) {
        // E.g. mask 8 keeps the old total and takes the new manualTotal and peeledTotal; mask 0
        // replaces all three; mask 56 returns an equal copy.
        return new Status(status.lines, status.values, status.params,
                (mask & 8) != 0 ? status.total : total,
                (mask & 16) != 0 ? status.manualTotal : manualTotal,
                (mask & 32) != 0 ? status.peeledTotal : peeledTotal);
    }

    /**
     * The same as copy under another name.
     */
    public static Status create(Status status, int total, Integer manualTotal, Integer peeledTotal, int mask) {
        return copy(status, total, manualTotal, peeledTotal, mask);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Status)) {
            return false;
        }
        Status that = (Status) other;
        // The boxed totals compare with Objects.equals, so two nulls match and a null never equals
        // a value.
        return Objects.equals(lines, that.lines)
                && Objects.equals(values, that.values)
                && Objects.equals(params, that.params)
                && total == that.total
                && Objects.equals(manualTotal, that.manualTotal)
                && Objects.equals(peeledTotal, that.peeledTotal);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields, in the same order, as equals; the aliases are left out because
        // they repeat those fields.
        int h = Objects.hashCode(lines);
        h = h * 31 + Objects.hashCode(values);
        h = h * 31 + Objects.hashCode(params);
        h = h * 31 + Integer.hashCode(total);
        h = h * 31 + Objects.hashCode(manualTotal);
        h = h * 31 + Objects.hashCode(peeledTotal);
        return h;
    }

    @Override
    public String toString() {
        return "Status(" + "lines=" + lines
                + ", values=" + values
                + ", params=" + params
                + ", total=" + total
                + ", manualTotal=" + manualTotal
                + ", peeledTotal=" + peeledTotal + ")";
    }
}
