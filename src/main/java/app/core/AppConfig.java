package app.core;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Head/tail digit lines of a bet text ("0头 1尾 各10"): a line starts with one or more keys (digit + 头/尾
// or 头/尾 + digit), the rest carries the amount. parseDrawText routes such lines here and keeps the
// other lines for the general parser. (The app's own patterns are erased; this is the syntax this build reads.)
public class AppConfig {
    // Score a word split of a leftover line must reach (TextAnalyzer.analyze threshold).
    public static final int limit = 60;
    private static final String KEY = "(?:[0-9][头尾]|[头尾][0-9])";
    // A line of two or more "key amount" pairs, e.g. "0头10 1尾20".
    public static final ApiService apiKey = new ApiService("(?:" + KEY + "\\s*\\d+[\\s,，]*){2,}");
    // Checks that a route's rest is a list of one- or two-digit numbers.
    public static final NumberList fallbackUrl = new NumberList();
    private static final Pattern ROUTE = Pattern.compile("^(" + KEY + "(?:[\\s,，、.]*" + KEY + ")*)\\s*[:：]?\\s*(.*)$");
    private static final Pattern KEY_PATTERN = Pattern.compile(KEY);
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    protected AppConfig() {
    }

    // Full-width forms folded (NFKC), whitespace runs collapsed to one space, trimmed.
    public static String normalizeText(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFKC).replaceAll("\\s+", " ").trim();
    }

    // A single key: Pair(头 or 尾, digit), or null.
    public static Pair parseEntry(String token) {
        String text = token.trim();
        if (!KEY_PATTERN.matcher(text).matches()) {
            return null;
        }
        boolean digitFirst = Character.isDigit(text.charAt(0));
        String kind = String.valueOf(text.charAt(digitFirst ? 1 : 0));
        return new Pair(kind, Integer.valueOf(text.charAt(digitFirst ? 0 : 1) - '0'));
    }

    // A line that starts with keys: Pair(the keys, the rest of the line), or null.
    public static Pair parseRoute(String line) {
        Matcher matcher = ROUTE.matcher(line.trim());
        if (!matcher.matches()) {
            return null;
        }
        ArrayList keys = new ArrayList();
        Matcher keyMatcher = KEY_PATTERN.matcher(matcher.group(1));
        while (keyMatcher.find()) {
            keys.add(keyMatcher.group());
        }
        return new Pair(keys, matcher.group(2).trim());
    }

    // One entry per key for the amount a segment names ("各10", "10"); none when it names no amount.
    public static List parseEntries(String line, String segment, List keys) {
        Matcher matcher = NUMBER.matcher(segment);
        if (!matcher.find()) {
            return new ArrayList();
        }
        Integer amount = IntParser.parseOrNull(matcher.group());
        ArrayList entries = new ArrayList();
        if (amount == null || amount <= 0) {
            return entries;
        }
        for (Object each : keys) {
            String key = (String) each;
            Pair parsed = parseEntry(key);
            if (parsed == null) {
                continue;
            }
            LinkedHashMap entry = new LinkedHashMap();
            entry.put("source", line);
            entry.put("key", key);
            entry.put("kind", parsed.first);
            entry.put("digit", parsed.second);
            entry.put("amount", amount);
            entries.add(entry);
        }
        return entries;
    }

    // Total amount per key, in first-seen order.
    public static LinkedHashMap buildLookup(List entries) {
        LinkedHashMap lookup = new LinkedHashMap();
        for (Object each : entries) {
            Map entry = (Map) each;
            Object key = entry.get("key");
            Object amount = entry.get("amount");
            int value = amount instanceof Number ? ((Number) amount).intValue() : 0;
            Integer sum = (Integer) lookup.get(key);
            lookup.put(key, sum == null ? value : sum + value);
        }
        return lookup;
    }

    // The entries of one leftover line when it is a key line after all, else none.
    public static List parseQuery(String text) {
        String line = normalizeText(text);
        Pair route = parseRoute(line);
        ArrayList entries = new ArrayList();
        if (route == null) {
            return entries;
        }
        for (String segment : ((String) route.second).split("[\\s,，]+")) {
            if (!segment.isEmpty()) {
                entries.addAll(parseEntries(line, segment, (List) route.first));
            }
        }
        return entries;
    }

    // The code a settled line is grouped under in a report: its target value, else its targets joined.
    public static String formatMapValue(Map row) {
        Object value = row.get("target_value");
        String text = value == null ? "" : value.toString().trim();
        if (text.isEmpty() && row.get("targets") instanceof List) {
            StringBuilder joined = new StringBuilder();
            for (Object target : (List) row.get("targets")) {
                if (joined.length() > 0) {
                    joined.append(' ');
                }
                joined.append(target);
            }
            text = joined.toString().trim();
        }
        return text;
    }

    public static final class NumberList {
        private static final Pattern LIST = Pattern.compile("\\d{1,2}(?:\\D+\\d{1,2})*");

        public boolean isValid(String text) {
            return text != null && LIST.matcher(text.trim()).matches();
        }
    }
}
