/*
 * Turns positional bet-line maps into per-position summary lines for query statistics. Each usable
 * row adds one target=amount line per target under its position, and DataUtils.groupSums then
 * reduces those lists.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Query statistics helpers of the settlement projector.
public final class QuerySupport {
    private QuerySupport() {
    }

    // Positional bet lines (Rank.toMap() rows) as position (1..7) -> "target=amount" lines, summed per target:
    // the grouped shape DataUtils.groupSums makes of entry_region_stats.position_summary_json.
    public static LinkedHashMap buildPlayTypeMap(List ruleMaps) {
        LinkedHashMap<Integer, List<String>> byPosition = new LinkedHashMap<>();
        for (Object item : ruleMaps) {
            Map row = (Map) item;
            Object position = row.get("position");
            // A row without a numeric position, or with one outside 1..7, adds nothing.
            if (!(position instanceof Number)) {
                continue;
            }
            int pos = ((Number) position).intValue();
            if (pos < 1 || pos > 7) {
                continue;
            }
            Object amountValue = row.get("amount");
            // A missing or non-numeric amount counts as 0, so the row still lists its targets.
            int amount = amountValue instanceof Number ? ((Number) amountValue).intValue() : 0;
            List<String> targets = new ArrayList<>();
            Object value = row.get("target_value");
            // A non-blank trimmed target_value wins, and the targets list is read only when it is
            // blank; e.g. position 2, amount 20, targets [" 5 ", "7"] yields 5=20 and 7=20.
            String single = value == null ? "" : StringUtils.trim(value.toString()).toString();
            if (single.length() > 0) {
                targets.add(single);
            } else if (row.get("targets") instanceof List) {
                for (Object target : (List) row.get("targets")) {
                    String text = target == null ? "" : StringUtils.trim(target.toString()).toString();
                    if (text.length() > 0) {
                        targets.add(text);
                    }
                }
            }
            // The position's list is created only after a target is found, so a position with no
            // target never appears; keys keep the order in which positions were first seen.
            if (targets.isEmpty()) {
                continue;
            }
            List<String> lines = byPosition.computeIfAbsent(pos, key -> new ArrayList<>());
            for (String target : targets) {
                lines.add(target + "=" + amount);
            }
        }
        return DataUtils.groupSums(byPosition);
    }
}
