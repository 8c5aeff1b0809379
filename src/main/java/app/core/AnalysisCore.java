package app.core;

import java.util.List;
import java.util.Map;

// QueryPlan (the status of an analysed bet text, its remaining lines and its entry lookup) under the names the
// input diagnostics read: details (the lookup) and breakdown (the lines).
public class AnalysisCore extends QueryPlan {
    public final Map details;
    public final List breakdown;

    public AnalysisCore(Status status, Map details, List breakdown) {
        super(status, breakdown, details);
        this.details = details;
        this.breakdown = breakdown;
    }
}
