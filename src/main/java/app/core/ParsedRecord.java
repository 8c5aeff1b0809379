package app.core;

import java.util.List;
import java.util.Map;

// QueryPlan under another name; lines are its entries.
public class ParsedRecord extends QueryPlan {
    public final List lines;

    public ParsedRecord(Status status, List lines, Map lookup) {
        super(status, lines, lookup);
        this.lines = lines;
    }
}
