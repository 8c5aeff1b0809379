package app.core;

import java.util.LinkedHashMap;

/**
 * Static helpers only; no state is held here.
 */
public class CommonUtils {
    // Grouping.eachCount() (written once as LangUtils.countEach).
    public static LinkedHashMap countOccurrences(ListGrouping grouping) {
        return LangUtils.countEach(grouping);
    }
}
