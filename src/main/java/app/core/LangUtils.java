package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;

// NullChecks under another name, with kotlin Grouping.eachCount.
public class LangUtils extends NullChecks {
    // kotlin Grouping.eachCount(): how many source elements fall under each key, keys in first-seen order.
    public static LinkedHashMap countEach(ListGrouping grouping) {
        LinkedHashMap counts = new LinkedHashMap();
        Iterator elements = grouping.sourceIterator();
        while (elements.hasNext()) {
            Object key = grouping.keyOf(elements.next());
            Integer count = (Integer) counts.get(key);
            // The first sighting stores 1. For example, keys a, b, a give {a=2, b=1}.
            counts.put(key, count == null ? 1 : count + 1);
        }
        return counts;
    }
}
