package app.core;

// A proj_query_detail row: NameProjectionDetail under the name the run_query handler uses.
public class DetailRow extends NameProjectionDetail {
    public DetailRow(NameProjectionDetail d) {
        super(d.recordDate, d.customerName, d.fullDisplayText, d.detailDisplayText, d.detailStreamJson,
                d.detailNumberRowsJson, d.detailTextRowsJson, d.summaryGridJson, d.editorDetailText,
                d.detailSegmentTotalsJson, d.detailTicketsJson, d.updatedAt);
    }
}
