package app.core;

import java.util.LinkedHashMap;

// Intrinsics helpers (NullChecks) under another name.
public class CommonUtils extends NullChecks {
    // Grouping.eachCount() (written once as LangUtils.countEach).
    public static LinkedHashMap countOccurrences(ListGrouping grouping) {
        return LangUtils.countEach(grouping);
    }
}
