package app.core;

// A proj_query_summary row: ProjectionSummary (NameProjectionSummary) under the name the run_query handler uses.
public class SettlementProjection extends ProjectionSummary {
    public SettlementProjection(ProjectionSummary s) {
        super(s.recordDate, s.customerName, s.recordCount, s.totalCash, s.summaryTotal, s.summaryWin,
                s.summaryRebate, s.summaryProfit, s.summaryProfitStatus, s.summaryProfitSuffix,
                s.shortDisplayText, s.hasDraw, s.winLossTag, s.projectionStatus, s.updatedAt, s.settledAt);
    }

    // The summary itself when it already is one, else a copy; null stays null.
    public static SettlementProjection of(ProjectionSummary s) {
        if (s == null || s instanceof SettlementProjection) {
            return (SettlementProjection) s;
        }
        return new SettlementProjection(s);
    }
}
