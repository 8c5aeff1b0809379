package app.core;

import java.util.List;

// A bet-text parse as the report builder reads it: the plan (ParsedRecord) and the parsed entry rows.
public final class ParsedReport {
    public final QueryPlan plan;
    public final List rows;

    public ParsedReport(QueryPlan plan, List rows) {
        this.plan = plan;
        this.rows = rows;
    }

    @Override
    public String toString() {
        return "ParsedReport(plan=" + this.plan + ", rows=" + this.rows + ")";
    }
}
