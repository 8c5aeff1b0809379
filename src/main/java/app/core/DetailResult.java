/*
 * Adds nothing to LoadResult. The constructor forwards all nineteen values unchanged and in the
 * same order, so a DetailResult works wherever a LoadResult is expected.
 */
package app.core;

// The projection record LoadResult under the name the projection service builds it by.
public final class DetailResult extends LoadResult {
    public DetailResult(boolean delete, String recordDate, String customerName, int recordCount, int totalCash,
            String fullDisplayText, JsonObject summary, String winLossTag, boolean hasDraw, String skipReason,
            String projectionStatus, String settledAt, String shortDisplayText, JsonObject summaryGridJson,
            JsonObject detailJson, String editorDetailText, String segmentTotalsJson, String ticketsJson,
            String updatedAt) {
        // The argument order must match LoadResult's constructor exactly, because several
        // neighbouring parameters share a type and a swap would still compile.
        super(delete, recordDate, customerName, recordCount, totalCash, fullDisplayText, summary, winLossTag,
                hasDraw, skipReason, projectionStatus, settledAt, shortDisplayText, summaryGridJson, detailJson,
                editorDetailText, segmentTotalsJson, ticketsJson, updatedAt);
    }
}
