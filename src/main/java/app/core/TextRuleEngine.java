package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The win answer of a customer's query result (run_query JSON): the lines that won. The answer copy row
// (ActivationTask, display mode SECOND = won entries) and AppConstants' answer mode use it.
public final class TextRuleEngine {
    public static final TextRuleEngine INSTANCE = new TextRuleEngine();

    private TextRuleEngine() {
    }

    // The won entries' lines that carry the win mark (all their lines when none does), or, without entry
    // flags, the win-marked lines of detail_display_text; marks removed, one per line. Null when nothing won.
    public static String buildResult(Object record) {
        JSONObject data = (JSONObject) record;
        String token = data.optString("win_mark_token", "").trim();
        if (token.isEmpty()) {
            token = SpanFormatter.WIN_MARK;
        }
        List<String> texts = new ArrayList<>();
        List<Boolean> wholeIfUnmarked = new ArrayList<>();
        JSONArray won = data.optJSONArray("detail_entry_won");
        JSONArray bodies = data.optJSONArray("detail_display_bodies");
        if (won != null && bodies != null && data.optBoolean("has_draw", false)) {
            int count = Math.min(won.length(), bodies.length());
            for (int i = 0; i < count; i++) {
                if (won.optBoolean(i, false)) {
                    texts.add(bodies.optString(i, ""));
                    wholeIfUnmarked.add(true);
                }
            }
        } else {
            texts.add(data.optString("detail_display_text", ""));
            wholeIfUnmarked.add(false);
        }
        List<String> lines = new ArrayList<>();
        for (int t = 0; t < texts.size(); t++) {
            String[] parts = texts.get(t).replace("\r\n", "\n").split("\n");
            boolean marked = false;
            for (String part : parts) {
                if (part.contains(token)) {
                    marked = true;
                    break;
                }
            }
            if (!marked && !wholeIfUnmarked.get(t)) {
                continue;
            }
            for (String part : parts) {
                if (marked && !part.contains(token)) {
                    continue;
                }
                String line = part.replace(token, "").trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines.isEmpty() ? null : String.join("\n", lines);
    }
}
