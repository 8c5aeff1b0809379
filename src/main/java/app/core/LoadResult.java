/*
 * Holds one immutable projection record built from nineteen constructor values, then exposes
 * fifteen of them again under second field names so older and newer readers see the same data.
 * Only the nineteen primary fields take part in equality, hashing and the string form, and each
 * alias is set from a primary. So two records that compare equal also agree on every alias, as
 * long as aliases keep being assigned only from primaries.
 */
package app.core;

import java.util.Objects;

// A customer's projection for one date as computed for the proj_* tables (data class; DetailResult is the same record).
public class LoadResult {
    /**
     * Also readable as missing; the two always hold the same flag.
     */
    public final boolean delete;
    public final String recordDate;
    public final String customerName;
    public final int recordCount;
    public final int totalCash;
    public final String fullDisplayText;
    public final JsonObject summary;
    public final String winLossTag;
    public final boolean hasDraw;
    /**
     * Feeds two aliases at once, cached and summaryJson, so both always carry this same string.
     */
    public final String skipReason;
    public final String projectionStatus;
    public final String settledAt;
    public final String shortDisplayText;
    public final JsonObject summaryGridJson;
    public final JsonObject detailJson;
    public final String editorDetailText;
    public final String segmentTotalsJson;
    public final String ticketsJson;
    public final String updatedAt;
    // The same values under the names other callers read them by.
    public final boolean missing;
    /**
     * recordDate, customerName, totalCash and hasDraw get no alias and can be read only under
     * their primary names.
     */
    public final int count;
    public final String drawKey;
    public final JsonObject detailRows;
    public final String detailDisplayText;
    public final String cached;
    public final String summaryJson;
    public final String summaryRebate;
    public final String summaryProfitStatus;
    public final String summaryProfitSuffix;
    public final JsonObject payload;
    public final JsonObject projectionVersion;
    public final String detailTextRowsJson;
    public final String drawVersion;
    public final String rebateVersion;
    public final String suffix;

    /**
     * Parameters are taken in the order the fields are declared, and every value is stored as
     * passed: JsonObject arguments are kept by reference, nothing is copied, and no argument is
     * checked for null.
     */
    public LoadResult(boolean delete, String recordDate, String customerName, int recordCount, int totalCash, String fullDisplayText, JsonObject summary, String winLossTag, boolean hasDraw, String skipReason, String projectionStatus, String settledAt, String shortDisplayText, JsonObject summaryGridJson, JsonObject detailJson, String editorDetailText, String segmentTotalsJson, String ticketsJson, String updatedAt) {
        this.delete = delete;
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.recordCount = recordCount;
        this.totalCash = totalCash;
        this.fullDisplayText = fullDisplayText;
        this.summary = summary;
        this.winLossTag = winLossTag;
        this.hasDraw = hasDraw;
        this.skipReason = skipReason;
        this.projectionStatus = projectionStatus;
        this.settledAt = settledAt;
        this.shortDisplayText = shortDisplayText;
        this.summaryGridJson = summaryGridJson;
        this.detailJson = detailJson;
        this.editorDetailText = editorDetailText;
        this.segmentTotalsJson = segmentTotalsJson;
        this.ticketsJson = ticketsJson;
        this.updatedAt = updatedAt;
        // Aliases are assigned after their primaries from the constructor parameters, so they
        // cannot drift from them. If an alias ever got its own source, equals and hashCode would
        // still ignore it, and records differing only there would compare equal.
        this.missing = delete;
        this.count = recordCount;
        this.drawKey = fullDisplayText;
        this.detailRows = summary;
        this.detailDisplayText = winLossTag;
        this.cached = skipReason;
        this.summaryJson = skipReason;
        this.summaryRebate = projectionStatus;
        this.summaryProfitStatus = settledAt;
        this.summaryProfitSuffix = shortDisplayText;
        this.payload = summaryGridJson;
        this.projectionVersion = detailJson;
        this.detailTextRowsJson = editorDetailText;
        this.drawVersion = segmentTotalsJson;
        this.rebateVersion = ticketsJson;
        this.suffix = updatedAt;
    }

    /**
     * An identity match returns at once. Any other object must be a LoadResult or a subclass,
     * otherwise the result is false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadResult)) {
            return false;
        }
        LoadResult that = (LoadResult) other;
        // Booleans and ints use ==, and reference fields use Objects.equals, so a null on both
        // sides counts as equal. The chain stops at the first field that differs.
        return delete == that.delete
                && Objects.equals(recordDate, that.recordDate)
                && Objects.equals(customerName, that.customerName)
                && recordCount == that.recordCount
                && totalCash == that.totalCash
                && Objects.equals(fullDisplayText, that.fullDisplayText)
                && Objects.equals(summary, that.summary)
                && Objects.equals(winLossTag, that.winLossTag)
                && hasDraw == that.hasDraw
                && Objects.equals(skipReason, that.skipReason)
                && Objects.equals(projectionStatus, that.projectionStatus)
                && Objects.equals(settledAt, that.settledAt)
                && Objects.equals(shortDisplayText, that.shortDisplayText)
                && Objects.equals(summaryGridJson, that.summaryGridJson)
                && Objects.equals(detailJson, that.detailJson)
                && Objects.equals(editorDetailText, that.editorDetailText)
                && Objects.equals(segmentTotalsJson, that.segmentTotalsJson)
                && Objects.equals(ticketsJson, that.ticketsJson)
                && Objects.equals(updatedAt, that.updatedAt);
    }

    /**
     * Starts from the delete flag's hash (1231 for true, 1237 for false), then for each primary
     * field multiplies by 31 and adds that field's hash. A null contributes 0, and overflow wraps
     * silently. Example: delete false followed by a null recordDate gives 1237 * 31 + 0 = 38347
     * after the second step.
     */
    @Override
    public int hashCode() {
        int h = Boolean.hashCode(delete);
        h = h * 31 + Objects.hashCode(recordDate);
        h = h * 31 + Objects.hashCode(customerName);
        h = h * 31 + Integer.hashCode(recordCount);
        h = h * 31 + Integer.hashCode(totalCash);
        h = h * 31 + Objects.hashCode(fullDisplayText);
        h = h * 31 + Objects.hashCode(summary);
        h = h * 31 + Objects.hashCode(winLossTag);
        h = h * 31 + Boolean.hashCode(hasDraw);
        h = h * 31 + Objects.hashCode(skipReason);
        h = h * 31 + Objects.hashCode(projectionStatus);
        h = h * 31 + Objects.hashCode(settledAt);
        h = h * 31 + Objects.hashCode(shortDisplayText);
        h = h * 31 + Objects.hashCode(summaryGridJson);
        h = h * 31 + Objects.hashCode(detailJson);
        h = h * 31 + Objects.hashCode(editorDetailText);
        h = h * 31 + Objects.hashCode(segmentTotalsJson);
        h = h * 31 + Objects.hashCode(ticketsJson);
        h = h * 31 + Objects.hashCode(updatedAt);
        return h;
    }

    /**
     * Lists only the nineteen primary fields, in constructor order, and null values print as the
     * text null. The alias fields are left out because each repeats a value already shown.
     */
    @Override
    public String toString() {
        return "LoadResult(" + "delete=" + delete
                + ", recordDate=" + recordDate
                + ", customerName=" + customerName
                + ", recordCount=" + recordCount
                + ", totalCash=" + totalCash
                + ", fullDisplayText=" + fullDisplayText
                + ", summary=" + summary
                + ", winLossTag=" + winLossTag
                + ", hasDraw=" + hasDraw
                + ", skipReason=" + skipReason
                + ", projectionStatus=" + projectionStatus
                + ", settledAt=" + settledAt
                + ", shortDisplayText=" + shortDisplayText
                + ", summaryGridJson=" + summaryGridJson
                + ", detailJson=" + detailJson
                + ", editorDetailText=" + editorDetailText
                + ", segmentTotalsJson=" + segmentTotalsJson
                + ", ticketsJson=" + ticketsJson
                + ", updatedAt=" + updatedAt + ")";
    }
}
