package app.core;

import java.util.List;
import java.util.Map;

// What a bet-text parse yields for a report: the totals, the leftover lines and the play lookup (ParsedRecord).
public class QueryPlan {
    public final Status status;
    public final List entries;
    public final Map params;

    public QueryPlan(Status status, List entries, Map params) {
        this.status = status;
        this.entries = entries;
        this.params = params;
    }

    @Override
    public String toString() {
        return "ParsedRecord(status=" + this.status + ", lines=" + this.entries + ", lookup=" + this.params + ")";
    }
}
