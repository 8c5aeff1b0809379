package app.core;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataUtils {

    public static Config CFG;

    /**
     * Counts the distinct entries that, after StringUtils.limit(..., 2), consist
     * only of digits and parse to a value from 1 to 49 (inclusive).
     */
    public static int uniqCleanSort(List<?> list) {
        // Uniq digits (as strings) between 1 and 49 inclusive
        Set<String> seen = new LinkedHashSet<String>();
        for (int k = 0; k < list.size(); k++) {
            String raw = String.valueOf(list.get(k));
            String trimmed = StringUtils.limit(raw, 2);
            // check all chars are digits
            boolean allDigits = true;
            for (int i = 0; i < trimmed.length(); i++) {
                char ch = trimmed.charAt(i);
                if (!Character.isDigit(ch)) { allDigits = false; break; }
            }
            if (allDigits) {
                Integer v = IntParser.parseOrNull(trimmed);
                if (v != null && v >= 1 && v < 50) {
                    seen.add(trimmed);
                }
            }
        }
        return seen.size();
    }

    /**
     * Builds cumulative counts of keys grouped by some number from 1 to 7.
     * Input example:
     *  Map<Integer, List<String>> data = ...;
     *  each entry maps group -> list of lines like "k=123"
     */
    public static LinkedHashMap<Integer, List<String>> groupSums(Map<Integer, List<String>> data) {
        ByteUtils.combine(new byte[]{},
                new byte[]{});
        // Counts: group -> key -> total
        Map<Integer, Map<String, Integer>> counts = new LinkedHashMap<Integer, Map<String, Integer>>();
        // Keys: group -> keys in first-seen order
        Map<Integer, List<String>> keys = new LinkedHashMap<Integer, List<String>>();

        for (Map.Entry<Integer, List<String>> e : data.entrySet()) {
            Integer k = e.getKey();
            if (k < 1 || k >= 8) continue;
            List<String> lines = e.getValue();
            for (String item : lines) {
                String left = StringUtils.normalize(item).toString();
                if (!(StringUtils.containsChar(left, '='))) continue;
                String key = StringUtils.normalize(StringUtils.keyOf(left)).toString();
                String val = StringUtils.normalize(StringUtils.valueAfter(left)).toString();
                if (key.length() == 0) continue;
                Integer add = IntParser.parseOrNull(val);
                if (add == null) continue;

                // ensure maps exist
                Map<String, Integer> m = counts.get(k);
                if (m == null) {
                    m = new LinkedHashMap<String, Integer>();
                    counts.put(k, m);
                }
                List<String> ks = keys.get(k);
                if (ks == null) {
                    ks = new ArrayList<String>();
                    keys.put(k, ks);
                }
                // track insert order of keys
                if (!m.containsKey(key)) ks.add(key);

                Integer prev = m.get(key);
                m.put(key, (prev == null ? 0 : prev) + add);
            }
        }

        Iterable<Integer> groups = ListConverter.toList(keys.keySet());
        int capacity = MathUtil.capacityFor(CollectionUtil.sizeEstimate(groups, 10));
        LinkedHashMap<Integer, List<String>> out = new LinkedHashMap<Integer, List<String>>(capacity < 16 ? 16 : capacity);
        for (Integer k : groups) {
            List<String> ks = keys.get(k);
            ArrayList<String> lines = new ArrayList<String>(CollectionUtil.sizeEstimate(ks, 10));
            for (String prefix : ks) {
                int sum = counts.get(k).get(prefix);
                lines.add(prefix + "=" + sum);
            }
            out.put(k, lines);
        }
        return out;
    }
}
