/*
 * Copies a NameProjection by passing each of p's fields to the parent constructor; the argument
 * order must match that constructor, because neighbouring fields of the same type would be swapped
 * without any error.
 */
package app.core;

// A proj_query_by_name row: NameProjection under the name NameProjectionService uses.
public class NameProjectionRecord extends NameProjection {
    public NameProjectionRecord(NameProjection p) {
        super(p.recordDate, p.customerName, p.recordCount, p.totalCash, p.displayText, p.summaryTotal,
                p.summaryWin, p.summaryRebate, p.summaryProfit, p.summaryProfitStatus, p.summaryProfitSuffix,
                p.hasDraw, p.detailDisplayText, p.detailStreamJson, p.detailNumberRowsJson, p.detailTextRowsJson,
                p.summaryGridJson, p.winLossTag, p.inputLastAt, p.projectionStatus, p.drawVersion, p.rebateVersion,
                p.formatterVersion, p.oddsVersion, p.projectionVersion, p.settledAt);
    }
}
